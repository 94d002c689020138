/*
 * Tests TextSticker drawing under Robolectric native graphics by rendering the sticker alone into
 * an 800 by 400 bitmap. Each test compares pixel counts, inked rows or whole bitmaps before and
 * after TextStickerOperation calls. Every operation acts on the view's current sticker, which
 * setUp makes a fresh "Logo" text sticker. Exact colour matches work because flat colours are
 * used. Comparisons between two stickers first give both the same matrix, since render draws
 * through each sticker's own transform.
 */
package com.xiaopo.flying.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.xiaopo.flying.stylegenerator.TextStyle;
import com.xiaopo.flying.stylegenerator.TextStyles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StickerView stickerView;
    private TextSticker sticker;

    @Before
    public void setUp() {
        stickerView = new StickerView(context);
        stickerView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        stickerView.layout(0, 0, 800, 400);
        // addTextSticker makes the new sticker current, which the cast and every
        // TextStickerOperation call rely on.
        stickerView.addTextSticker("Logo");
        sticker = (TextSticker) stickerView.getCurrentSticker();
    }

    private static Bitmap render(Sticker s) {
        Bitmap bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        // Only the sticker is drawn, through its own matrix, so two stickers render alike only if
        // their matrices match.
        s.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies all pixels row by row with a stride of the bitmap width, so pixel x,y sits at
        // index y * width + x.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** Pixels of that colour, or any drawn pixel for 0. */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int p : pixels(bitmap)) {
            // A colour of 0 is read as any drawn pixel, so fully transparent black itself can
            // never be counted.
            if (color == 0 ? Color.alpha(p) > 0 : p == color) n++;
        }
        return n;
    }

    /** Rows holding any ink: the height of what is drawn. */
    private static int inkRows(Bitmap bitmap) {
        int[] pixels = pixels(bitmap);
        int rows = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The break counts a row once, at its first drawn pixel.
                if (Color.alpha(pixels[y * bitmap.getWidth() + x]) > 0) {
                    rows++;
                    break;
                }
            }
        }
        return rows;
    }

    @Test
    public void textPropertiesChangeSizeAndDrawing() {
        int width = sticker.getWidth(), height = sticker.getHeight();
        assertTrue(width > 0 && height > 0);
        assertTrue(count(render(sticker), 0) > 0);

        // Letter spacing widens the sticker but keeps its height.
        TextStickerOperation.setTextLetterSpacing(stickerView, 20);
        assertTrue(sticker.getWidth() > width);
        assertEquals(height, sticker.getHeight());
        width = sticker.getWidth();

        TextStickerOperation.setTextColor(stickerView, Color.RED);
        assertTrue(count(render(sticker), Color.RED) > 50);
        // A 6 px stroke adds 6 px to each side, giving width + 12; afterwards both blue and red
        // show, so the stroke does not cover the fill.
        TextStickerOperation.setTextStrokeWidth(stickerView, 6);
        TextStickerOperation.setTextStrokeColor(stickerView, Color.BLUE);
        assertEquals(width + 12, sticker.getWidth());
        Bitmap stroked = render(sticker);
        assertTrue(count(stroked, Color.BLUE) > 50);
        assertTrue(count(stroked, Color.RED) > 50);

        TextStickerOperation.setTextBackgroundColor(stickerView, Color.GREEN);
        // A background width wider than the text sets the sticker width itself; the green box then
        // fills more than half of 600 times the height.
        TextStickerOperation.setBackgroundWidth(stickerView, 600);
        assertEquals(600, sticker.getWidth());
        Bitmap boxed = render(sticker);
        assertTrue(count(boxed, Color.GREEN) > 600 * sticker.getHeight() / 2);
        // Background alpha 0 leaves not a single green pixel.
        TextStickerOperation.setTextBackgroundAlpha(stickerView, 0);
        assertEquals(0, count(render(sticker), Color.GREEN));

        // The copy, given the same matrix, draws pixel for pixel the same, so it carries every
        // property set above.
        TextSticker copy = sticker.copy();
        copy.setMatrix(sticker.getMatrix());
        assertTrue(render(sticker).sameAs(render(copy)));
    }

    @Test
    public void shadowStartsEmptyAndTheSettersDrawIt() {
        // Ink measured before any shadow setter: the sticker starts with no visible shadow, so
        // setting radius, dy and colour adds ink.
        int ink = count(render(sticker), 0);
        TextStickerOperation.setTextShadowRadius(stickerView, 6);
        TextStickerOperation.setTextShadowDy(stickerView, 12);
        TextStickerOperation.setTextShadowColor(stickerView, Color.GRAY);
        assertEquals(6, sticker.getShadowLayer().getShadowRadius(), 0);
        assertTrue(count(render(sticker), 0) > ink);

        // A gradient stroke keeps its colours out of the shadow: the picked colour still shows.
        TextStickerOperation.setTextStrokeWidth(stickerView, 4);
        // A 4 px stroke with a red-to-blue gradient is set first, and the bitmap with the gray
        // shadow is kept to compare against the green one.
        TextStickerOperation.setTextGradient(stickerView, new int[]{Color.RED, Color.BLUE}, true);
        Bitmap gray = render(sticker);
        TextStickerOperation.setTextShadowColor(stickerView, Color.GREEN);
        assertFalse(render(sticker).sameAs(gray));
    }

    @Test
    public void arcBendsTheTextAndOffRestoresIt() {
        Bitmap flat = render(sticker);
        // On the arc the ink spans more rows than the flat line; turning the arc off gives back
        // the flat bitmap exactly.
        TextStickerOperation.setTextOnArc(stickerView, true, 180, 180);
        Bitmap arc = render(sticker);
        assertTrue(sticker.isArcText());
        assertTrue(inkRows(arc) > inkRows(flat));
        TextStickerOperation.setTextOnArc(stickerView, false, 180, 180);
        assertTrue(render(sticker).sameAs(flat));
    }

    @Test
    public void blurOnOffAndEmbossClearsBlur() {
        Bitmap sharp = render(sticker);
        // A NORMAL blur of radius 10 spreads ink beyond the sharp glyphs.
        TextStickerOperation.setTextBlur(stickerView, BlurMaskFilter.Blur.NORMAL, 10);
        assertEquals(BlurMaskFilter.Blur.NORMAL, sticker.getBlurMask());
        assertTrue(count(render(sticker), 0) > count(sharp, 0));

        // A null style removes the mask but keeps the radius at 10, not the 3 passed here, and the
        // drawing matches the sharp one again.
        TextStickerOperation.setTextBlur(stickerView, null, 3);
        assertNull(sticker.getBlurMask());
        assertEquals(10, sticker.getBlurMaskRadius(), 0);
        assertTrue(render(sticker).sameAs(sharp));

        TextStickerOperation.setTextBlur(stickerView, BlurMaskFilter.Blur.OUTER, 10);
        // Setting an emboss clears the OUTER blur, yet the drawing still differs from the sharp
        // one.
        TextStickerOperation.setTextEmboss(stickerView, new Emboss(new float[]{1, 5, 1}, 0.6f, 11, 7.2f));
        assertNull(sticker.getBlurMask());
        assertFalse(render(sticker).sameAs(sharp));
    }

    @Test
    public void textStyleSurvivesJsonAndApplies() {
        TextStyle style = TextStyles.STYLE_ZEBRA();
        // Round-trips the zebra style through JSON. The read-back style must give a typeface, an 8
        // px stroke, a shadow with dy 8 and a wider sticker.
        TextStyle back = TextStyle.deserializeFromJson(TextStyle.serializeToJson(style));
        int width = sticker.getWidth();
        TextStickerOperation.setTextStyle(stickerView, back);

        assertNotNull(sticker.getTypeface());
        assertEquals(8, sticker.getStrokeWidth(), 0);
        // The sticker gets its own shadow object, not the style's instance.
        assertNotSame(back.getShadow(), sticker.getShadowLayer());
        assertEquals(8, sticker.getShadowLayer().getShadowDy(), 0);
        assertTrue(sticker.getWidth() > width);

        stickerView.addTextSticker("Logo");
        TextSticker direct = (TextSticker) stickerView.getCurrentSticker();
        // A second "Logo" sticker takes the style directly, without JSON. With the same matrix
        // both draw identically, so the round trip loses nothing that shows.
        TextStickerOperation.setTextStyle(stickerView, style);
        direct.setMatrix(sticker.getMatrix());
        assertTrue(render(direct).sameAs(render(sticker)));
        assertTrue(count(render(sticker), Color.RED) > 50);

        // a glow or a gradient style is read back too; the glow is rebuilt from its kept values
        TextStyle glow = TextStyle.deserializeFromJson(TextStyle.serializeToJson(TextStyles.STYLE_GLOW()));
        TextStickerOperation.setTextStyle(stickerView, glow);
        // Applied to the current sticker, which is now direct, the read-back glow style gives an
        // OUTER blur mask.
        assertEquals(BlurMaskFilter.Blur.OUTER, direct.getBlurMask());
        assertEquals(Color.GREEN, TextStyle.deserializeFromJson(TextStyle.serializeToJson(TextStyles.STYLE_RAINBOW())).getColor());
    }
}
