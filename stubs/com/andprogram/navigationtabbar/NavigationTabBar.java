// Stand-in for the NavigationTabBar library: a row of icon tabs; the selected one is fully opaque.
package com.andprogram.navigationtabbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends LinearLayout {

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    public static class Model {
        private final Drawable icon;

        Model(Builder builder) {
            icon = builder.icon;
        }

        public static class Builder {
            private final Drawable icon;

            /** The colour (the tab's accent in the library) is not used here. */
            public Builder(Drawable icon, int color) {
                this.icon = icon;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }

    private List<Model> models = new ArrayList<>();
    private OnTabBarSelectedIndexListener listener;
    private int index = -1;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setModels(List<Model> models) {
        this.models = models;
        index = -1;
        removeAllViews();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            ImageView tab = new ImageView(getContext());
            tab.setImageDrawable(models.get(i).icon);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(v -> setModelIndex(position, true));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Selects the tab; a change of tab is reported to the listener (start, then end). */
    public void setModelIndex(int index, boolean animate) {
        if (index == this.index) {
            return;
        }
        this.index = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
        if (listener != null) {
            Model model = models.get(index);
            listener.onStartTabSelected(model, index);
            listener.onEndTabSelected(model, index);
        }
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        this.listener = listener;
    }
}
