/*
 * Puts GifDrawables into ImageViews and applies the GIF view attributes read from XML. In
 * createAttributes, BaseAttributes reads freezesAnimation and loopCount. ResourceAttributes then
 * reads the src and background resource ids and tries to replace each with a GifDrawable through
 * setResourceIfGif. A non-negative loop count is then applied to whatever GIF drawables the view
 * holds at that point. setGifUri and getDensityScale are standalone helpers.
 */
package support.gif;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifInfoHandle;

/**
 * Static helpers that put GifDrawables into ImageViews and apply GIF view attributes.
 */
public final class GifHelper {
    /**
     * readResourceId and setResourceIfGif skip resource ids of any other type.
     */
    public static final List<String> resourceTypes = Arrays.asList("raw", "drawable", "mipmap");

    /**
     * Only GifDrawables are changed; null and other drawables are ignored, even when the count is
     * out of range. The 0..65535 check guarantees the char cast loses nothing.
     */
    public static void setLoopCount(int loopCount, Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            GifInfoHandle handle = ((GifDrawable) drawable).infoHandle;
            if (loopCount < 0 || loopCount > 65535) {
                throw new IllegalArgumentException("Loop count of range <0, 65535>");
            }
            // Calls into the native handle while holding its monitor, which serializes the call
            // with any other code that locks the same handle.
            synchronized (handle) {
                GifInfoHandle.setLoopCount(handle.gifInfoPtr, (char) loopCount);
            }
        }
    }

    /**
     * Returns true only when the URI opened as a GIF and was set on the view. A null URI, or an
     * IOException while opening or decoding, returns false and leaves the view unchanged.
     */
    public static boolean setGifUri(ImageView imageView, Uri uri) {
        if (uri != null) {
            try {
                GifDrawable drawable = new GifDrawable(GifInfoHandle.openUri(imageView.getContext().getContentResolver(), uri), null, null,
                        true);
                imageView.setImageDrawable(drawable);
                return true;
            } catch (IOException ignored) {}
        }
        return false;
    }

    public static float getDensityScale(Resources resources, int id) {
        TypedValue value = new TypedValue();
        resources.getValue(id, value, true);
        int fileDensity = value.density;
        // Maps the resource's density marker to a dpi value: DENSITY_DEFAULT counts as the 160 dpi
        // baseline, and DENSITY_NONE becomes 0 so no scaling is applied. Example: a 160 dpi file
        // on a 480 dpi screen gives 480 / 160 = 3.
        if (fileDensity == TypedValue.DENSITY_DEFAULT) {
            fileDensity = DisplayMetrics.DENSITY_DEFAULT;
        } else if (fileDensity == TypedValue.DENSITY_NONE) {
            fileDensity = 0;
        }

        int targetDensity = resources.getDisplayMetrics().densityDpi;
        // An unknown or non-positive density on either side falls back to a scale of 1.
        if (fileDensity <= 0 || targetDensity <= 0) {
            return 1f;
        }
        return (float) targetDensity / fileDensity;
    }

    /**
     * Without attrs, or in the layout editor, nothing is read and the defaults are returned: loop
     * count -1, no freezing, and both resource ids 0.
     */
    public static ResourceAttributes createAttributes(ImageView imageView, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null && !imageView.isInEditMode()) {
            ResourceAttributes attributes = new ResourceAttributes(imageView, attrs, defStyleAttr, defStyleRes);
            // Runs after the constructor has set any GIF drawables, so the loop count applies to
            // them. A value of -1 means the attribute was absent.
            if (attributes.loopCount >= 0) {
                setLoopCount(attributes.loopCount, imageView.getDrawable());
                setLoopCount(attributes.loopCount, imageView.getBackground());
            }
            return attributes;
        }
        return new ResourceAttributes();
    }

    /**
     * Returns true only when a GifDrawable was built and set. A missing resource or an IO failure returns
     * false.
     */
    public static boolean setResourceIfGif(ImageView imageView, boolean isImageResource, int resourceId) {
        Resources resources = imageView.getResources();
        if (resources != null) {
            try {
                // getResourceTypeName throws NotFoundException for an unknown id; the catch below
                // turns that into a false result.
                String resourceType = resources.getResourceTypeName(resourceId);
                if (resourceTypes.contains(resourceType)) {
                    GifDrawable drawable = new GifDrawable(resources, resourceId);
                    if (isImageResource) {
                        imageView.setImageDrawable(drawable);
                    } else {
                        imageView.setBackground(drawable);
                    }
                    return true;
                }
            } catch (Resources.NotFoundException | IOException ignored) {}
        }
        return false;
    }

    public static class ResourceAttributes extends BaseAttributes {
        public final int srcResId, backgroundResId;

        /**
         * Returns the id only when its type matches but building the GifDrawable failed. It
         * returns 0 when the attribute is absent, when the type is not listed, and when a GIF was
         * set from it.
         */
        public static int readResourceId(ImageView imageView, AttributeSet attrs, boolean isImageResource) {
            int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android",
                    isImageResource ? "src" : "background", 0);

            // A value of 0 means the attribute is missing or is not a resource reference.
            if (id > 0) {
                String res = imageView.getResources().getResourceTypeName(id);
                if (resourceTypes.contains(res)) {
                    if (!setResourceIfGif(imageView, isImageResource, id)) {
                        return id;
                    }
                }
            }
            return 0;
        }

        public ResourceAttributes() {
            this.srcResId = this.backgroundResId = 0;
        }

        public ResourceAttributes(ImageView imageView, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(imageView, attrs, defStyleAttr, defStyleRes);
            // src is read before background, and each read may replace the view's drawable with a
            // GIF as a side effect.
            this.srcResId = readResourceId(imageView, attrs, true);
            this.backgroundResId = readResourceId(imageView, attrs, false);
        }
    }

    public static class BaseAttributes {
        public boolean freezesAnimation;
        public final int loopCount;

        public BaseAttributes() {
            this.freezesAnimation = false;
            // -1 marks an unset loop count, which createAttributes skips.
            this.loopCount = -1;
        }

        public BaseAttributes(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            // The indices used below come from GifAttributeIds, and the TypedArray is recycled
            // once both values are read.
            TypedArray arr = view.getContext().obtainStyledAttributes(attrs, GifAttributeIds.GifView, defStyleAttr, defStyleRes);
            this.freezesAnimation = arr.getBoolean(GifAttributeIds.GifView_freezesAnimation, false);
            this.loopCount = arr.getInt(GifAttributeIds.GifView_loopCount, -1);
            arr.recycle();
        }
    }
}
