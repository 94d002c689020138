// Stand-in for the SlidingRootNav library's menu item base: one row of a DrawerAdapter.
package com.andprogram.slidingrootnav.menu;

import android.view.View;
import android.view.ViewGroup;

public abstract class DrawerItem {

    abstract View createView(ViewGroup parent);

    abstract void bind(View view, boolean selected);

    boolean isSelectable() {
        return true;
    }
}
