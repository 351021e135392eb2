/*
 * Tells whether the screen is turned on its side by comparing its current width with its shorter
 * side.
 */
package com.mivorio.dev703525.app778004;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    /**
     * Starting span counts are chosen for the screen's narrower side, its width when upright.
     */
    public static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The columns are adjusted while the screen is wider than the reference width, as on its side.
     */
    public static boolean shouldAdjustColumns(Context context) {
        // Example: a 1080 by 1920 screen held upright has width 1080, equal to the reference, so
        // false; turned, its width of 1920 exceeds 1080, so true. A square screen always gives
        // false.
        return context.getResources().getDisplayMetrics().widthPixels > getReferenceWidth(context);
    }
}
