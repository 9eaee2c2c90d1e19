package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Stand-in for android-gif-drawable's GifDrawable: shows the GIF's first frame; no
 * animation.
 */
public class GifDrawable extends BitmapDrawable {

    public final GifInfoHandle infoHandle;

    /**
     * Ignores oldDrawable, the executor and the rendering flag, which the library uses for reuse
     * and frame scheduling.
     */
    public GifDrawable(GifInfoHandle handle, GifDrawable oldDrawable, ScheduledThreadPoolExecutor executor, boolean isRenderingTriggeredOnDraw) {
        super(handle.frame);
        this.infoHandle = handle;
    }

    public GifDrawable(Resources res, int id) throws IOException {
        this(new GifInfoHandle(res.openRawResource(id)), null, null, true);
    }
}
