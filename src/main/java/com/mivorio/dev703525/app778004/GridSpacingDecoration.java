/*
 * Spaces RecyclerView grid items evenly, using the grid_spacing dimension.
 */
package com.mivorio.dev703525.app778004;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts half the grid spacing around each item, so neighbours stand a whole spacing apart.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context) {
        // Integer division drops an odd pixel: a spacing of 9 px gives 4 px on each side, so 8 px
        // between neighbours.
        halfSpacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items on the edge get the same offset, leaving a half spacing along the list's border.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
