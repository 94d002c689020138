/*
 * Checks that StrokedTextView draws its stroke colour only once a stroke width is set, by
 * rendering an 80 px "W" in black with a red stroke colour and counting red pixels.
 */
package com.xiaopo.flying.strokedtextview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrokedTextViewTest {

    /**
     * Lays the view out at 200 by 120 px, draws it into a bitmap of that size and counts exact red
     * pixels. Because the text is black, only the outline can supply them.
     */
    private static int redPixels(StrokedTextView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 120);
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 120; y++) {
                if (bitmap.getPixel(x, y) == Color.RED) count++;
            }
        }
        return count;
    }

    @Test
    public void outlineIsDrawnOnlyWithAStrokeWidth() {
        StrokedTextView view = new StrokedTextView(RuntimeEnvironment.getApplication());
        view.setText("W");
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);
        view.setTextColor(Color.BLACK);
        view.setStrokeColor(Color.RED);
        // With the stroke colour set but no width, nothing red is drawn; a width of 8 brings out
        // the outline.
        assertEquals(0, redPixels(view));
        view.setStrokeWidth(8);
        assertTrue(redPixels(view) > 0);
    }
}
