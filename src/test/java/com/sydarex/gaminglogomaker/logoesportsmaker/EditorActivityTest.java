/*
 * Robolectric tests of the editor screen, built on the fields and helpers of EditorTestBase, such
 * as activity, editor, stickers, menu, click, touch and slide. They check that colours, gradients,
 * textures and diagonal fills end up as the StickerView's background, and that a template photo
 * can be faded and then removed by a long press. They also cover the layers popup, the grid
 * toggle, reset, save, and the question about unsaved work on leaving. Several tests count the
 * menu's items to tell which tool set is active.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andprogram.navigationtabbar.NavigationTabBar;
import com.andprogramkotlin.views.DiagonalDrawable;
import com.jaredrummler.android.colorpicker.ColorView;
import com.xiaopo.flying.collageview.CardView;
import com.xiaopo.flying.gradient.WebGradientDrawable;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerUtils;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import lib.kingja.switchbutton.SwitchMultiButton;

/** The editor's background controls and the tools around the canvas. */
public class EditorActivityTest extends EditorTestBase {

    @Test
    public void opensOnTheBackgroundColours() {
        // Three items form the background set. The count grows to 4 while a photo is on the canvas
        // and returns to 3 when the photo goes, as later tests check.
        assertEquals(3, menu.numItems());
        assertTrue(shown(R.id.colorsLayout));
        assertFalse(shown(R.id.patternLayout));
        assertFalse(shown(R.id.diagonalBgLayout));
        assertEquals(View.GONE, view(R.id.seekBarColorLayout).getVisibility());
        // Three tabs: colour, gradient and texture, in the order
        // backgroundTakesColourGradientAndTexture selects them.
        assertEquals(3, ((NavigationTabBar) view(R.id.ntb_colors)).getChildCount());
    }

    @Test
    public void backgroundTakesColourGradientAndTexture() {
        ColorView colorView = view(R.id.colorView);
        // Touches the picker at 30% of its width and height. Whatever colour the picker then
        // reports must be the canvas background.
        touch(colorView, 0.3f, 0.3f);
        assertEquals(colorView.getColor(), ((ColorDrawable) stickers.getBackground()).getColor());

        NavigationTabBar tabs = view(R.id.ntb_colors);
        // The second tab hides the colour picker and shows the gradient list.
        click(tabs.getChildAt(1));
        assertEquals(View.GONE, colorView.getVisibility());
        RecyclerView gradients = view(R.id.gradientsView);
        assertEquals(View.VISIBLE, gradients.getVisibility());
        clickItem(gradients, 0);
        assertTrue(stickers.getBackground() instanceof WebGradientDrawable);

        click(tabs.getChildAt(2));
        clickItem(view(R.id.textureRecyclerView), 0);
        // The texture is recognised by its mirrored tile mode on x.
        assertEquals(Shader.TileMode.MIRROR, ((BitmapDrawable) stickers.getBackground()).getTileModeX());
    }

    @Test
    public void diagonalBackgroundUsesBothColours() {
        menu(1);
        assertTrue(shown(R.id.diagonalBgLayout));
        assertFalse(shown(R.id.colorsLayout));
        // The switch's second child turns on the diagonal fill, which starts with the primary-dark
        // and accent colours.
        click(((SwitchMultiButton) view(R.id.diagonalSwitch)).getChildAt(1));
        assertTrue(stickers.getBackground() instanceof DiagonalDrawable);
        assertTrue(draws(activity.color(R.color.colorPrimaryDark)) && draws(activity.color(R.color.colorAccent)));

        ColorView left = view(R.id.leftColor);
        touch(left, 0.3f, 0.3f);
        // Picking a left colour replaces the primary-dark side while the fill stays diagonal.
        assertTrue(draws(left.getColor()));
        assertFalse(draws(activity.color(R.color.colorPrimaryDark)));
    }

