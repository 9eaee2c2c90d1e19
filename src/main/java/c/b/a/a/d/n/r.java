package c.b.a.a.d.n;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import app.events.EventBus;

import com.norbetro.playbraingame.MainActivity;
import com.norbetro.playbraingame.R;

/**
 * Static helpers shared by the screens: the running activity, the application context, the event
 * bus, the popup and bitmap sizing.
 */
public final class r {

    public static MainActivity d;
    public static Context e;
    public static EventBus g_3;

    /**
     * Closes the open popup by emptying popup_container.
     */
    public static void s() {
        ((ViewGroup) d.findViewById(R.id.popup_container)).removeAllViews();
    }

    /**
     * Decodes a drawable, halving it while it stays at least width by height.
     */
    public static Bitmap t0(int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(e.getResources(), resId, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(e.getResources(), resId, options);
    }

    public static int w0() {
        return e.getResources().getDisplayMetrics().widthPixels;
    }

    public static int v0() {
        return e.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Crops the centre of the bitmap to the aspect of height by width.
     */
    public static Bitmap A(Bitmap bitmap, int height, int width) {
        int cropWidth = bitmap.getWidth();
        int cropHeight = bitmap.getHeight();
        if ((long) cropWidth * height > (long) cropHeight * width) {
            cropWidth = (int) ((long) cropHeight * width / height);
        } else {
            cropHeight = (int) ((long) cropWidth * height / width);
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
    }

    public static int e0(float dp) {
        return (int) (dp * e.getResources().getDisplayMetrics().density);
    }
}
