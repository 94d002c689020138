// Stand-in for the SlidingRootNav library: builds the sliding menu around an activity's content.
package com.andprogram.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;

public class SlidingRootNavBuilder {

    private final Activity activity;
    private Toolbar toolbar;
    private boolean menuOpened;
    private boolean contentClickable = true;
    private boolean saveState;
    private int menuLayoutRes;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.menuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        this.contentClickable = clickable;
        return this;
    }

    /** Keeps the open state across recreation: the activity's saved view state brings it back. */
    public SlidingRootNavBuilder withSavedState(Bundle savedState) {
        this.saveState = true;
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        this.menuLayoutRes = layoutRes;
        return this;
    }

    /** Moves the content view into a SlidingRootNav whose lower layer is the menu layout. */
    public SlidingRootNav inject() {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        View menu = activity.getLayoutInflater().inflate(menuLayoutRes, contentParent, false);
        SlidingRootNav nav = new SlidingRootNav(activity, menu, content, contentClickable);
        nav.setSaveEnabled(saveState);
        contentParent.addView(nav);
        if (toolbar != null) {
            DrawerArrowDrawable arrow = new DrawerArrowDrawable(toolbar.getContext());
            toolbar.setNavigationIcon(arrow);
            toolbar.setNavigationOnClickListener(v -> {
                if (nav.isMenuOpened()) {
                    nav.closeMenu();
                } else {
                    nav.openMenu();
                }
            });
            nav.setArrow(arrow);
        }
        nav.setOpenedNow(menuOpened);
        return nav;
    }
}
