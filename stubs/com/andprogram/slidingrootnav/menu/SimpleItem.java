// Stand-in for the SlidingRootNav library's SimpleItem: an icon and a title, tinted by selection.
package com.andprogram.slidingrootnav.menu;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleItem extends DrawerItem {

    private final Drawable icon;
    private final String title;
    private int iconTint;
    private int textTint;
    private int selectedIconTint;
    private int selectedTextTint;
    private Typeface typeface;

    public SimpleItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public SimpleItem withIconTint(int color) {
        iconTint = color;
        return this;
    }

    public SimpleItem withTextTint(int color) {
        textTint = color;
        return this;
    }

    public SimpleItem withSelectedIconTint(int color) {
        selectedIconTint = color;
        return this;
    }

    public SimpleItem withSelectedTextTint(int color) {
        selectedTextTint = color;
        return this;
    }

    public SimpleItem withTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    @Override
    View createView(ViewGroup parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        int size = (int) (24 * density);
        row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(parent.getContext());
        text.setPadding(pad, 0, 0, 0);
        text.setTextSize(16);
        row.addView(text);
        return row;
    }

    @Override
    void bind(View view, boolean selected) {
        ViewGroup row = (ViewGroup) view;
        ImageView image = (ImageView) row.getChildAt(0);
        TextView text = (TextView) row.getChildAt(1);
        image.setImageDrawable(icon);
        image.setColorFilter(selected ? selectedIconTint : iconTint);
        text.setText(title);
        text.setTextColor(selected ? selectedTextTint : textTint);
        text.setTypeface(typeface);
    }
}
