/*
 * Base class for interstitial ad helpers. Subclasses load and show the ad and report a timing
 * constant through getAdState, and this class uses that constant to decide when a caller's action
 * runs relative to the ad. showOrRun stores the action and runs it at once or leaves it for
 * onAdShown or onAdFailed, and each of these paths tells AdManager the interstitial was handled.
 * Static fields hold audio playback state shared by all helpers.
 */
package com.mivorio.dev703525.app778004;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    boolean adsEnabled = true;
    static AudioItem currentAudioItem = null;
    static boolean pendingAudioResume = false;
    static AudioServiceReceiver audioReceiver = null;
    static Context appContext = null;
    /**
     * Held until one of the timing paths runs it; runPendingAction then clears it, so an action
     * runs at most once.
     */
    private Runnable pendingAction = null;

    /**
     * When the broadcast's action matches and the state extra is Paused while a resume is pending,
     * stores the item carried by the intent and clears the pending flag; other states are ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("".equals(intent.getAction())) {
                    String stateName = intent.getStringExtra("");
                    // valueOf throws when the extra is missing or names no State constant.
                    PlaybackStates.State s = PlaybackStates.State.valueOf(stateName);
                    switch (s) {
                        case Paused: {
                            if (pendingAudioResume) {
                                currentAudioItem = intent.getParcelableExtra("");
                                pendingAudioResume = false;
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns canShow(). With BEFORE_SHOW the action runs first; otherwise it runs now when no ad
     * can show or the timing is AFTER_SHOW, and in the remaining cases it waits for onAdShown or
     * onAdFailed.
     */
    public final boolean showOrRun(Runnable action) {
        pendingAction = action;
        if (getAdState() == InterstitialTiming.BEFORE_SHOW) {
            runPendingAction();
            AdManager.onInterstitialHandled();
        }
        boolean shown = canShow();
        if (!shown || getAdState() == InterstitialTiming.AFTER_SHOW) {
            runPendingAction();
            AdManager.onInterstitialHandled();
        }
        return shown;
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected final void onAdShown() {
        if (getAdState() == InterstitialTiming.AFTER_AD) {
            runPendingAction();
        }
        AdManager.onInterstitialHandled();
    }

    protected void onAdClosed() {

    }

    protected final void onAdFailed() {
        // AFTER_AD also runs the action when the ad fails, so that timing does not leave it
        // waiting for an ad that will never be shown.
        if (getAdState() == InterstitialTiming.AFTER_FAILURE || getAdState() == InterstitialTiming.AFTER_AD) {
            runPendingAction();
        }
        AdManager.onInterstitialHandled();
    }

    protected abstract void loadAd();
    protected abstract boolean canShow();
    protected abstract boolean isAdLoaded();
    protected abstract boolean showAd(Activity activity);
    protected abstract int getAdState();
}
