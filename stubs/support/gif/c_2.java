package support.gif;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import pl.droidsonroids.gif.GifInfoHandle;

/**
 * Stand-in for android-gif-drawable's GifDrawable, under the short name the code calls: shows the
 * GIF's first frame; no animation.
 */
public class c_2 extends BitmapDrawable {

    public final GifInfoHandle h;

    public c_2(GifInfoHandle handle, c_2 oldDrawable, ScheduledThreadPoolExecutor executor, boolean isRenderingTriggeredOnDraw) {
        super(handle.frame);
        this.h = handle;
    }

    public c_2(Resources res, int id) throws IOException {
        this(new GifInfoHandle(res.openRawResource(id)), null, null, true);
    }
}
