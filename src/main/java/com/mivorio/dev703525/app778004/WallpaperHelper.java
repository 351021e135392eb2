/*
 * Decides how the wallpaper action is offered, and opens the system wallpaper screen as a
 * fallback.
 */
package com.mivorio.dev703525.app778004;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {
    /**
     * Below SDK 9 the asset is written to WallpaperManager directly rather than offered through
     * the chooser.
     */
    public static boolean prefersChooser() {
        // The chooser is never preferred here, whatever the SDK level.
        return false;
    }

    /**
     * Whether the system's own wallpaper screen is there for when no app takes ACTION_ATTACH_DATA.
     */
    public static boolean hasWallpaperFallback() {
        // Uses the application context, so it needs no activity but does need
        // MivorioApplication.onCreate to have run.
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    public static void openWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
