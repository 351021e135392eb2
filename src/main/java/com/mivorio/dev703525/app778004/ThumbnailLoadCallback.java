/*
 * Callback that sets a finished image on its ImageView; it relies on the caller having set the
 * view's tag to the file name beforehand.
 */
package com.mivorio.dev703525.app778004;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded image only while the view's tag still names its file, since a recycled view may
 * wait for another file by then.
 */
public final class ThumbnailLoadCallback implements BitmapLoader.LoadCallback {
    private final ImageView thumbnail;
    private final String fileName;

    public ThumbnailLoadCallback(ImageView thumbnail, String fileName) {
        this.thumbnail = thumbnail;
        this.fileName = fileName;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        // equals is called on fileName, so a null tag, from a view already filled or never tagged,
        // never matches.
        if (fileName.equals(thumbnail.getTag())) {
            thumbnail.setImageDrawable(drawable);
            // Cleared so that a second delivery for the same file is ignored.
            thumbnail.setTag(null);
        }
    }
}
