/*
 * Routes dashboard options menu selections; the store page item runs Market241115's intent with
 * the activity as its context.
 */
package com.mivorio.dev703525.app778004;

import android.app.Activity;
import android.view.MenuItem;

public final class MenuHelper {
    /**
     * Handles the items of dashboard_options_menu; false for any other item.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == R.id.store_page) {
            new Market241115().runIntent(activity);
            // True tells the caller that the item is handled.
            return true;
        }
        return false;
    }
}
