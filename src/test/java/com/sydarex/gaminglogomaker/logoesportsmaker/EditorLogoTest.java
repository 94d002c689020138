/*
 * Drives the logo sticker through the editor with the helpers of EditorTestBase. Each test starts
 * from addLogo, which hands the editor a picker result and returns the new DrawableSticker. It
 * then opens entries of the three-item logo menu and asserts on that sticker. The first test
 * covers the default logo panel, the second seeds catalogue rows and swaps the logo for one of its
 * category, and the third moves and turns logos in the transform panel.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.gradient.WebGradientDrawable;
import com.xiaopo.flying.sticker.DrawableSticker;

import org.junit.Test;

/** Adding a logo from the picker and the logo menu. */
public class EditorLogoTest extends EditorTestBase {

    @Test
    public void addedLogoBasics() throws Exception {
        DrawableSticker logo = addLogo();
        assertEquals("esportslogo/Animals/wolf.png", logo.getAssetsPath());
        assertEquals(3, menu.numItems());
        assertTrue(shown(R.id.stickerTouchControlLayout));

        // The seek bar and alpha run in opposite directions: progress p gives alpha 255 - p, so a
        // progress of 128 leaves alpha 127.
        int p = slide(view(R.id.drawable_sticker_transparency_seekbar), 0.5f);
        assertEquals(255 - p, logo.getAlpha());
        click(view(R.id.flipHSButton));
        // A horizontal flip shows as a negative x scale in the sticker matrix, and a vertical flip
        // as a negative y scale.
        assertTrue(matrix(logo)[Matrix.MSCALE_X] < 0);
        click(view(R.id.flipVSButton));
        assertTrue(matrix(logo)[Matrix.MSCALE_Y] < 0);

        click(view(R.id.checkButton));
        assertNotNull(editor.getCollageView().getHandlingCardView().getDrawable());
        // waitFor keeps idling and polling until the sticker view background is a gradient, and
        // fails after about five seconds.
        waitFor(() -> stickers.getBackground() instanceof WebGradientDrawable);
        assertEquals(100, editor.getFadeFromTop());
        assertEquals(100, editor.getFadeFromRight());

        // The drawable is kept so the test can show that reset puts in a new drawable object
        // rather than leaving the old one.
        Drawable shaped = logo.getDrawable();
        click(view(R.id.resetButton));
        assertNotSame(shaped, logo.getDrawable());
        // Copy adds a second sticker and selects it: a new object with the same asset path.
        click(view(R.id.copySButton));
        assertEquals(2, stickers.getStickerCount());
        assertNotSame(logo, stickers.getCurrentSticker());
        assertEquals(logo.getAssetsPath(), ((DrawableSticker) stickers.getCurrentSticker()).getAssetsPath());
    }

    @Test
    public void collectionReplacesFromTheSameCategory() throws Exception {
        // The rows MainActivity stores for the logo catalogue.
        DatabaseHandler db = new DatabaseHandler(activity);
        // A '$' in the name marks a premium row and the text before '/' is the category, so
        // tiger$.png becomes a premium Animals row and ninja.png a plain Warriors row.
        for (String path : new String[]{"Animals/tiger$.png", "Animals/wolf.png", "Warriors/ninja.png"}) {
            AssetsContent content = new AssetsContent("esportslogo/" + path, path.contains("$"));
            content.setCategory(path.substring(0, path.indexOf('/')));
            content.setType("esportslogo");
            db.addData(content);
        }
        DrawableSticker logo = addLogo();
        menu(1);
        assertTrue(shown(R.id.patternLayout));
        RecyclerView list = view(R.id.patternRecyclerView);
        // Only the two Animals rows appear for a logo taken from Animals; the Warriors row is left
        // out.
        assertEquals(2, list.getAdapter().getItemCount());
        // The rows wrap their width: each thumbnail must take room and load its logo.
        for (int i = 0; i < 2; i++) {
            ImageView thumbnail = row(list, i).findViewById(R.id.item_image_view);
            waitFor(() -> thumbnail.getWidth() > 0 && thumbnail.getDrawable() != null);
        }
        // The list is shuffled: the premium logo is the one with the ribbon.
        boolean firstIsPremium = row(list, 0).findViewById(R.id.shimmerRibbonView).getVisibility() == View.VISIBLE;
        // Picking the premium row replaces the logo's asset path, so the wolf becomes the tiger.
        clickItem(list, firstIsPremium ? 0 : 1);
        assertEquals("esportslogo/Animals/tiger$.png", logo.getAssetsPath());
    }

    @Test
    public void transformMovesAndTurnsTheLogo() {
        DrawableSticker logo = addLogo();
        menu(2);
        assertTrue(shown(R.id.adjustControlLayout));
        float y = logo.getMappedCenterPoint().y;
        // A tap near the top edge of the dpad moves the logo up by one pixel.
        touch(view(R.id.dpad), 0.5f, 0.05f);
        assertEquals(y - 1, logo.getMappedCenterPoint().y, 0.01);
        // Dragging the X wheel from its middle to a quarter of its width turns the logo 45
        // degrees, and the label shows the new angle.
        drag(view(R.id.horizontalWheelViewX), 0.5f, 0.25f);
        assertEquals(45f, logo.getRotateX(), 0.5);
        assertEquals("X 45°", ((TextView) view(R.id.tvAngleX)).getText().toString());

        // a second logo, picked while the panel is open, takes the panel over
        DrawableSticker second = addLogo();
        // The angle label resets for the new logo, and dpad taps now move only the second logo
        // while the first stays where it was.
        assertEquals("X 0°", ((TextView) view(R.id.tvAngleX)).getText().toString());
        float secondY = second.getMappedCenterPoint().y;
        touch(view(R.id.dpad), 0.5f, 0.05f);
        assertEquals(secondY - 1, second.getMappedCenterPoint().y, 0.01);
        assertEquals(y - 1, logo.getMappedCenterPoint().y, 0.01);
    }
}
