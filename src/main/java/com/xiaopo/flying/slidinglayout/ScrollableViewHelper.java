/*
 * Works out how far a ScrollView, ListView or RecyclerView has scrolled from its start
 * (isSlidingToLast true) or how far it can still scroll toward its end (false). List and
 * RecyclerView distances are estimates that treat every item as the same height as one visible
 * child. A null view, any other view type, an empty list or a missing adapter gives 0.
 */
package com.xiaopo.flying.slidinglayout;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingToLast) {
        if (scrollableView == null) return 0;

        if (scrollableView instanceof ScrollView) {
            if (isSlidingToLast) {
                return scrollableView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) scrollableView;
                View child = scrollView.getChildAt(0);
                // Content left below the viewport: the child's bottom minus the viewport's bottom
                // edge in content coordinates. For example, a child bottom of 2000, a height of
                // 800 and a scrollY of 500 give 700.
                return (child.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
            }
        } else if (scrollableView instanceof ListView) {
            ListView listView = (ListView) scrollableView;
            if (listView.getChildCount() > 0) {
                if (listView.getAdapter() == null) return 0;
                if (isSlidingToLast) {
                    View child = listView.getChildAt(0);
                    // Items above times the first child's height, plus how far that child is
                    // pushed above the top. For example, position 3, height 100 and top -40 give
                    // 300 + 40 = 340.
                    return listView.getFirstVisiblePosition() * child.getHeight() - child.getTop();
                } else {
                    View child = listView.getChildAt(listView.getChildCount() - 1);
                    int lastItemPosition = listView.getAdapter().getCount() - 1;
                    int lastVisiblePosition = listView.getLastVisiblePosition();
                    // Items after the last visible one times its height, plus the part of the last
                    // child that lies past listView.getBottom().
                    return ((lastItemPosition - lastVisiblePosition) * child.getHeight() + child.getBottom() - listView.getBottom());
                }
            }
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            if (recyclerView.getChildCount() > 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (recyclerView.getAdapter() == null) return 0;
                if (isSlidingToLast) {
                    View child = recyclerView.getChildAt(0);
                    // Decorated heights and tops include item decorations, so the estimate counts
                    // dividers and offsets as part of each item.
                    return (recyclerView.getChildLayoutPosition(child) * layoutManager.getDecoratedMeasuredHeight(child) - layoutManager.getDecoratedTop(child));
                } else {
                    View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    int lastItemPosition = recyclerView.getAdapter().getItemCount() - 1;
                    int lastVisiblePosition = recyclerView.getChildLayoutPosition(child);
                    // Mirrors the ListView end case, using the layout position of the last
                    // attached child as the last visible item.
                    return ((lastItemPosition - lastVisiblePosition) * layoutManager.getDecoratedMeasuredHeight(child) + layoutManager.getDecoratedBottom(child) - recyclerView.getBottom());
                }
            }
        }

        return 0;
    }
}
