/*
 * Starts a stored animation on a view when run, if the view still exists and is not GONE.
 */
package com.mivorio.dev703525.app778004;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    /**
     * Held weakly so a queued starter does not keep the view alive; run() skips once it is
     * cleared.
     */
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = viewRef.get();

        if (view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }
}
