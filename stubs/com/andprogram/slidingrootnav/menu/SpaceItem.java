// Stand-in for the SlidingRootNav library's SpaceItem: an empty gap in the menu.
package com.andprogram.slidingrootnav.menu;

import android.view.View;
import android.view.ViewGroup;

public class SpaceItem extends DrawerItem {

    private final int heightDp;

    public SpaceItem(int heightDp) {
        this.heightDp = heightDp;
    }

    @Override
    View createView(ViewGroup parent) {
        View view = new View(parent.getContext());
        int height = (int) (heightDp * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    @Override
    void bind(View view, boolean selected) {
    }

    @Override
    boolean isSelectable() {
        return false;
    }
}
