// Stand-in for the SimpleColorPickerView missing from jaredrummler's colorpicker: a scrolling row of
// colour swatches; a tap reports (the view's Integer tag, alpha, colour).
package com.jaredrummler.android.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SimpleColorPickerView extends HorizontalScrollView {
    private static final int[] COLORS = {
            Color.BLACK, Color.WHITE, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548
    };
    private OnColorSelectedListener listener;

    public SimpleColorPickerView(Context context) {
        this(context, null);
    }

    public SimpleColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(context);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            circle.setStroke(size / 16, Color.LTGRAY);
            swatch.setBackground(circle);
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onColorChanged((Integer) getTag(), Color.alpha(color), color);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 4, size / 4, size / 4, size / 4);
            row.addView(swatch, lp);
        }
        addView(row);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnColorSelectedListener {
        void onColorChanged(int toggle, int alpha, int color);
    }
}
