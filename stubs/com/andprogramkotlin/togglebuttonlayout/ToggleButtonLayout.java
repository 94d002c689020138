// Stand-in for the ToggleButtonLayout library: a row whose child views are toggles. The layout's
// android:choiceMode="singleChoice" keeps at most one on; otherwise each toggle is independent.
package com.andprogramkotlin.togglebuttonlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class ToggleButtonLayout extends LinearLayout {

    private final boolean singleSelection;
    private Function3<ToggleButtonLayout, Toggle, Boolean, Unit> listener;

    public ToggleButtonLayout(Context context) {
        this(context, null);
    }

    public ToggleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.choiceMode});
        singleSelection = a.getInt(0, AbsListView.CHOICE_MODE_MULTIPLE) == AbsListView.CHOICE_MODE_SINGLE;
        a.recycle();
    }

    public void setOnToggledListener(Function3<ToggleButtonLayout, Toggle, Boolean, Unit> listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setAlpha(0.5f);
            child.setOnClickListener(v -> setToggled(v.getId(), !v.isSelected()));
        }
    }

    /** Sets one toggle and tells the listener, even when the toggle already had that state. */
    public void setToggled(int id, boolean on) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == id || (on && singleSelection)) {
                boolean state = child.getId() == id && on;
                child.setSelected(state);
                child.setAlpha(state ? 1f : 0.5f);
            }
        }
        if (listener != null) {
            listener.invoke(this, new Toggle(id), on);
        }
    }
}
