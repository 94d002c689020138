/*
 * Keeps an ordered list of stickers, draws them over the layout's children, and draws a border
 * with a delete handle around the current sticker. Touch handling is a small state machine. A down
 * that lands on a sticker or on the handle is intercepted and picks delete or drag mode. A second
 * finger switches to zoom. Each move rebuilds the sticker's matrix from the one saved when the
 * gesture began. The public methods change the list, the current sticker or a sticker's matrix,
 * then redraw. The listener hears about adds, touch downs and deletions.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stickers in drawing order (index 0 first) and lets the user select, drag, scale,
 * rotate and delete them by touch.
 */
public class StickerView extends FrameLayout {

    /**
     * Callbacks for the owner: addSticker reports adds, a down that selects a sticker reports
     * touches, and remove reports deletions, including deletions made with the handle.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerDeleted(Sticker sticker);
    }

    /**
     * DRAG follows one finger and ZOOM follows two. DELETE is a down on the handle that is waiting
     * for its up. NONE ignores moves until the next down.
     */
    private static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_ZOOM = 2, MODE_DELETE = 3;

    /**
     * Drawing order: index 0 is drawn first, so the last sticker is on top and is the first one
     * hit-tested.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used both as the drawn size of the delete handle and as its touch radius.
     */
    private final float handleRadius = StickerUtils.convertDpToPx(12);
    /**
     * The sticker's matrix when the gesture or second finger began. Each move rebuilds moveMatrix
     * from it, so deltas never pile up: a drag of 10px and then 15px from the down point moves the
     * sticker 15px, not 25px.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * Pivot for pinch scale and rotation, fixed at the midpoint of the two fingers when the second
     * one came down.
     */
    private final PointF midPoint = new PointF();
    private Sticker currentSticker;
    private OnStickerOperationListener onStickerOperationListener;
    private int mode = MODE_NONE;
    private float downX, downY, oldDistance, oldRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setColor(0xFF2196F3);
        borderPaint.setStrokeWidth(StickerUtils.convertDpToPx(1));
        handlePaint.setColor(Color.RED);
        handlePaint.setStrokeWidth(StickerUtils.convertDpToPx(2));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers always appear above them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.isVisible()) sticker.draw(canvas);
        }
        if (currentSticker != null && currentSticker.isVisible()) {
            float[] c = corners(currentSticker);
            // Each pass joins one corner to the next. The % 8 wraps the last edge back to the
            // top-left: i = 6 joins (c[6], c[7]) to (c[0], c[1]).
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            // Half the radius on each side, so the cross on the handle spans one handleRadius.
            float d = handleRadius / 2;
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, borderPaint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, borderPaint);
        }
    }

    /** The sticker's corners on the view, clockwise from its top-left, where the delete handle sits. */
    private float[] corners(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        // The sticker's own rectangle from 0,0 to w,h, mapped through its matrix, so the corners
        // follow any scale or rotation.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        sticker.getMatrix().mapPoints(points);
        return points;
    }

    private boolean isOnDeleteHandle(float x, float y) {
        if (currentSticker == null || !currentSticker.isVisible()) return false;
        float[] c = corners(currentSticker);
        // Only the current, visible sticker has a live handle, and the test is a circle around its
        // mapped top-left corner.
        return Math.hypot(x - c[0], y - c[1]) <= handleRadius;
    }

    private Sticker findStickerAt(float x, float y) {
        // Searched from the end so the topmost sticker wins. Locked stickers are skipped, so a
        // touch on one can select a sticker beneath it.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.isVisible() && !sticker.isLocked() && sticker.contains(x, y)) return sticker;
        }
        return null;
    }

    /**
     * Stickers lie above the children, so a down on one (or on the delete handle) is taken from
     * them; any other down clears the selection and leaves the touch to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the down decides. Once it is intercepted, the rest of the gesture goes to
        // onTouchEvent.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) return false;
        if (isOnDeleteHandle(event.getX(), event.getY()) || findStickerAt(event.getX(), event.getY()) != null) {
            return true;
        }
        setCurrentSticker(null);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Checked before the sticker hit test, so the handle wins even where it overlaps
                // another sticker.
                if (isOnDeleteHandle(downX, downY)) {
                    mode = MODE_DELETE;
                    return true;
                }
                currentSticker = findStickerAt(downX, downY);
                invalidate();
                if (currentSticker == null) {
                    mode = MODE_NONE;
                    // Returning false on a down declines the gesture, so no further events of it
                    // arrive here.
                    return false;
                }
                // Drag offsets are applied to this snapshot.
                downMatrix.set(currentSticker.getMatrix());
                mode = MODE_DRAG;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerTouchedDown(currentSticker);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger during a delete press leaves the delete mode in place. Only
                // pointers 0 and 1 are measured.
                if (currentSticker != null && mode != MODE_DELETE) {
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    // Taken again so the pinch starts from wherever the drag left the sticker.
                    downMatrix.set(currentSticker.getMatrix());
                    mode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    moveMatrix.set(downMatrix);
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    currentSticker.setMatrix(moveMatrix);
                    invalidate();
                } else if (mode == MODE_ZOOM && event.getPointerCount() > 1 && oldDistance > 0) {
                    // Fingers 100px apart at the second down and 150px apart now give a scale of
                    // 1.5. Both the scale and the change in angle pivot on midPoint.
                    float scale = distance(event) / oldDistance;
                    moveMatrix.set(downMatrix);
                    moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    moveMatrix.postRotate(rotation(event) - oldRotation, midPoint.x, midPoint.y);
                    currentSticker.setMatrix(moveMatrix);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a finger ends the pinch. The remaining finger does not resume dragging
                // until a new down.
                if (mode == MODE_ZOOM) mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_UP:
                // The sticker is deleted only if the finger is still on the handle when it lifts,
                // so sliding off the handle cancels the deletion.
                if (mode == MODE_DELETE && isOnDeleteHandle(event.getX(), event.getY())) {
                    remove(currentSticker);
                }
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        // Distance between the first two pointers. Callers make sure there are at least two.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // Angle in degrees of the line from pointer 1 to pointer 0. Only differences between two
        // readings are used.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Centres the sticker, shrunk to fit the view if it is bigger, and makes it the current one.
     */
    public void addSticker(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float scale = 1;
        // Before layout the view's size is 0, so scale stays 1 and the centring offsets turn
        // negative.
        if (getWidth() > 0 && getHeight() > 0) {
            // Capped at 1, so stickers are only shrunk. For example, a 2000x500 sticker in a
            // 1080x1920 view gives scale 0.54 and a 1080x270 size, translated by (0, 825).
            scale = Math.min(1, Math.min(getWidth() / w, getHeight() / h));
        }
        Matrix matrix = sticker.getMatrix();
        // Any earlier transform is discarded before the sticker is placed.
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerAdded(sticker);
        invalidate();
    }

    /** Adds nothing when the asset can't be read. */
    public void addStickerFromAssets(String path) {
        DrawableSticker sticker = new DrawableSticker(getContext());
        sticker.setDrawableFromAssets(path);
        // When the asset can't be read there is no drawable, so nothing is added and no listener
        // is called.
        if (sticker.getDrawable() == null) return;
        addSticker(sticker);
    }

    public void addTextSticker(String text) {
        TextSticker sticker = new TextSticker(getContext()).setText(text);
        sticker.resizeText();
        addSticker(sticker);
    }

    /** Changes the current text sticker's text, keeping its centre where it was. */
    public void editTextSticker(String text) {
        if (!(currentSticker instanceof TextSticker)) return;
        TextSticker sticker = (TextSticker) currentSticker;
        // Taken before the text changes, because the new size moves the mapped centre. moveSticker
        // then shifts the new centre back to this point.
        PointF centre = sticker.getMappedCenterPoint();
        sticker.setText(text);
        sticker.resizeText();
        moveSticker(sticker, centre.x, centre.y);
    }

    /** Puts the given sticker in the current one's place, with the same matrix. */
    public boolean replace(Sticker sticker) {
        // Returns false when nothing is selected or no sticker is given.
        if (currentSticker == null || sticker == null) return false;
        if (sticker != currentSticker) {
            // The new sticker takes the current sticker's matrix, so it gets the same position,
            // scale and rotation.
            sticker.setMatrix(currentSticker.getMatrix());
            // Replaced at the same index, so the drawing order is kept. No listener is called.
            stickers.set(stickers.indexOf(currentSticker), sticker);
            currentSticker = sticker;
        }
        invalidate();
        return true;
    }

    public void moveSticker(Sticker sticker, float x, float y) {
        PointF centre = sticker.getMappedCenterPoint();
        // Post-translation works in view coordinates. A centre at (100, 200) moved to (300, 250)
        // shifts the sticker by (200, 50).
        sticker.getMatrix().postTranslate(x - centre.x, y - centre.y);
        invalidate();
    }

    public void rotateSticker(Sticker sticker, float degrees) {
        PointF centre = sticker.getMappedCenterPoint();
        // Rotates by the difference, so degrees is an absolute angle. At 30° now, asking for 90
        // post-rotates by 60 about the mapped centre.
        sticker.getMatrix().postRotate(degrees - sticker.getCurrentAngle(), centre.x, centre.y);
        invalidate();
    }

    /**
     * @param direction 1 mirrors the current sticker horizontally, 2 vertically
     */
    public void flipCurrentSticker(int direction) {
        if (currentSticker == null) return;
        float cx = currentSticker.getWidth() / 2f, cy = currentSticker.getHeight() / 2f;
        if (direction == 1) {
            // Pre-scaling mirrors the sticker in its own space about its own centre, so it stays
            // in place and keeps its rotation. Any other direction only redraws.
            currentSticker.getMatrix().preScale(-1, 1, cx, cy);
        } else if (direction == 2) {
            currentSticker.getMatrix().preScale(1, -1, cx, cy);
        }
        invalidate();
    }

    public void showError() {
        Toast.makeText(getContext(), R.string.sticker_select_error, Toast.LENGTH_SHORT).show();
    }

    /** Removes the sticker and reports it as deleted. */
    public boolean remove(Sticker sticker) {
        // A sticker that is not in the list returns false and triggers no callback.
        if (!stickers.remove(sticker)) return false;
        // Removing the current sticker clears the selection, which also hides the border.
        if (sticker == currentSticker) currentSticker = null;
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerDeleted(sticker);
        invalidate();
        return true;
    }

    public void removeAllStickers() {
        // Unlike remove, this calls no listener.
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    /** The live list: reordering it changes the drawing order. */
    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * The sticker is not checked against the list. Null clears the selection.
     */
    public void setCurrentSticker(Sticker sticker) {
        currentSticker = sticker;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }
}
