/*
 * Sends page-view and banner-ad events to com.flurry.android.a.a as an event name plus a map
 * tagged with package_name, and ends the session with com.flurry.android.a.b. Each call does
 * nothing unless the no-argument com.flurry.android.a.a() returns true, and isEnabled returns that
 * same value.
 */
package com.mivorio.dev703525.app778004;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
    public static void logPageView(String activityType) {
        if (com.flurry.android.a.a())
        {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev703525.app778004");
            // A null or empty activity type is left out, so the event then carries only
            // package_name.
            if (activityType != null && !activityType.equals("")) {
                params.put("activity_type", activityType);
            }

            com.flurry.android.a.a("page_view", params);
        }
    }

    public static boolean isEnabled() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if (com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    public static void logBannerAd() {
        if (com.flurry.android.a.a())
        {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev703525.app778004");
            com.flurry.android.a.a("banner_ad", params);
        }
    }
}
