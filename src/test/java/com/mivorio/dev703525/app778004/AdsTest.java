/*
 * Tests the interstitial flow: the order in which showOrRun runs its action around an ad for each
 * timing, the real helper with no interstitial ready, and how the audio receiver handles a paused
 * item. ShowingHelper records its calls, so each case compares an ordered list of events.
 */
package com.mivorio.dev703525.app778004;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** A helper whose ad can show, so that each timing's path is taken. */
    static final class ShowingHelper extends InterstitialHelperBase {
        /**
         * One ordered log shared by the helper and the action, so positions in it show the
         * sequence.
         */
        final List<String> calls = new ArrayList<>();
        final int timing;

        ShowingHelper(int timing) {
            this.timing = timing;
        }

        @Override protected void loadAd() { }
        /**
         * Records each check and always allows showing, so only the timing decides the path.
         */
        @Override protected boolean canShow() { calls.add("canShow"); return true; }
        @Override protected boolean isAdLoaded() { return true; }
        @Override protected boolean showAd(Activity activity) { return true; }
        @Override protected int getAdState() { return timing; }
    }

    /** Runs showOrRun, then the ad's outcome; returns the calls in order with the action's runs. */
    private static List<String> run(int timing, boolean adShows) {
        // A new helper for each call keeps the logs of different cases apart.
        final ShowingHelper helper = new ShowingHelper(timing);
        // showOrRun has to report that the ad may show, since canShow always returns true here.
        assertTrue(helper.showOrRun(new Runnable() {
            @Override
            public void run() {
                helper.calls.add("action");
            }
        }));
        // Marks where the ad's outcome arrives relative to the action.
        helper.calls.add(adShows ? "shown" : "failed");
        // Set true just before the outcome, so the assertion below proves that onAdShown and
        // onAdFailed both clear it.
        AdManager.interstitialLoaded = true;
        if (adShows) {
            helper.onAdShown();
        } else {
            helper.onAdFailed();
        }
        // The handled interstitial is used up; the stand-in has no next one.
        assertFalse(AdManager.interstitialLoaded);
        return helper.calls;
    }

    @Test
    public void showOrRunRunsTheActionOnceAtItsTiming() {
        // BEFORE_SHOW runs the action before the check, AFTER_SHOW between the check and the
        // outcome, and AFTER_AD after either outcome.
        assertEquals(List.of("action", "canShow", "shown"), run(InterstitialTiming.BEFORE_SHOW, true));
        assertEquals(List.of("canShow", "action", "shown"), run(InterstitialTiming.AFTER_SHOW, true));
        assertEquals(List.of("canShow", "shown", "action"), run(InterstitialTiming.AFTER_AD, true));
        assertEquals(List.of("canShow", "failed", "action"), run(InterstitialTiming.AFTER_AD, false));
        // AFTER_FAILURE runs the action only when the ad fails; when the ad shows, the action
        // never runs.
        assertEquals(List.of("canShow", "failed", "action"), run(InterstitialTiming.AFTER_FAILURE, false));
        assertEquals(List.of("canShow", "shown"), run(InterstitialTiming.AFTER_FAILURE, true));
    }

    @Test
    public void withTheStandInNoInterstitialIsDueAndTheActionRunsAtOnce() {
        // The real helper reads AdManager.interstitialLoaded, which stays false here, so canShow
        // fails for every timing.
        MivorioActivity.InterstitialHelper helper = new MivorioActivity.InterstitialHelper();
        Activity activity = Robolectric.buildActivity(Dashboard.class).setup().get();
        // none never shows, whatever the flag says.
        assertFalse(helper.shouldShow(activity, "none"));
        // after_ad still gives false because nothing is loaded, but the timing is kept.
        assertFalse(helper.shouldShow(activity, "after_ad"));
        assertEquals(InterstitialTiming.AFTER_AD, helper.getAdState());
        final int[] runs = {0};
        // With no ad to show, showOrRun reports false and runs the action exactly once.
        assertFalse(helper.showOrRun(new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        }));
        assertEquals(1, runs[0]);
        // No banner arrived, so the dashboard's ad layout stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void theAudioReceiverKeepsAPausedItemOnlyWhileAResumeIsPending() {
        final AudioItem item = new AudioItem();
        // The broadcast's action and extra names are hidden as ""; this one answers both extras.
        Intent paused = new Intent("") {
            @Override
            public String getStringExtra(String name) {
                return "Paused";
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Parcelable> T getParcelableExtra(String name) {
                return (T) item;
            }
        };
        // Static state is reset first, since other tests may have left it set.
        InterstitialHelperBase.currentAudioItem = null;
        InterstitialHelperBase.pendingAudioResume = false;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(null, paused);
        // With no resume pending, the paused item is not stored.
        assertNull(InterstitialHelperBase.currentAudioItem);

        // Once a resume is pending, the same item is kept and the pending flag is cleared.
        InterstitialHelperBase.pendingAudioResume = true;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(null, paused);
        assertSame(item, InterstitialHelperBase.currentAudioItem);
        assertFalse(InterstitialHelperBase.pendingAudioResume);
    }
}
