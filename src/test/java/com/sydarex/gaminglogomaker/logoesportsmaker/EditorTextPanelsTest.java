/*
 * Exercises the text sticker and each panel of its twelve-entry menu. Every test adds "Team"
 * through addText, opens panels by menu index and checks that a control changes the matching
 * TextSticker property. Several tests compare the returned seek bar progress directly with that
 * property. The indexes used are 1 basics, 2 colour, 3 font, 4 background, 5 border, 6 spacing, 7
 * stroke, 8 shadow, 9 blur, 10 arc and 11 transform. Where no getter shows the change, the tests
 * compare rendered pixel arrays from pixels instead.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andprogram.navigationtabbar.NavigationTabBar;
import com.jaredrummler.android.colorpicker.ColorView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;

import java.util.Arrays;

import lib.kingja.switchbutton.SwitchMultiButton;

/** Adding a text and each panel of the text menu. */
public class EditorTextPanelsTest extends EditorTestBase {

    /**
     * The colour both swatch pickers are expected to give at index 3.
     */
    private static final int RED = 0xFFF44336;

    /** Taps a colour of a SimpleColorPickerView. */
    private void pickSwatch(int pickerId, int index) {
        // The picker's first child holds the swatches, one child per colour, so index picks by
        // position.
        click(((ViewGroup) ((ViewGroup) view(pickerId)).getChildAt(0)).getChildAt(index));
    }

    @Test
    public void addTextIgnoresEmptyInputAndOpensStyles() {
        click(view(R.id.addTextView));
        // Accepting an empty name adds no sticker.
        answer("", AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, stickers.getStickerCount());

        TextSticker text = addText("Team");
        assertEquals("Team", text.getText());
        assertEquals(12, menu.numItems());
        assertTrue(shown(R.id.patternLayout));
        // Picking style 1 must change at least one rendered pixel.
        int[] before = pixels();
        clickItem(view(R.id.patternRecyclerView), 1);
        assertFalse(Arrays.equals(before, pixels()));

        // a row reused for the plain stroke style drops the shadow and emboss it showed before
        RecyclerView styles = view(R.id.patternRecyclerView);
        // Binding position 2 and then 0 into the same holder acts out a recycled row; after the
        // second bind the sample must have no mask filter and a zero shadow radius.
        RecyclerView.ViewHolder reused = styles.findViewHolderForAdapterPosition(1);
        styles.getAdapter().bindViewHolder(reused, 2);
        styles.getAdapter().bindViewHolder(reused, 0);
        TextView sample = reused.itemView.findViewById(R.id.tvStyleView);
        assertNull(sample.getPaint().getMaskFilter());
        assertEquals(0, sample.getPaint().getShadowLayerRadius(), 0);
    }

    @Test
    public void basicsChangeTransparencyFormatTextCopyAndFlips() {
        TextSticker text = addText("Team");
        menu(1);
        assertTrue(shown(R.id.touchControlLayout));
        // Transparency is inverted as for logos: alpha is 255 - p. The label shows p as a
        // truncated percentage of 255, so p of 191 gives 74.9 and the text 74%.
        int p = slide(view(R.id.sticker_transparency_seekbar), 0.75f);
        assertEquals(255 - p, text.getAlpha());
        assertEquals((int) (100.0 * p / 255) + "%", ((TextView) view(R.id.sticker_transparency_text)).getText().toString());

        click(view(R.id.toggle_right));
        // The right toggle maps to ALIGN_OPPOSITE.
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.getTextAlignment());
        click(view(R.id.toggle_bold));
        click(view(R.id.toggle_italic));
        click(view(R.id.toggle_underline));
        // Each style toggle sets its own flag, and all three are on after the clicks.
        assertTrue(text.isBoldText() && text.isItalicText() && text.isUnderlineText());

        click(view(R.id.editButton));
        // Edit reopens the text dialog, and the answer replaces the sticker's text.
        answer("Clan", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Clan", text.getText());
        click(view(R.id.flipHButton));
        assertTrue(matrix(text)[Matrix.MSCALE_X] < 0);
        click(view(R.id.flipVButton));
        assertTrue(matrix(text)[Matrix.MSCALE_Y] < 0);
        click(view(R.id.copyButton));
        assertEquals(2, stickers.getStickerCount());
        // The copy becomes the selected sticker and carries the edited text.
        assertEquals("Clan", ((TextSticker) stickers.getCurrentSticker()).getText());
    }

    @Test
    public void colourBackgroundAndStrokePanelsShareTheColourPicker() {
        TextSticker text = addText("Team");
        ColorView colorView = view(R.id.colorView);
        NavigationTabBar tabs = view(R.id.ntb_colors);
        menu(2);
        assertTrue(shown(R.id.colorsLayout));
        // A tap near the top right of the colour field picks a colour, which must then appear as
        // an exact pixel of the text.
        touch(colorView, 0.9f, 0.1f);
        assertTrue(draws(colorView.getColor()));
        click(tabs.getChildAt(1));
        clickItem(view(R.id.gradientsView), 0);
        int[] gradient = pixels();
        // Once a gradient fills the text, the plain colour no longer appears as an exact pixel.
        assertFalse(draws(colorView.getColor()));
        click(tabs.getChildAt(2));
        clickItem(view(R.id.textureRecyclerView), 0);
        // The texture tab changes the rendering again, as the comparison with the gradient
        // snapshot shows.
        assertFalse(Arrays.equals(gradient, pixels()));

        menu(4);
        // The background entry reuses the same tab bar with two tabs and shows the alpha bar.
        assertEquals(2, tabs.getChildCount());
        assertEquals(View.VISIBLE, view(R.id.colorAlphaSeekBar).getVisibility());
        click(tabs.getChildAt(0));
        touch(colorView, 0.5f, 0.5f);
        // The background colour lands in the first colour of the rectangle drawable, and its alpha
        // equals the progress as is, not inverted.
        assertEquals(colorView.getColor(), text.getRectangleDrawable().getColors()[0]);
        assertEquals(slide(view(R.id.colorAlphaSeekBar), 0.5f), text.getBackgroundAlpha());

        menu(7);
        // The stroke entry gives three tabs and hides the alpha bar; the stroke width is the
        // progress, truncated to int for the comparison.
        assertEquals(3, tabs.getChildCount());
        assertEquals(View.GONE, view(R.id.colorAlphaSeekBar).getVisibility());
        assertEquals(slide(view(R.id.strokeWidthSeekBar), 0.5f), (int) text.getStrokeWidth());
        assertTrue(text.getStrokeWidth() > 0);
    }

