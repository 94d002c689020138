/*
 * Exercises StickerView through its public calls and dispatched touches under Robolectric with
 * native graphics, so drawing and pixel reads behave as on a device. setUp gives each test a fresh
 * 400 by 400 view and a listener that appends "added", "touched" or "deleted" to events, so a test
 * can assert the order of callbacks as one string. Added stickers land at the view's centre,
 * 200,200, which the touch coordinates below start from. The later tests drive
 * DrawableStickerOperation and TextStickerOperation on the current sticker and check the resulting
 * bitmaps.
 */
package com.xiaopo.flying.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance per test method, so this log starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();
    private StickerView stickerView;

    @Before
    public void setUp() {
        stickerView = new StickerView(context);
        // An exact measure and layout give the view its 400 px size before any sticker is added;
        // the centring of new stickers at 200,200 relies on it.
        stickerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        stickerView.layout(0, 0, 400, 400);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                events.add("added");
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                events.add("touched");
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                events.add("deleted");
            }
        });
    }

    /** A 100 x 100 opaque red sticker, centred at 200,200 once added. */
    private DrawableSticker redSticker() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // Matching the target density to the bitmap's own stops BitmapDrawable from scaling its
        // intrinsic size to the screen density, keeping the sticker at 100 by 100 px.
        drawable.setTargetDensity(bitmap.getDensity());
        return new DrawableSticker(context, drawable);
    }

    private boolean touch(int action, float x, float y) {
        // Down time 0 and meta state 0. Sending the event through dispatchTouchEvent runs the
        // view's full touch handling, and the returned flag tells whether the view consumed it.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        return stickerView.dispatchTouchEvent(event);
    }

    @Test
    public void touchSelectsTopmostUnlockedVisibleStickerAndDragMovesIt() {
        DrawableSticker bottom = redSticker(), top = redSticker();
        stickerView.addSticker(bottom);
        stickerView.addSticker(top);
        assertEquals(new PointF(200, 200), top.getMappedCenterPoint());

        // Clearing the selection makes the next down pick a sticker by hit testing rather than
        // keep the last added one.
        stickerView.setCurrentSticker(null);
        // 210,210 lies inside both stickers, which span 150 to 250 on each axis; the one added
        // later is on top and wins, and the listener logs "touched".
        assertTrue(touch(MotionEvent.ACTION_DOWN, 210, 210));
        assertSame(top, stickerView.getCurrentSticker());
        assertEquals("[added, added, touched]", events.toString());

        // The drag moves by 50,30 from the down point, so the centre goes from 200,200 to 250,230.
        touch(MotionEvent.ACTION_MOVE, 260, 240);
        touch(MotionEvent.ACTION_UP, 260, 240);
        assertEquals(new PointF(250, 230), top.getMappedCenterPoint());

        // 245,225 falls inside both stickers; with top locked it is passed over and bottom is
        // picked.
        top.setLocked(true);
        touch(MotionEvent.ACTION_DOWN, 245, 225);
        assertSame(bottom, stickerView.getCurrentSticker());
        touch(MotionEvent.ACTION_UP, 245, 225);

        bottom.setVisible(false);
        // With top locked and bottom hidden, no sticker can take the touch, so the view declines
        // the event and clears the selection.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 200, 200));
        assertNull(stickerView.getCurrentSticker());
    }

    @Test
    public void assetStickerKeepsItsPath() {
        // An asset sticker becomes the current one, is centred like any other and keeps the asset
        // path it was loaded from.
        stickerView.addStickerFromAssets("textbox/box_plain.png");
        DrawableSticker sticker = (DrawableSticker) stickerView.getCurrentSticker();
        assertEquals("textbox/box_plain.png", sticker.getAssetsPath());
        assertEquals(new PointF(200, 200), sticker.getMappedCenterPoint());

        // a missing asset changes nothing
        Drawable shown = sticker.getDrawable();
        // The failed load keeps the very same drawable instance and path. A failed add leaves the
        // count at one, and the final draw must still succeed with the kept drawable.
        sticker.setDrawableFromAssets("textbox/missing.png");
        assertSame(shown, sticker.getDrawable());
        assertEquals("textbox/box_plain.png", sticker.getAssetsPath());
        stickerView.addStickerFromAssets("textbox/missing.png");
        assertEquals(1, stickerView.getStickerCount());
        stickerView.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void moveRotateAndFlipKeepTheirCentre() {
        DrawableSticker sticker = redSticker();
        stickerView.addSticker(sticker);
        // moveSticker places the centre at the given point rather than shifting it by that amount.
        stickerView.moveSticker(sticker, 120, 80);
        assertEquals(new PointF(120, 80), sticker.getMappedCenterPoint());

        stickerView.rotateSticker(sticker, 30);
        // Rotating to 30 twice still gives 30, so the angle is absolute, and the centre stays at
        // 120,80.
        stickerView.rotateSticker(sticker, 30);
        assertEquals(30, sticker.getCurrentAngle(), 0.01);
        assertEquals(120, sticker.getMappedCenterPoint().x, 0.01);
        assertEquals(80, sticker.getMappedCenterPoint().y, 0.01);

        stickerView.rotateSticker(sticker, 0);
        // Back at 0 degrees, the unflipped top-left corner sits at 70,30, which is the centre
        // 120,80 minus half of 100. Flip 1 mirrors it across the vertical centre line to 170,30.
        stickerView.flipCurrentSticker(1);
        float[] corner = {0, 0};
        sticker.getMatrix().mapPoints(corner);
        assertEquals(170, corner[0], 0.01);
        assertEquals(30, corner[1], 0.01);
        // The angle reported after a flip is still the one set, not a mirrored value.
        stickerView.rotateSticker(sticker, 30);
        assertEquals(30, sticker.getCurrentAngle(), 0.01);
        stickerView.rotateSticker(sticker, 0);
        // Flip 2 mirrors across the horizontal centre line, so corner y 30 becomes 80 + 50 = 130
        // while the centre stays put.
        stickerView.flipCurrentSticker(2);
        corner = new float[]{0, 0};
        sticker.getMatrix().mapPoints(corner);
        assertEquals(130, corner[1], 0.01);
        assertEquals(120, sticker.getMappedCenterPoint().x, 0.01);
    }

    @Test
    public void editTextStickerKeepsItsCentre() {
        // The new text sticker is selected and centred at 200,200; editing its text widens it
        // around that same centre, within half a pixel.
        stickerView.addTextSticker("A");
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
        int width = sticker.getWidth();
        stickerView.editTextSticker("A longer name");
        assertEquals("A longer name", sticker.getText());
        assertTrue(sticker.getWidth() > width);
        assertEquals(200, sticker.getMappedCenterPoint().x, 0.5);
        assertEquals(200, sticker.getMappedCenterPoint().y, 0.5);
    }

    @Test
    public void deleteHandleRemovesTheCurrentSticker() {
        DrawableSticker sticker = redSticker();
        stickerView.addSticker(sticker);
        // the handle sits on the sticker's top-left corner
        assertTrue(touch(MotionEvent.ACTION_DOWN, 150, 150));
        touch(MotionEvent.ACTION_UP, 150, 150);
        // Centred at 200,200, the 100 px sticker's top-left corner is 150,150, so the tap there
        // deleted it and cleared the selection without logging "touched".
        assertEquals(0, stickerView.getStickerCount());
        assertNull(stickerView.getCurrentSticker());
        assertEquals("[added, deleted]", events.toString());
    }

    @Test
    public void textOperationOnDrawableStickerShowsError() {
        stickerView.addSticker(redSticker());
        // Applying a text operation while a drawable sticker is current shows the
        // sticker_select_error toast.
        TextStickerOperation.setBackgroundWidth(stickerView, 10);
        assertEquals(context.getString(R.string.sticker_select_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyShapeRestoresTheOriginalDrawable() {
        DrawableSticker sticker = redSticker();
        stickerView.addSticker(sticker);
        // Shape 1 swaps in a new bitmap whose corner pixel 2,2 is cleared while the centre 50,50
        // stays red.
        DrawableStickerOperation.convertShape(stickerView, 1);
        Bitmap circle = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
        assertEquals(Color.RED, circle.getPixel(50, 50));

        // Shape 6 brings back the original bitmap, whose corner is red again.
        DrawableStickerOperation.convertShape(stickerView, 6);
        Bitmap original = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        assertEquals(Color.RED, original.getPixel(2, 2));
    }

    @Test
    public void strokeAndShadowAreDrawnAroundTheDrawable() {
        DrawableSticker sticker = redSticker();
        stickerView.addSticker(sticker);
        // A 5 px stroke adds 5 px on each side, giving 100 + 2 * 5 = 110. The blue ring shows at x
        // 1, and the red image, offset by 5, still fills the centre 55,55.
        DrawableStickerOperation.setDrawableStrokeWidth(stickerView, 5);
        DrawableStickerOperation.setDrawableStrokeColor(stickerView, Color.BLUE);
        Bitmap stroked = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        assertEquals(110, stroked.getWidth());
        assertEquals(Color.BLUE, stroked.getPixel(1, 55));
        assertEquals(Color.RED, stroked.getPixel(55, 55));

        // The shadow grows the bitmap again: its top-left stays clear, shadow ink lands near the
        // bottom-right, and the middle stays red.
        DrawableStickerOperation.setDrawableShadow(stickerView, new Shadow(2, 6, 6, Color.BLACK));
        Bitmap shadowed = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        int size = shadowed.getWidth();
        assertEquals(0, Color.alpha(shadowed.getPixel(1, 1)));
        assertTrue(Color.alpha(shadowed.getPixel(size - 5, size - 5)) > 0);
        assertEquals(Color.RED, shadowed.getPixel(size / 2, size / 2));

        // a sticker made from a drawable alone takes a stroke and resets too
        DrawableSticker plain = new DrawableSticker(redSticker().getDrawable());
        plain.setStroke(Color.BLUE, 5);
        assertEquals(110, plain.getWidth());
        // resetDrawableSticker drops the stroke and brings the width back to 100 px.
        plain.resetDrawableSticker();
        assertEquals(100, plain.getWidth());
    }
}
