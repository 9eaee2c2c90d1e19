/*
 * Static state filled by MainActivity.onCreate, so every helper here needs that to have run first:
 * activity backs closePopup, and context backs the resource and display helpers.
 * decodeSampledBitmap reads a drawable's size, then decodes it shrunk by a power of two.
 * cropToAspect then cuts a centred window from a bitmap.
 */
package app;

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
public final class App {

    public static MainActivity activity;
    public static Context context;
    public static EventBus eventBus;

    /**
     * Closes the open popup by emptying popup_container.
     */
    public static void closePopup() {
        ((ViewGroup) activity.findViewById(R.id.popup_container)).removeAllViews();
    }

    /**
     * Decodes a drawable, halving it while it stays at least width by height.
     */
    public static Bitmap decodeSampledBitmap(int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sample = 1;
        // Doubles while the next halving still covers both targets. A 1000x800 image for 200x200
        // gives 2, then 4 (250x200), and stops there since 1000/8 is 125.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    public static int screenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Crops the centre of the bitmap to the aspect of height by width.
     */
    public static Bitmap cropToAspect(Bitmap bitmap, int height, int width) {
        int cropWidth = bitmap.getWidth();
        int cropHeight = bitmap.getHeight();
        // The products are in long so large sizes can't overflow int. Too wide keeps the full
        // height and trims the width, else it trims the height: 1000x500 cropped to 1 by 1 gives
        // 500x500 starting at x 250.
        if ((long) cropWidth * height > (long) cropHeight * width) {
            cropWidth = (int) ((long) cropHeight * width / height);
        } else {
            cropHeight = (int) ((long) cropWidth * height / width);
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
    }

    public static int dpToPx(float dp) {
        // Truncates: 3 dp at density 1.5 gives 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
