/*
 * Checks that ScrollableViewHelper reports how many pixels of content still lie below the viewport
 * of a vertical RecyclerView, with the second argument false. The value is 800 at the top of a
 * 20-row list and 0 once the last row is shown.
 */
package com.xiaopo.flying.slidinglayout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollableViewHelperTest {

    /**
     * Measures and lays out the list at exactly 100 by 200 px so its LinearLayoutManager places
     * rows; without a layout pass the list has no children and no scroll range to report.
     */
    private static void layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 200);
    }

    @Test
    public void recyclerViewAtItsEndHasNoRoomBelow() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        layout(list);
        ScrollableViewHelper helper = new ScrollableViewHelper();
        // Twenty rows of 50 px make 1000 px of content in a 200 px window, so 1000 - 200 = 800 =
        // 16 * 50 px remain below.
        assertEquals(16 * 50, helper.getScrollableViewScrollPosition(list, false));

        // scrollToPosition only records the target; the second layout pass applies it, bringing
        // row 19 into view so nothing is left below.
        list.scrollToPosition(19);
        layout(list);
        assertEquals(0, helper.getScrollableViewScrollPosition(list, false));
    }
}
