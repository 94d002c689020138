// Stand-in for the ColorView listener missing from jaredrummler's colorpicker: told of each picked colour.
package com.jaredrummler.android.colorpicker;

public interface ColorViewListener {
    void onColorSelected(int color);
}
