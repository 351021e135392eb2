/*
 * Chooses and opens store links for the store this build targets. The static store field drives
 * isAmazonBuild and isAlternateStoreBuild, getAmazonAsin and getAlternateStoreLink shape links for
 * those stores, and openMarketLink tries two addresses in turn.
 */
package com.mivorio.dev703525.app778004;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class MarketUtils {
    /**
     * The store this build targets: "google" (Google Play), "amazon", or the web address prefix
     * of another store, to which the store link is appended.
     */
    static String store = "google";
    /**
     * Turns the wallpaper actions off for builds whose store does not allow them.
     */
    static boolean wallpaperDisabled = false;

    public static boolean isAmazonBuild() {
        return store.equals("amazon");
    }

    /**
     * Exact, case-sensitive matches: any value besides "google" and "amazon" counts as an
     * alternate store.
     */
    public static boolean isAlternateStoreBuild() {
        return !isAmazonBuild() && !store.equals("google");
    }

    public static boolean isWallpaperDisabled() {
        return wallpaperDisabled;
    }

    /**
     * The value of the link's asin parameter, or "" when it has none.
     */
    public static String getAmazonAsin(String link) {
        // The fixed scheme and host let the link parse as a hierarchical URI, so its query can be
        // read; "details?id=x&asin=B1" yields "B1".
        Uri uri = Uri.parse("http://store/" + link);
        String asin = uri.getQueryParameter("asin");
        return asin == null ? "" : asin;
    }

    public static String getAlternateStoreLink(Context context, String link) {
        return store + link;
    }

    /**
     * Opens primary, or fallback when no app takes primary; a toast tells when neither opens.
     */
    public static void openMarketLink(Context context, String primary, String fallback) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(primary)));
        } catch (ActivityNotFoundException e) {
            // Reached only when the first start throws ActivityNotFoundException; any other
            // exception passes to the caller.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
