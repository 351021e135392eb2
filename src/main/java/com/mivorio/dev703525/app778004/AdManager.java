/*
 * Requests banners and interstitials from the ad network. The static interstitialLoaded flag is
 * shared with MivorioActivity.InterstitialHelper, whose canShow reads it. onActivityCreated asks
 * for an interstitial only while none is ready, and onInterstitialHandled always asks again.
 */
package com.mivorio.dev703525.app778004;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import adnetwork.AdNetwork;

/**
 * Loads banners into a screen's ad layout and keeps the next interstitial asked for.
 */
public final class AdManager {
    /**
     * Whether the ad network holds an interstitial ready to show.
     */
    static boolean interstitialLoaded = false;

    /**
     * The layout stays hidden until a banner arrives.
     */
    public static void loadBanner(Activity activity, final LinearLayout layout, AdConfig.Placement placement) {
        // Hidden before the request so an empty layout takes no room; onNoAd changes nothing, so a
        // failed request keeps it hidden.
        layout.setVisibility(View.GONE);
        AdNetwork.requestBanner(activity, placement.name(), new AdNetwork.Listener() {
            @Override
            public void onAd(View banner) {
                layout.addView(banner);
                layout.setVisibility(View.VISIBLE);
                Analytics.logBannerAd();
            }

            @Override
            public void onNoAd() {
            }
        });
    }

    /**
     * A new screen asks for the next interstitial unless one is ready.
     */
    public static void onActivityCreated() {
        if (!interstitialLoaded) {
            loadInterstitial();
        }
    }

    /**
     * The interstitial was shown or failed, so it is used up and the next one is asked for.
     */
    public static void onInterstitialHandled() {
        // Cleared before the request, so canShow reports false until the network delivers the next
        // one.
        interstitialLoaded = false;
        loadInterstitial();
    }

    static void loadInterstitial() {
        // Only the network's answer sets the flag; after a failed request it stays false, so the
        // next onActivityCreated asks again.
        AdNetwork.requestInterstitial(new AdNetwork.Listener() {
            @Override
            public void onAd(View ad) {
                interstitialLoaded = true;
            }

            @Override
            public void onNoAd() {
                interstitialLoaded = false;
            }
        });
    }
}
