// Stand-in for the ColorView missing from jaredrummler's colorpicker: the served ColorPickerView
// (hue/saturation/value picker) reporting each picked colour to a ColorViewListener.
package com.jaredrummler.android.colorpicker;

import android.content.Context;
import android.util.AttributeSet;

public class ColorView extends ColorPickerView {
    public ColorView(Context context) {
        super(context);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorViewListener(final ColorViewListener listener) {
        setOnColorChangedListener(listener::onColorSelected);
    }
}
