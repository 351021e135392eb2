/*
 * Builds the share chooser: a plain-text send of the app name followed by the http Google Play
 * address with the Market241115_sublink resource appended.
 */
package com.mivorio.dev703525.app778004;

import android.app.Activity;
import android.content.Intent;

public final class ShareHelper {
    /**
     * A chooser that shares the app's name and its web store link as text.
     */
    public static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Always the Google Play web address, whichever store this build targets.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " http://play.google.com/store/apps/"
                + activity.getString(R.string.Market241115_sublink));
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
