/*
 * A Glide image target that tints what it shows with a ColorMatrix filter when a matrix is set:
 * the placeholder in onLoadStarted, each loaded resource in onResourceReady, and the current
 * drawable again when setColorMatrix supplies a new matrix. The loaded resource is kept in
 * drawable, so onStart and onStop can start and stop its animation and setColorMatrix can filter
 * it again. A nearly square, non-animated result shown in a nearly square view is wrapped in a
 * SquaringDrawable before it is filtered.
 */
package com.mivorio.dev703525.app778004;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorFilterTarget extends GlideDrawableImageViewTarget {
    /**
     * Passed to setLoopCount and never changed here, so it stays -1, which GlideDrawable treats as
     * LOOP_FOREVER.
     */
    private int loopCount = -1;
    private ColorMatrix colorMatrix;
    private GlideDrawable drawable;

    public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void setDrawableOnView(final GlideDrawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public final void onStart() {
        if (drawable != null) {
            drawable.start();
        }
    }

    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;

        // With no drawable loaded yet, only the field changes, and the new matrix takes effect at
        // the next onLoadStarted or onResourceReady. A null matrix leaves the current filter in
        // place.
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            // mutate() comes before setColorFilter so the filter does not reach other drawables
            // that share the same constant state.
            drawable.mutate();
            drawable.setColorFilter(filter);
            drawable.setLoopCount(loopCount);

            setDrawableOnView(drawable);
        }
    }

    @Override
    public void setDrawable(Drawable errorDrawable) {
        super.setDrawable(errorDrawable);
    }

    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        if (!resource.isAnimated()) {
            // Ratios within 0.05 of 1 count as square; e.g. a 100x104 view gives 0.96, and |0.96 -
            // 1| = 0.04 passes. A zero height gives Infinity or NaN, and both fail the test.
            float targetAspect = (float) view.getWidth() / view.getHeight();
            float drawableAspect = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            float absoluteAspectRatio = Math.abs(targetAspect - 1f);
            float absoluteDrawableAspectRatio = Math.abs(drawableAspect - 1f);
            boolean isTargetSquare = absoluteAspectRatio <= 0.05f;
            boolean isDrawableSquare = absoluteDrawableAspectRatio <= 0.05f;
            if (isTargetSquare && isDrawableSquare) {
                // The view width is used as the side of the square.
                resource = new SquaringDrawable(resource, view.getWidth());
            }
        }

        if (resource != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(filter);
        }

        super.onResourceReady(resource, animation);
        // Stored after the super call so onStart() and onStop() start and stop the latest resource.
        this.drawable = resource;
        // The loop count is set and the resource is started here, so an animated result plays as
        // soon as it is shown.
        resource.setLoopCount(this.loopCount);
        resource.start();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    protected final void setResource(GlideDrawable drawable) {
        setDrawableOnView(drawable);
    }

    @Override
    public final void onStop() {
        if (drawable != null) {
            drawable.stop();
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        // The placeholder gets the same filter as loaded resources, so the tint is already shown
        // while loading.
        if (colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(filter);
        }

        view.setImageDrawable(placeholder);
    }
}
