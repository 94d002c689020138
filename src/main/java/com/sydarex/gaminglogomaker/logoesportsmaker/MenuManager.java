/*
 * Static factories, each building a fresh list of icon-and-label items for a horizontal scroll
 * menu: background, text and sticker tool menus. Each call returns a new ArrayList, so a caller
 * can change its list without affecting others.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import com.darwindeveloper.horizontalscrollmenulibrary.extras.MenuItem;

import java.util.ArrayList;

public class MenuManager {
    /**
     * Only the first item of each list is built with the extra true argument; the rest use the
     * two-argument constructor.
     */
    public static ArrayList<MenuItem> getBackgroundMenuItems() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.drawable.ic_color_palette, "Colors", true));
        menuItems.add(new MenuItem(R.drawable.ic_diagonal_bg, "Diagonal"));
        menuItems.add(new MenuItem(R.drawable.ic_tempalte, "Template"));
        return menuItems;
    }

    /**
     * Twelve text tools in display order, from Styles to Transform.
     */
    public static ArrayList<MenuItem> getTextMenuItems() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.drawable.ic_text_style, "Styles", true));
        menuItems.add(new MenuItem(R.drawable.ic_edit_text, "Text"));
        menuItems.add(new MenuItem(R.drawable.ic_color_palette, "Colors"));
        menuItems.add(new MenuItem(R.drawable.ic_text_font, "Fonts"));
        menuItems.add(new MenuItem(R.drawable.ic_text_background, "BKGD"));
        menuItems.add(new MenuItem(R.drawable.ic_text_border, "Border"));
        menuItems.add(new MenuItem(R.drawable.ic_spacing_button, "Spacing"));
        menuItems.add(new MenuItem(R.drawable.ic_typography, "Stroke"));
        menuItems.add(new MenuItem(R.drawable.ic_text_shadow, "Shadow"));
        menuItems.add(new MenuItem(R.drawable.ic_blur_on_white_24dp, "Blur"));
        menuItems.add(new MenuItem(R.drawable.ic_text_along_path, "Arc Text"));
        menuItems.add(new MenuItem(R.drawable.ic_transform_sticker, "Transform"));
        return menuItems;
    }

    /**
     * Three sticker tools; Transform reuses the same icon as in the text menu.
     */
    public static ArrayList<MenuItem> getStickerMenuItems() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.drawable.ic_baseline_emoji_objects_24, "Sticker", true));
        menuItems.add(new MenuItem(R.drawable.ic_data_collection, "Collection"));
        menuItems.add(new MenuItem(R.drawable.ic_transform_sticker, "Transform"));
        return menuItems;
    }


}
