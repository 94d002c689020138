// Stand-in for darwindeveloper's HorizontalScrollMenuLibrary: one menu entry (icon, text, selected flag).
package com.darwindeveloper.horizontalscrollmenulibrary.extras;

public class MenuItem {
    private final int icon;
    private final String text;
    private boolean selected;

    public MenuItem(int icon, String text) {
        this(icon, text, false);
    }

    public MenuItem(int icon, String text, boolean selected) {
        this.icon = icon;
        this.text = text;
        this.selected = selected;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
