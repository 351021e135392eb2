/*
 * Base screen class. Subclasses fill in the abstract hooks; onCreate applies the theme before
 * super.onCreate and then sets the layout, and subclasses call initializeActivity afterwards to
 * title the action bar. Every start logs a page view under getActivityType, and every stop calls
 * endSession. The nested InterstitialHelper maps a timing word to an InterstitialTiming code and
 * allows showing only while the shared AdManager.interstitialLoaded flag is set.
 */
package com.mivorio.dev703525.app778004;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of every screen: applies the theme, sets the layout, titles the action bar and opens and
 * ends the analytics session with the screen's start and stop.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    protected abstract boolean isContentActivity();

    protected abstract String getActivityType();

    protected abstract boolean shouldShowInterstitial();

    protected int getThemeResource() {
        return ThemeHelper.getThemeId(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate, or the views built during creation keep the
        // previous theme.
        setTheme(getThemeResource());
        super.onCreate(savedInstanceState);
        // The subclass layout goes in here, so initializeActivity, called later by the subclass,
        // finds an action bar to title.
        setContentLayout();
    }

    protected void initializeActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            // A content screen shows the up arrow, which returns to its manifest parent.
            actionBar.setDisplayHomeAsUpEnabled(isContentActivity());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each started screen holds the session open; the first start of a session logs app_launch.
        com.flurry.android.a.a(new AppLaunchListener());
        // Logged on every start, so returning to a screen logs another page view.
        Analytics.logPageView(getActivityType());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop pairs with one start; the tests show analytics turning off only after the last
        // started screen stops.
        Analytics.endSession();
    }

    /**
     * Takes its timing from the word the screen passes to shouldShow and asks the ad network's
     * stand-in for the interstitial.
     */
    public static class InterstitialHelper extends InterstitialHelperBase {
        /**
         * Holds the code from the latest shouldShow call; canShow and getAdState read it.
         */
        private int adState = InterstitialTiming.NONE;

        /**
         * Whether an interstitial is due with the given timing: never for "none", else once one is
         * loaded. An unloaded one is asked for so that a later call finds it.
         */
        public boolean shouldShow(Activity activity, String timing) {
            // Example: "after_ad" sets AFTER_AD, and any unknown or misspelled word falls to NONE.
            // A null timing throws NullPointerException, as a switch on a string does.
            switch (timing) {
                case "before_show": adState = InterstitialTiming.BEFORE_SHOW; break;
                case "after_show": adState = InterstitialTiming.AFTER_SHOW; break;
                case "after_ad": adState = InterstitialTiming.AFTER_AD; break;
                case "after_failure": adState = InterstitialTiming.AFTER_FAILURE; break;
                default: adState = InterstitialTiming.NONE;
            }
            // No request for NONE, since canShow refuses that timing anyway.
            if (adState != InterstitialTiming.NONE && !isAdLoaded()) {
                loadAd();
            }
            return canShow();
        }

        @Override
        protected void loadAd() {
            AdManager.loadInterstitial();
        }

        @Override
        protected boolean canShow() {
            // adsEnabled comes from the base class; all three conditions must hold.
            return adsEnabled && adState != InterstitialTiming.NONE && isAdLoaded();
        }

        @Override
        protected boolean isAdLoaded() {
            return AdManager.interstitialLoaded;
        }

        @Override
        protected boolean showAd(Activity activity) {
            // An array so that the anonymous listener can set it; the returned value reflects only
            // a callback that ran before showInterstitial returned.
            final boolean[] shown = {false};
            adnetwork.AdNetwork.showInterstitial(activity, new adnetwork.AdNetwork.Listener() {
                @Override
                public void onAd(View ad) {
                    shown[0] = true;
                    onAdShown();
                }

                @Override
                public void onNoAd() {
                    onAdFailed();
                }
            });
            return shown[0];
        }

        @Override
        protected int getAdState() {
            return adState;
        }
    }
}
