/*
 * Stand-in for an ad network's SDK. The app names no ad SDK and an ad service is not rebuilt here:
 * this stand-in answers every banner and interstitial request, through its callback, that it has
 * no ad, so that the app's own ad code paths run.
 */
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class AdNetwork {
    /**
     * The answer to a request: an ad (a banner's view, or the interstitial that was loaded or
     * shown), or none.
     */
    public interface Listener {
        void onAd(View ad);

        void onNoAd();
    }

    public static void requestBanner(Context context, String placement, Listener listener) {
        listener.onNoAd();
    }

    public static void requestInterstitial(Listener listener) {
        listener.onNoAd();
    }

    public static void showInterstitial(Activity activity, Listener listener) {
        listener.onNoAd();
    }
}
