/*
 * A ViewPager inflated from XML through the two-argument constructor, with one added field; paging
 * is left to ViewPager.
 */
package com.mivorio.dev703525.app778004;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /**
     * Cleared by the viewer when a page is selected.
     */
    Object e;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