    @Test
    public void fontsAndSpacing() {
        TextSticker text = addText("Team");
        menu(3);
        assertTrue(shown(R.id.fontLayout));
        clickItem(view(R.id.fontPickerView), 0);
        // Picking the first font sets a typeface on the sticker.
        assertNotNull(text.getTypeface());

        menu(6);
        assertTrue(shown(R.id.spacingLayout));
        slide(view(R.id.letterSpacingSeekBar), 0.5f);
        // Letter spacing is only checked to grow. Line spacing and the horizontal and vertical
        // paddings equal the progress, the paddings as the rectangle drawable's width and height.
        assertTrue(text.getLetterSpacingExtra() > 0);
        assertEquals(slide(view(R.id.lineSpacingSeekBar), 0.5f), (int) text.getLineSpacingExtra());
        assertEquals(slide(view(R.id.horizontalPaddingSeekBar), 0.9f), text.getRectangleDrawable().getWidth());
        assertEquals(slide(view(R.id.verticalPaddingSeekBar), 0.9f), text.getRectangleDrawable().getHeight());
    }

    @Test
    public void borderAndShadowPanels() {
        TextSticker text = addText("Team");
        menu(5);
        assertTrue(shown(R.id.textBorderLayout));
        pickSwatch(R.id.borderColorView, 3);
        // Swatch 3 sets the rectangle's stroke colour, and border width and corner radius follow
        // their bars one to one.
        assertEquals(RED, text.getRectangleDrawable().getStrokeColor());
        assertEquals(slide(view(R.id.borderSeekBar), 0.5f), text.getBorderWidth());
        assertEquals(slide(view(R.id.cornerSeekBar), 0.5f), text.getCornerRadius());

        menu(8);
        assertTrue(shown(R.id.shadowLayout));
        pickSwatch(R.id.shadow_color_picker, 3);
        // The shadow takes swatch 3 as its colour and the bar's progress as its radius.
        assertEquals(RED, text.getShadowLayer().getShadowColor());
        assertEquals(slide(view(R.id.shadowSeekBar), 0.5f), (int) text.getShadowLayer().getShadowRadius());
        float dx = text.getShadowLayer().getShadowDx();
        // A tap near the right edge of the shadow dpad shifts the shadow one pixel to the right.
        touch(view(R.id.dpad_shadow), 0.95f, 0.5f);
        assertEquals(dx + 1, text.getShadowLayer().getShadowDx(), 0.01);
    }

    @Test
    public void blurArcAndTransformPanels() {
        TextSticker text = addText("Team");
        menu(9);
        assertTrue(shown(R.id.blurLayout));
        click(((SwitchMultiButton) view(R.id.blurSwitch)).getChildAt(1));
        // The second switch option selects the NORMAL blur, and the radius follows the bar.
        assertEquals(BlurMaskFilter.Blur.NORMAL, text.getBlurMask());
        assertEquals(slide(view(R.id.blur_radius_seekbar), 0.5f), (int) text.getBlurMaskRadius());

        menu(10);
        assertTrue(shown(R.id.arcTextLayout));
        click(((SwitchMultiButton) view(R.id.arcSwitch)).getChildAt(1));
        assertTrue(text.isArcText());
        click(((SwitchMultiButton) view(R.id.arcSweepSwitch)).getChildAt(1));
        // The second sweep option gives a start of 140 and a sweep of -180 degrees.
        assertEquals(140f, text.getArcStartAngle(), 0.01);
        assertEquals(-180f, text.getArcSweepAngle(), 0.01);
        // Touching the knob at its right edge sets the start angle to about 90 degrees, within
        // one.
        touch(view(R.id.crollerStarAngle), 1f, 0.5f);
        assertEquals(90f, text.getArcStartAngle(), 1);

        menu(11);
        assertTrue(shown(R.id.adjustControlLayout));
        float x = text.getMappedCenterPoint().x;
        touch(view(R.id.dpad), 0.95f, 0.5f);
        // A tap near the right edge of the transform dpad moves the text one pixel right.
        assertEquals(x + 1, text.getMappedCenterPoint().x, 0.01);
        drag(view(R.id.horizontalWheelViewZ), 0.5f, 0.25f);
        // Dragging the Z wheel from its middle to a quarter of its width turns the text 45 degrees
        // and updates the label.
        assertEquals(45f, text.getCurrentAngle(), 0.5);
        assertEquals("Z 45°", ((TextView) view(R.id.tvAngleZ)).getText().toString());
    }
}