    @Test
    public void templateAddsPhotoWithFadingEdgesUntilLongPressed() throws Exception {
        menu(2);
        assertTrue(shown(R.id.patternLayout));
        // Choosing the first template adds a photo card and makes it the handling card. Its image
        // loads asynchronously, hence the waitFor.
        clickItem(view(R.id.patternRecyclerView), 0);
        CardView card = editor.getCollageView().getHandlingCardView();
        assertNotNull(card);
        waitFor(() -> card.getDrawable() != null);
        // A fourth menu item, the fade tool opened next, appears with the photo.
        assertEquals(4, menu.numItems());

        menu(3);
        assertTrue(shown(R.id.fadeEdgeLayout));
        // Each slide's returned value must equal the matching fade getter, so every seek bar
        // drives its own edge.
        assertEquals(slide(view(R.id.topFadeSeekBar), 0.5f), editor.getFadeFromTop());
        assertEquals(slide(view(R.id.bottomFadeSeekBar), 0.2f), editor.getFadeFromBottom());
        assertEquals(slide(view(R.id.leftFadeSeekBar), 0.7f), editor.getFadeFromLeft());
        assertEquals(slide(view(R.id.rightFadeSeekBar), 0.9f), editor.getFadeFromRight());
        // Guards against every slide returning 0, which would make the equalities above pass
        // without any fade.
        assertTrue(editor.getFadeFromTop() > 0);

        // A one-second press in the middle of the canvas, where no sticker lies, reaches the
        // gesture detector as a canvas long press over the photo card.
        long t = SystemClock.uptimeMillis();
        float x = editor.getWidth() / 2f, y = editor.getHeight() / 2f;
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper by a second lets the long-press timeout fire before the up arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertNull(editor.getCollageView().getHandlingCardView());
        // Removing the photo also removes the fade item from the menu.
        assertEquals(3, menu.numItems());
    }

    @Test
    public void layersPopupPicksAStickerAndItsControls() {
        TextSticker text = addText("Team");
        DrawableSticker logo = addLogo();
        click(view(R.id.miniLayersView));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rows = (RecyclerView) popup.getContentView();
        // One row per sticker, in the order they were added.
        assertEquals(2, rows.getAdapter().getItemCount());

        click(row(rows, 0).findViewById(R.id.contentLayout));
        assertEquals(text, stickers.getCurrentSticker());
        // A selected text sticker shows 12 menu items, and a drawable logo shows 3.
        assertEquals(12, menu.numItems());
        click(row(rows, 1).findViewById(R.id.contentLayout));
        assertEquals(logo, stickers.getCurrentSticker());
        assertEquals(3, menu.numItems());
    }

    @Test
    public void gridButtonTogglesTheGrid() {
        ImageView icon = view(R.id.miniGridView);
        click(view(R.id.miniGridLinesView));
        assertTrue(editor.isShowGrid());
        // The icon switches between the grid-off and grid-on drawables to show what the next click
        // will do.
        assertEquals(R.drawable.ic_grid_off_white_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(view(R.id.miniGridLinesView));
        assertFalse(editor.isShowGrid());
        assertEquals(R.drawable.ic_grid_on_white_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resetAsksThenClearsTheCanvas() {
        addText("Team");
        click(view(R.id.resetAllButton));
        // A negative answer leaves the sticker in place.
        answer(null, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, stickers.getStickerCount());

        click(view(R.id.resetAllButton));
        answer(null, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, stickers.getStickerCount());
        // After confirming, the menu is back to the 3 background items with the colour panel open.
        assertEquals(3, menu.numItems());
        assertTrue(shown(R.id.colorsLayout));
    }

    @Test
    public void saveWritesPngThenLeavesAtOnceOrOpensIt() throws Exception {
        addText("Team");
        click(view(R.id.saveAllButton));
        // Looks in the folder that StickerUtils.getFolderName gives for GamingLogo, where one save
        // must have left exactly one file.
        File[] saved = new File(StickerUtils.getFolderName("GamingLogo")).listFiles();
        assertEquals(1, saved.length);
        String path = saved[0].getAbsolutePath();
        byte[] png = Files.readAllBytes(saved[0].toPath());
        // The bytes must decode to a bitmap, showing the file is a readable image.
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));

        View decor = activity.getWindow().getDecorView();
        TextView message = decor.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("saved in " + path, message.getText().toString());
        // Pressing back right after a save leaves without asking.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // The snackbar's action opens ViewImageActivity with the saved path in the ImgUrl extra.
        click(decor.findViewById(com.google.android.material.R.id.snackbar_action));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(path, viewer.getStringExtra("ImgUrl"));
    }

    @Test
    public void backAsksBeforeLeavingUnsavedWork() {
        addText("Team");
        click(view(R.id.saveAllButton));
        // editing a sticker after the save makes the work unsaved again
        touch(stickers, 0.5f, 0.5f);
        activity.onBackPressed();
        // Here the positive answer keeps the activity open and the negative one leaves.
        answer(null, AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer(null, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
