/*
 * Base for editor tests: before each test it starts EditorActivity as the app would, with native
 * graphics so drawing yields real pixels. It keeps the editor, its sticker view and its bottom
 * menu in fields. Its helpers act like a user: clicks, taps, drags and seek bar touches go to real
 * views, and each is followed by idling the main looper so posted work has run before the test
 * asserts. addText and addLogo build on click and answer to create a sticker and return the
 * current one, while pixels and draws render the sticker view to check what is on screen.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.andprogram.seekbars.VerticalSeekBar;
import com.darwindeveloper.horizontalscrollmenulibrary.custom_views.HorizontalScrollMenuView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.views.EditorView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Starts the editor as the app does and drives its views as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorTestBase {
    EditorActivity activity;
    EditorView editor;
    StickerView stickers;
    HorizontalScrollMenuView menu;

    @Before
    public void startEditor() {
        // setup carries the activity through create, start and resume, so its views exist; the
        // fields are filled anew before every test.
        activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
        editor = activity.findViewById(R.id.editorView);
        stickers = editor.getStickerView();
        menu = activity.findViewById(R.id.controlsHSMV);
        // Runs what the activity posted during startup before the test begins.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 100 rounds of a 50 ms sleep and an idle, about five seconds; the sleep lets background
     * threads finish and the idle delivers what they posted. The last assert fails the test if the
     * condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    boolean shown(int panelId) {
        return view(panelId).getVisibility() == View.VISIBLE;
    }

    static void click(View v) {
        // performClick returns false when no click listener ran, so a view with no handler fails
        // here instead of passing silently.
        assertTrue(v.performClick());
        idle();
    }

    /** Taps menu entry {@code position} of the bottom menu. */
    void menu(int position) {
        // The menu's first child holds one child per entry, so position is the entry's index in
        // that row.
        click(((ViewGroup) menu.getChildAt(0)).getChildAt(position));
    }

    static void clickItem(RecyclerView list, int position) {
        click(row(list, position));
    }

    /** Row {@code position} of a list, laid out. */
    static View row(RecyclerView list, int position) {
        // Measures and lays out the list at no less than 600 by 600, so rows are bound even when
        // the list has no size yet; a width of 0, for example, becomes 600. If a position still
        // has no view holder after layout, the lookup returns null and reading itemView throws.
        int w = Math.max(list.getWidth(), 600), h = Math.max(list.getHeight(), 600);
        list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + h);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap at a fraction of the view's size. */
    static void touch(View v, float fx, float fy) {
        long t = SystemClock.uptimeMillis();
        // Fractions are of the view's own size and coordinates are local to it: 0.5 and 0.05 on a
        // 200 by 200 view tap at 100, 10. Down and up come 50 ms apart at the same point.
        float x = v.getWidth() * fx, y = v.getHeight() * fy;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void drag(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // The drag runs along the view's horizontal middle: down at fromX, one move to toX, then
        // up there.
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, v.getWidth() * toX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, v.getWidth() * toX, y, 0));
        idle();
    }

    /** Touches a seek bar at a fraction along its length and returns the progress it took. */
    static int slide(SeekBar bar, float fraction) {
        if (bar instanceof VerticalSeekBar) {
            // A vertical bar counts from its bottom, so the fraction is flipped: 0.75 touches a
            // quarter of the way down from the top.
            touch(bar, 0.5f, 1 - fraction);
        } else {
            touch(bar, fraction, 0.5f);
        }
        // A touch that leaves progress at zero fails here, so callers can compare the returned
        // value with the property it should set.
        assertTrue(bar.getProgress() > 0);
        return bar.getProgress();
    }

    /** Answers the dialog on screen: types {@code input} if it has a field, then presses a button. */
    static void answer(String input, int button) {
        // Takes the newest framework AlertDialog. The EditText is found by a depth-first search of
        // its window, and a null input leaves the field untouched.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        if (input != null) {
            ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(input);
        }
        click(dialog.getButton(button));
    }

    static View find(View root, Class<?> type) {
        // Depth-first, pre-order search that returns the root itself when it matches and null when
        // nothing in the tree does.
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    TextSticker addText(String text) {
        click(view(R.id.addTextView));
        answer(text, AlertDialog.BUTTON_POSITIVE);
        // The new text is expected to be the selected sticker once the dialog is accepted;
        // otherwise the cast or later checks fail.
        return (TextSticker) stickers.getCurrentSticker();
    }

    /** Add Logo opens the logo picker for result 5; the picked path comes back as the picker sends it. */
    DrawableSticker addLogo() {
        click(view(R.id.addLogoView));
        // Instead of running the picker, the test checks the started intent and answers it with a
        // result shaped as the picker sends it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EsportsLogoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(EsportsLogoActivity.IMAGE_PATH, "assets://esportslogo/Animals/wolf.png"));
        // Lets the result handling finish before the current sticker is read.
        idle();
        return (DrawableSticker) stickers.getCurrentSticker();
    }

    static float[] matrix(Sticker sticker) {
        float[] values = new float[9];
        // The nine values are the 3 by 3 matrix row by row, read with the Matrix.M* indexes.
        sticker.getMatrix().getValues(values);
        return values;
    }

    int[] pixels() {
        // Draws the sticker view into a fresh ARGB_8888 bitmap and returns one int per pixel, row
        // by row; the view must have a non-zero size.
        Bitmap bitmap = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    boolean draws(int color) {
        for (int p : pixels()) {
            // Only an exact ARGB match counts, so blended edge pixels never satisfy it.
            if (p == color) return true;
        }
        return false;
    }
}
