/*
 * Robolectric tests of EditorView, hosted in an activity window at 200 by 200 px, covering PNG
 * export, touch routing between the photo and stickers, the layers popup and edge fades. The main
 * looper does not run posted work by itself, so the helpers idle it before drawing and advance its
 * clock for delayed work such as long-press detection. A listener records most callbacks as
 * strings in events. It also keeps the path passed to onSave, which the save test reads from disk
 * and expects SavedWorkActivity to list.
 */
package com.xiaopo.flying.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.sydarex.gaminglogomaker.logoesportsmaker.SavedWorkActivity;
import com.xiaopo.flying.listeners.EditorViewListener;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.LayersViewAdapter;
import com.xiaopo.flying.sticker.R;
import com.xiaopo.flying.sticker.Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Set by onSave to the path of the written file; it stays null until a save reports one.
     */
    private String savedPath;

    /** A 200x200 px EditorView in an activity window, recording its events. */
    private EditorView host() {
        // setup() takes the activity through create, start and resume, so the view is attached to
        // a window once it is set as content.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditorView view = new EditorView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        view.setEditorViewListener(new EditorViewListener() {
            public void onPickPhoto() { events.add("pick"); }
            public void onStickerLayerClick(Sticker sticker) { events.add("layerClick"); }
            public void onReplacePhoto() { events.add("replace"); }
            public void onSave(String path) { savedPath = path; }
            public void onReset() { events.add("reset"); }
            public void onPhotoAdded() { events.add("photoAdded"); }
            public void onPhotoRemoved() { events.add("photoRemoved"); }
            public void onDoubleClick(MotionEvent e) { events.add("double"); }
            public void onTouchDown(MotionEvent e) { events.add("touchDown"); }
            public void onStickerViewLock(boolean isLocked) { events.add("lock:" + isLocked); }
        });
        // Runs the layout and any work posted during attachment before the test starts.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static Bitmap solid(int color, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static DrawableSticker sticker(EditorView view, int color) {
        // A 40 by 40 solid sticker; placed in the 200 px view it spans 80 to 120 on each axis
        // around the centre 100,100.
        return new DrawableSticker(view.getContext(), new BitmapDrawable(view.getResources(), solid(color, 40, 40)));
    }

    private static Bitmap draw(EditorView view) {
        // Pending layout and invalidation posted to the looper must run first, or the bitmap could
        // show an older state.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(EditorView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void idleFor(long millis) {
        // Advances the looper clock so delayed callbacks, such as the long-press timeout, fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void savePngWritesTheCanvasWithoutFrameGridOrLabelWhereSavedWorkLooks() throws Exception {
        EditorView view = host();
        view.getStickerView().setBackground(new ColorDrawable(Color.YELLOW));
        view.getNewCardView().setImageBitmap(solid(Color.BLUE, 200, 100));
        view.getStickerView().addSticker(sticker(view, Color.GREEN));
        // Grid lines and the info label are turned on and the sticker stays selected, so the saved
        // image can be checked for leaving all of them out.
        view.showGridLines(true);
        view.showInfoLabel(-1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(view.getStickerView().getCurrentSticker());

        // The save name is the app name with its spaces removed.
        String name = view.getContext().getString(com.sydarex.gaminglogomaker.logoesportsmaker.R.string.app_name).replace(" ", "");
        view.savePng(name);

        assertNotNull(savedPath);
        Bitmap png;
        try (FileInputStream in = new FileInputStream(savedPath)) {
            png = BitmapFactory.decodeStream(in);
        }
        assertEquals(200, png.getWidth());
        assertEquals(200, png.getHeight());
        assertEquals(Color.YELLOW, png.getPixel(100, 20));
        assertEquals(Color.BLUE, png.getPixel(66, 60));
        assertEquals(Color.GREEN, png.getPixel(100, 100));
        // frame corner and delete handle of the selected sticker, grid line, info label
        assertEquals(Color.GREEN, png.getPixel(81, 81));
        assertEquals(Color.BLUE, png.getPixel(67, 140));
        assertEquals(Color.YELLOW, png.getPixel(100, 190));

        // The loop waits up to 5 s of real time for the list to fill, idling the main looper each
        // round so results posted to it reach the adapter.
        SavedWorkActivity saved = Robolectric.buildActivity(SavedWorkActivity.class).setup().get();
        RecyclerView list = saved.findViewById(com.sydarex.gaminglogomaker.logoesportsmaker.R.id.savedItemList);
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void canvasTouchesReportTouchDownButNotALongPressOnASticker() {
        EditorView view = host();
        view.getNewCardView().setImageBitmap(solid(Color.BLUE, 200, 200));
        view.getStickerView().addSticker(sticker(view, Color.GREEN));
        assertEquals(Arrays.asList("photoAdded"), events);

        // a long press on the sticker is the sticker's: no canvas event, the photo stays
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // Holding past the long-press timeout over the sticker fires no canvas callback and leaves
        // the photo handled.
        idleFor(ViewConfiguration.getLongPressTimeout() + 200);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(Arrays.asList("photoAdded"), events);
        assertNotNull(view.getCollageView().getHandlingCardView());

        // 20,20 is outside the sticker's 80 to 120 span, so the tap goes to the canvas: it logs
        // touchDown, clears the sticker selection and keeps the photo handled.
        touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        touch(view, MotionEvent.ACTION_UP, 20, 20);
        assertEquals(Arrays.asList("photoAdded", "touchDown"), events);
        assertNull(view.getStickerView().getCurrentSticker());
        assertNotNull(view.getCollageView().getHandlingCardView());
    }

    @Test
    public void layersPopupReordersDrawingAndSelectsAndLocks() {
        EditorView view = host();
        DrawableSticker red = sticker(view, Color.RED);
        DrawableSticker green = sticker(view, Color.GREEN);
        view.getStickerView().addSticker(red);
        view.getStickerView().addSticker(green);
        view.getStickerView().setCurrentSticker(null);
        // The sticker added last draws on top, so the centre pixel is green.
        assertEquals(Color.GREEN, draw(view).getPixel(100, 100));

        view.showLayersPopup(view);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's application shadow keeps the last popup shown, which lets the test reach
        // the rows the editor built.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rows = (RecyclerView) popup.getContentView();
        assertEquals(2, rows.getChildCount());

        // what ItemMoveCallback.onMove does when the drag handle moves row 1 onto row 0
        ((LayersViewAdapter) rows.getAdapter()).onRowMoved(1, 0);
        // After the move, green is first in the sticker list and red now draws over it at the
        // centre.
        assertSame(green, view.getStickerView().getStickers().get(0));
        assertEquals(Color.RED, draw(view).getPixel(100, 100));

        // the drop rebinds the rows (onRowClear)
        rows.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // After rebinding, row 1 holds red and row 0 holds green. The content click selects red,
        // the lock button locks green, and layerClick then lock:true are logged.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contentLayout).performClick();
        assertSame(red, view.getStickerView().getCurrentSticker());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lockStickerBtn).performClick();
        assertTrue(green.isLocked());
        assertEquals(Arrays.asList("layerClick", "lock:true"), events);
    }

    @Test
    public void fadesEraseThePhotoTowardsTheChosenEdges() {
        EditorView view = host();
        view.getNewCardView().setImageBitmap(solid(Color.BLUE, 200, 200));

        // A 100 px top fade takes alpha from near 0 at y 1, through a partial value at y 50, to
        // full blue at y 150; the left edge stays opaque.
        view.setFadeFromTop(100);
        assertEquals(100, view.getFadingEdgeLayout().getFadeSizeTop());
        Bitmap top = draw(view);
        assertTrue(Color.alpha(top.getPixel(100, 1)) < 10);
        int middle = Color.alpha(top.getPixel(100, 50));
        assertTrue(middle > 60 && middle < 200);
        assertEquals(Color.BLUE, top.getPixel(100, 150));
        assertEquals(Color.BLUE, top.getPixel(1, 150));

        // The fourth argument sets the right fade and the zeros clear the rest. The top turns
        // opaque, alpha drops near x 198, and x 140, outside the 150 to 200 band, stays blue.
        view.setFade(0, 0, 0, 50);
        assertEquals(0, view.getFadeFromTop());
        assertEquals(50, view.getFadingEdgeLayout().getFadeSizeRight());
        Bitmap right = draw(view);
        assertEquals(Color.BLUE, right.getPixel(100, 1));
        assertTrue(Color.alpha(right.getPixel(198, 100)) < 20);
        assertEquals(Color.BLUE, right.getPixel(140, 100));
    }
}
