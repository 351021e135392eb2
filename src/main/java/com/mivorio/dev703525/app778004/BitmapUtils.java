/*
 * Decodes an image stream into a full-size bitmap through BitmapFactory with default options.
 */
package com.mivorio.dev703525.app778004;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapUtils {
    /**
     * The decoded bitmap, or null when the stream holds no image.
     */
    public static Bitmap decodeStream(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }
}
