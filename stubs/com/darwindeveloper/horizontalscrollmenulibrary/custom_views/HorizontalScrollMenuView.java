// Stand-in for darwindeveloper's HorizontalScrollMenuLibrary: a horizontal row of icon + text items.
package com.darwindeveloper.horizontalscrollmenulibrary.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.darwindeveloper.horizontalscrollmenulibrary.extras.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class HorizontalScrollMenuView extends HorizontalScrollView {
    private final List<MenuItem> items = new ArrayList<>();
    private final LinearLayout row;
    private OnHSMenuClickListener listener;

    public HorizontalScrollMenuView(Context context) {
        this(context, null);
    }

    public HorizontalScrollMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    /** Replaces the items; they appear on showItems(). */
    public void addItems(List<MenuItem> menuItems) {
        items.clear();
        items.addAll(menuItems);
    }

    public void addItem(MenuItem item, boolean showNow) {
        items.add(item);
        if (showNow) {
            showItems();
        }
    }

    public void removeItem(int position) {
        items.remove(position);
        showItems();
    }

    public int numItems() {
        return items.size();
    }

    public void showItems() {
        row.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            final int position = i;
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(pad, pad / 2, pad, pad / 2);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.getIcon());
            cell.addView(icon, new LinearLayout.LayoutParams((int) (28 * density), (int) (28 * density)));
            TextView text = new TextView(getContext());
            text.setText(item.getText());
            text.setTextSize(11);
            cell.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            cell.setAlpha(item.isSelected() ? 1f : 0.5f);
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onHSMClick(item, position);
                }
            });
            row.addView(cell);
        }
    }

    public void setItemSelected(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
            if (i < row.getChildCount()) {
                row.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
            }
        }
    }

    public void moveToPosition(int position) {
        post(() -> {
            if (position < row.getChildCount()) {
                smoothScrollTo(row.getChildAt(position).getLeft(), 0);
            }
        });
    }

    public void setOnHSMenuClickListener(OnHSMenuClickListener listener) {
        this.listener = listener;
    }

    public interface OnHSMenuClickListener {
        void onHSMClick(MenuItem menuItem, int position);
    }
}
