package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import support.gif.GifHelper;

/**
 * Stand-in for android-gif-drawable's GifImageView: an ImageView whose GIF src or background
 * GifHelper shows; a resource that is no GIF is set as usual.
 */
public class GifImageView extends ImageView {

    /**
     * setImageResource and setBackgroundResource are not overridden, so later calls bypass
     * GifHelper, unlike the library's GifImageView.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GifHelper.ResourceAttributes attributes = GifHelper.createAttributes(this, attrs, 0, 0);
        if (attributes.srcResId > 0) {
            super.setImageResource(attributes.srcResId);
        }
        if (attributes.backgroundResId > 0) {
            super.setBackgroundResource(attributes.backgroundResId);
        }
    }
}
