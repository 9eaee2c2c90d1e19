package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for android-gif-drawable's GifInfoHandle: holds a GIF's first frame, decoded by
 * Android's BitmapFactory. There is no native decoder here and no animation.
 */
public final class GifInfoHandle {

    /**
     * The library's native handle; none here.
     */
    public long gifInfoPtr;

    public final Bitmap frame;

    public GifInfoHandle(InputStream input) throws IOException {
        try (InputStream in = input) {
            frame = BitmapFactory.decodeStream(in);
        }
        // Any format BitmapFactory reads, PNG or JPEG too, passes here, where the library accepts
        // only GIF data and throws GifIOException otherwise.
        if (frame == null) {
            throw new IOException("Not an image");
        }
    }

    public static GifInfoHandle openUri(ContentResolver resolver, Uri uri) throws IOException {
        return new GifInfoHandle(resolver.openInputStream(uri));
    }

    /**
     * Nothing loops without animation, so the count governs nothing.
     */
    public static void setLoopCount(long handle, char loopCount) {
    }
}
