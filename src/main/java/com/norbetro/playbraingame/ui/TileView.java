/*
 * A tile that shows a top layer over an image and switches between the two with a 3D flip around
 * its vertical axis. flip builds a FlipAnimation from topLayer to tileImage; when the top layer is
 * already gone, it reverses the direction and swaps the two views. The animation hides one view
 * and shows the other halfway through. Both child views are looked up in onFinishInflate, so flip
 * and setTileImage need a tile inflated from its layout, as the inflate method provides.
 */
package com.norbetro.playbraingame.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norbetro.playbraingame.R;

public class TileView extends FrameLayout {

    public boolean showingFront = true;
    public RelativeLayout topLayer;

    @SuppressLint("WrongConstant")
    public final void flip() {
        FlipAnimation animation = new FlipAnimation(topLayer,tileImage);

        // top layer already hidden: flip back the other way
        if (topLayer.getVisibility() == View.GONE) {
            // When flipping back, the rotation uses positive degrees and the two roles swap, so
            // the image is hidden and topLayer is shown at the midpoint.
            animation.reverse = false;
            View switchView = animation.toView;
            animation.toView = animation.fromView;
            animation.fromView = switchView;
        }

        startAnimation(animation);
    }

    public class FlipAnimation extends Animation {

        public Camera camera;
        public float centerX;
        public float centerY;
        public boolean reverse = true;
        public View fromView;
        public View toView;

        public FlipAnimation(View fromView, View toView) {
            this.fromView = fromView;
            this.toView = toView;
            setDuration(700);
            // With fill-after off, the rotation matrix is dropped when the animation ends, but the
            // visibility changes made partway through remain.
            setFillAfter(false);
            setInterpolator(new AccelerateDecelerateInterpolator());

        }

        @SuppressLint("WrongConstant")
        @Override
        public void applyTransformation(float interpolatedTime, Transformation transform) {
            // 0.25 gives 45 degrees.
            float degrees = interpolatedTime * 180;

            // At the halfway point the view is edge-on at 90 degrees and the views swap.
            // Subtracting 180 makes the second half rotate from -90 back to 0 instead of showing
            // the back face. Example: time 0.75 gives 135 - 180 = -45 degrees.
            if (interpolatedTime >= .5f) {
                degrees -= 180;
                fromView.setVisibility(View.GONE);
                toView.setVisibility(View.VISIBLE);
            }

            if (reverse) {
                degrees = -degrees;
            }

            final Matrix matrix = transform.getMatrix();

            camera.save();

            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            // Moves the pivot to the view's centre by shifting the centre to the origin before the
            // rotation and back again after it.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The centre comes from the animated view's own size, using integer division, so a
            // width of 101 px gives 50. The Camera is created here, so applyTransformation relies
            // on initialize having run first, which the animation framework does before drawing.
            centerX = (float) (width / 2);
            centerY = (float) (height / 2);
            camera = new Camera();
        }
    }

    public ImageView tileImage;


    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public static TileView inflate(Context context, ViewGroup viewGroup) {
        return (TileView) LayoutInflater.from(context).inflate(R.layout.tile_view, viewGroup, false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        topLayer = findViewById(R.id.image_top);
        tileImage = findViewById(R.id.image);
    }

    public void setTileImage(Bitmap bitmap) {
        tileImage.setImageBitmap(bitmap);
    }
}
