/*
 * Opens a screen through one shared interstitial helper, so that starting the intent and any due
 * interstitial happen in the order the helper's timing sets.
 */
package com.mivorio.dev703525.app778004;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter {
    private static final MivorioActivity.InterstitialHelper interstitialHelper = new MivorioActivity.InterstitialHelper();

    /**
     * Starts the screen before, after or instead of an interstitial, as the helper's timing says;
     * the screens open each other with the timing "none", so the screen starts at once.
     */
    public static void start(final Activity activity, final Intent intent) {
        // Sets the helper's timing to none before showOrRun reads it; the returned verdict is not
        // needed here.
        interstitialHelper.shouldShow(activity, "none");
        boolean show = interstitialHelper.showOrRun(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        if (show) {
            interstitialHelper.showAd(activity);
        }
    }
}
