/*
 * Grid layout manager that sets its span count to the available width (or height, when horizontal)
 * divided by a requested column width, recalculated on the next layout after that width changes.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {

  private int columnWidth;
  private boolean columnWidthChanged = true;

  public AutoFitGridLayoutManager(Context context, int columnWidth) {
    // Starts with one span, and the real count is set on the first layout pass once the size is
    // known.
    super(context, 1);
    setColumnWidth(columnWidth);
  }

  public void setColumnWidth(int newColumnWidth) {
    // Zero, negative or unchanged widths are ignored and trigger no recount.
    if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
      columnWidth = newColumnWidth;
      columnWidthChanged = true;
    }
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    if (columnWidthChanged && columnWidth > 0) {
      int totalSpace;
      if (getOrientation() == RecyclerView.VERTICAL) {
        totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
      } else {
        totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
      }
      // Example: a width of 1080px with 40px total padding and 250px columns gives 1040/250 = 4
      // spans. A width that is still 0 gives 0, which is raised to 1.
      int spanCount = Math.max(1, totalSpace / columnWidth);
      setSpanCount(spanCount);
      // Only a later setColumnWidth call triggers another recount; a size change alone does not.
      columnWidthChanged = false;
    }
    super.onLayoutChildren(recycler, state);
  }
}
