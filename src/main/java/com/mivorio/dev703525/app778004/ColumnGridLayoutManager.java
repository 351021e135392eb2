/*
 * Picks a grid column count from the RecyclerView's measured width so that each column stays near
 * a reference width from DisplayUtils. The count given to setSpanCount is kept as a base, and each
 * attach recalculates from that base and passes the result only to the superclass. A weak
 * reference to the RecyclerView is set on attach and cleared on detach, so a recalculation without
 * an attached view keeps the base count. If the view has no width yet, a one-shot layout listener
 * repeats the calculation after layout.
 */
package com.mivorio.dev703525.app778004;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
  protected WeakReference<RecyclerView> recyclerRef;
  /**
   * Tracks the last value passed to setSpanCount and is the starting point for each recalculation.
   * The recalculated count goes to the superclass alone, so each attach starts from the same value.
   */
  protected int spanCount;

  public ColumnGridLayoutManager(Context context, int spanCount)
  {
    super(context, spanCount);
    // Starts as an empty reference so calculateSpanCount can call get() and see null before the
    // first attach.
    recyclerRef = new WeakReference<>(null);
  }

  // Tries up to nine span counts starting at oldSpanCount and keeps the one whose
  // column width comes closest to the reference width divided by oldSpanCount.
  protected final int calculateSpanCount(int oldSpanCount)
  {
    RecyclerView recycler = recyclerRef.get();
    if (recycler != null)
      if (recycler.getWidth() == 0)
      {
        // The width is not known before layout, so the base count is returned for now and the
        // listener recalculates once layout has run.
        recycler.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recycler));
      } else
      {
        Context context = recycler.getContext();
        if (DisplayUtils.shouldAdjustColumns(context))
        {
          int width = recycler.getWidth();
          // Example: width 1080, reference 720 and base 2 give idealWidth 360; span 2 gives diff
          // 180, span 3 gives 0, span 4 gives 90, which is above the last diff, so the loop stops
          // and returns 3.
          int idealWidth = DisplayUtils.getReferenceWidth(context) / oldSpanCount;
          int minDiff = Integer.MAX_VALUE;
          int lastDiff = Integer.MAX_VALUE;
          int newSpanCount = oldSpanCount;
          int i = 0;
          while (i < 9)
          {
            int spanCount = oldSpanCount + i;
            int currentDiff = Math.abs((width / spanCount) - idealWidth);
            if (currentDiff < lastDiff)
            {
              newSpanCount = spanCount;
              lastDiff = currentDiff;
            } else
            {
              // minDiff holds the previous step's diff, so the loop stops as soon as the diff
              // starts to rise again after its lowest point.
              if (currentDiff > minDiff)
                break;
            }
            minDiff = currentDiff;
            i++;
          }
          return newSpanCount;
        }
      }
    return oldSpanCount;
  }

  public void onAttachedToWindow(RecyclerView recycler)
  {
    super.onAttachedToWindow(recycler);
    this.recyclerRef = new WeakReference<>(recycler);
    super.setSpanCount(calculateSpanCount(spanCount));
  }

  public void onDetachedFromWindow(RecyclerView recycler, RecyclerView.Recycler viewRecycler)
  {
    super.onDetachedFromWindow(recycler, viewRecycler);
    // Clearing the reference makes later calculations return the base count and lets the detached
    // view be collected.
    this.recyclerRef = new WeakReference<>(null);
  }

  public void setSpanCount(int spanCount)
  {
    super.setSpanCount(spanCount);
    // Stored after the superclass call so that later recalculations start from the count the
    // caller asked for.
    this.spanCount = spanCount;
  }

  protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener
  {
    private RecyclerView recyclerView;

    public SpanCountUpdater(RecyclerView view)
    {
      this.recyclerView = view;
    }

    public final void onGlobalLayout()
    {
      // removeOnGlobalLayoutListener exists only from JELLY_BEAN on, so older releases need the
      // older removal method.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      else
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      // Calling through super keeps the stored base count unchanged; if the width is still zero,
      // calculateSpanCount registers a new listener.
      ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.calculateSpanCount(ColumnGridLayoutManager.this.spanCount));
    }
  }
}
