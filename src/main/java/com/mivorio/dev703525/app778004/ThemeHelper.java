/*
 * Looks up the theme that the manifest declares for an activity, so MivorioActivity can apply it
 * before creation.
 */
package com.mivorio.dev703525.app778004;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ThemeHelper {
    /**
     * The theme the manifest gives the activity, or the application's theme when it gives none.
     */
    public static int getThemeId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the component is not found; it is 0 when the application declares
            // no theme either.
            return activity.getApplicationInfo().theme;
        }
    }
}
