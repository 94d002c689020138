/*
 * Builds the editor canvas as a stack of views and routes edits to it: the StickerView fills the
 * frame and holds the fading photo layer as its first child, while a grid overlay and a bottom
 * label sit above it. Touches go to the StickerView first. A down it refuses starts a canvas
 * gesture, in which a long press inside the handling card removes the photo and a double tap is
 * passed to the listener. The photo, fade, layer-list, copy, save and reset operations all act on
 * the shared StickerView and CollageView. Each reports its outcome to the optional
 * EditorViewListener, and every call to that listener is null-checked first. The layers popup and
 * its adapter are kept in fields so that adding or deleting a sticker can refresh a list that is
 * open.
 */
package com.xiaopo.flying.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.collageview.CardView;
import com.xiaopo.flying.collageview.CollageView;
import com.xiaopo.flying.listeners.EditorViewListener;
import com.xiaopo.flying.listeners.OnStickerOperationAdapter;
import com.xiaopo.flying.listeners.StartDragListener;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.ItemMoveCallback;
import com.xiaopo.flying.sticker.LayersViewAdapter;
import com.xiaopo.flying.sticker.R;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerUtils;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor canvas. The StickerView draws its background, then the photo layer (a FadingEdgeLayout
 * holding the CollageView with the photo card, added as its child), then the stickers. A grid and an
 * info label lie on top.
 */
public class EditorView extends FrameLayout {

    private final StickerView stickerView;
    private final FadingEdgeLayout fadingEdgeLayout;
    private final CollageView collageView;
    private final View gridView;
    private final TextView infoLabel;
    private final GestureDetector gestureDetector;

    private EditorViewListener editorViewListener;
    /**
     * Last fade amounts passed to setFade. They are kept so that each single-edge setter can
     * resend the other three edges unchanged.
     */
    private int fadeTop, fadeBottom, fadeLeft, fadeRight;
    /**
     * True while a touch that went down on empty canvas goes on.
     */
    private boolean canvasTouch;

    /**
     * Stays null until the first showLayersPopup, and each later opening replaces it with a new
     * popup and adapter. refreshLayers reads it to tell whether the list is on screen.
     */
    private PopupWindow layersPopup;
    private LayersViewAdapter layersAdapter;
    /**
     * Stays null until a popup has been built. requestDrag uses it, and only rows of that popup's
     * list can ask for a drag.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Keeps an open layers list in step with the canvas: adding or deleting a sticker goes through
     * refreshLayers, which re-binds the rows.
     */
    private final OnStickerOperationAdapter onStickerOperationAdapter = new OnStickerOperationAdapter() {
        @Override
        public void onStickerAdded(Sticker sticker) {
            refreshLayers();
        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            refreshLayers();
        }
    };

    /**
     * Links the layers list to the canvas. A row asking to be dragged is handed to the current
     * ItemTouchHelper, and once a row has moved the StickerView is redrawn so the new order shows.
     */
    private final StartDragListener startDragListener = new StartDragListener() {
        @Override
        public void requestDrag(RecyclerView.ViewHolder viewHolder) {
            itemTouchHelper.startDrag(viewHolder);
        }

        @Override
        public void onRowMoved(int fromPosition, int toPosition) {
            stickerView.invalidate();
        }
    };

    public EditorView(Context context) {
        this(context, null);
    }

    public EditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp, used below for the grid stroke and the label padding.
        final float density = getResources().getDisplayMetrics().density;

        stickerView = new StickerView(context);
        stickerView.setOnStickerOperationListener(onStickerOperationAdapter);
        addView(stickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        fadingEdgeLayout = new FadingEdgeLayout(context);
        collageView = new CollageView(context);
        fadingEdgeLayout.addView(collageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inserting at index 0 rather than appending places the photo layer before any other child
        // of the StickerView.
        stickerView.addView(fadingEdgeLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0x99FFFFFF);
        gridPaint.setStrokeWidth(density);
        gridView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // Draws the two inner lines in each direction at thirds, giving a 3x3 grid. On a
                // 900 px wide view the vertical lines fall at x = 300 and x = 600.
                for (int i = 1; i < 3; i++) {
                    float x = getWidth() * i / 3f, y = getHeight() * i / 3f;
                    canvas.drawLine(x, 0, x, getHeight(), gridPaint);
                    canvas.drawLine(0, y, getWidth(), y, gridPaint);
                }
            }
        };
        // Stays hidden until showGridLines(true). It is added after the StickerView, so it draws
        // over the canvas.
        gridView.setVisibility(GONE);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        infoLabel = new TextView(context);
        infoLabel.setTextColor(Color.WHITE);
        infoLabel.setBackgroundColor(0x99000000);
        // 6 dp in pixels, for example 18 px at density 3. The label gets twice this on each side,
        // this much above and below, and this as its bottom margin.
        int pad = (int) (6 * density);
        infoLabel.setPadding(2 * pad, pad, 2 * pad, pad);
        infoLabel.setVisibility(GONE);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        labelParams.bottomMargin = pad;
        addView(infoLabel, labelParams);

        // Receives only canvas touches from dispatchTouchEvent, so a gesture that starts on a
        // sticker never reaches it.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                CardView card = collageView.getHandlingCardView();
                // Removes the photo only when the press lands within the handling card's bounds,
                // with the right and bottom edges excluded. With no card, a long press does
                // nothing.
                if (card != null && e.getX() >= card.getLeft() && e.getX() < card.getRight()
                        && e.getY() >= card.getTop() && e.getY() < card.getBottom()) {
                    removePhoto();
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (editorViewListener != null) editorViewListener.onDoubleClick(e);
                // Returning true claims the double tap even when no listener is set.
                return true;
            }
        });
    }

    /**
     * The StickerView answers a down that hits no sticker with false: that touch belongs to the
     * canvas (onTouchDown, long press on the photo, double tap).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first. On a down, handled is false only when no child took it.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture on the down and kept until the next down, so the moves and
            // the up of a canvas touch also reach the gesture detector.
            canvasTouch = !handled;
            if (canvasTouch && editorViewListener != null) editorViewListener.onTouchDown(ev);
        }
        if (canvasTouch) gestureDetector.onTouchEvent(ev);
        // Answering true for a canvas down keeps the rest of that gesture coming to this view, and
        // long-press and double-tap detection need those events.
        return handled || canvasTouch;
    }

    public void setEditorViewListener(EditorViewListener editorViewListener) {
        this.editorViewListener = editorViewListener;
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public OnStickerOperationAdapter getOnStickerOperationAdapter() {
        return onStickerOperationAdapter;
    }

    public CollageView getCollageView() {
        return collageView;
    }

    public FadingEdgeLayout getFadingEdgeLayout() {
        return fadingEdgeLayout;
    }

    /**
     * Adds a photo card behind the stickers and makes it the handling card.
     */
    public CardView getNewCardView() {
        // Each call stacks a new card over any cards already in the CollageView. removePhoto later
        // clears all of them at once.
        CardView card = new CardView(getContext());
        collageView.addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        collageView.setHandlingCardView(card);
        if (editorViewListener != null) editorViewListener.onPhotoAdded();
        return card;
    }

    private void removePhoto() {
        // Does nothing without a handling card, so onPhotoRemoved fires only when a photo was
        // there. resetAll relies on this.
        if (collageView.getHandlingCardView() == null) return;
        // Removes every card, not only the handling one, then clears the reference so later long
        // presses find no card.
        collageView.removeAllViews();
        collageView.setHandlingCardView(null);
        if (editorViewListener != null) editorViewListener.onPhotoRemoved();
    }

    /**
     * @param textRes string to show, or -1 for the hint on removing the photo
     */
    public void showInfoLabel(int textRes) {
        infoLabel.setText(textRes == -1 ? R.string.editor_view_photo_hint : textRes);
        infoLabel.setVisibility(VISIBLE);
    }

    public void hideInfoLabel() {
        infoLabel.setVisibility(GONE);
    }

    public void showGridLines(boolean show) {
        gridView.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isShowGrid() {
        return gridView.getVisibility() == VISIBLE;
    }

    public int getFadeFromTop() {
        return fadeTop;
    }

    public int getFadeFromBottom() {
        return fadeBottom;
    }

    public int getFadeFromLeft() {
        return fadeLeft;
    }

    public int getFadeFromRight() {
        return fadeRight;
    }

    public void setFadeFromTop(int fade) {
        // Each single-edge setter goes through setFade with the stored values for the other edges.
        // This keeps the fields and the FadingEdgeLayout in step.
        setFade(fade, fadeBottom, fadeLeft, fadeRight);
    }

    public void setFadeFromBottom(int fade) {
        setFade(fadeTop, fade, fadeLeft, fadeRight);
    }

    public void setFadeFromLeft(int fade) {
        setFade(fadeTop, fadeBottom, fade, fadeRight);
    }

    public void setFadeFromRight(int fade) {
        setFade(fadeTop, fadeBottom, fadeLeft, fade);
    }

    /**
     * Fades the photo's edges, each 0..100.
     */
    public void setFade(int top, int bottom, int left, int right) {
        fadeTop = top;
        fadeBottom = bottom;
        fadeLeft = left;
        fadeRight = right;
        fadingEdgeLayout.setFadeEdges(top, bottom, left, right);
    }

    /**
     * Lists the stickers (index 0 is drawn first); dragging a row reorders the canvas. A second
     * call closes the list.
     */
    public void showLayersPopup(View anchor) {
        // Works as a toggle: if the list is already open, this call only closes it.
        if (layersPopup != null && layersPopup.isShowing()) {
            layersPopup.dismiss();
            return;
        }
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter and touch helper are made on each opening. Overwriting the fields makes
        // refreshLayers and startDragListener use the latest pair.
        layersAdapter = new LayersViewAdapter(stickerView.getStickers(), startDragListener);
        layersAdapter.setOnItemClickedListener(new LayersViewAdapter.OnItemClickedListener() {
            @Override
            public void onItem(Sticker sticker) {
                stickerView.setCurrentSticker(sticker);
                stickerView.invalidate();
                // The listener is told after the sticker has become current, so it sees the new
                // selection.
                if (editorViewListener != null) editorViewListener.onStickerLayerClick(sticker);
            }

            @Override
            public void onVisibility(boolean isVisible) {
                stickerView.invalidate();
            }

            @Override
            public void onLock(boolean isLock) {
                stickerView.invalidate();
                if (editorViewListener != null) editorViewListener.onStickerViewLock(isLock);
            }
        });
        // The helper's drag rules come from ItemMoveCallback over this adapter. Rows start a drag
        // through startDragListener.requestDrag.
        itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(layersAdapter));
        itemTouchHelper.attachToRecyclerView(list);
        list.setAdapter(layersAdapter);
        // The width is 220 dp, for example 660 px at density 3, and the height wraps the rows.
        layersPopup = new PopupWindow(list, (int) (220 * getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layersPopup.setBackgroundDrawable(new ColorDrawable(0xEE222222));
        layersPopup.showAsDropDown(anchor);
    }

    private void refreshLayers() {
        // Only a list that is showing is refreshed. Before the first popup layersPopup is null,
        // and the call does nothing.
        if (layersPopup != null && layersPopup.isShowing()) layersAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a copy of the current sticker, slightly offset from it.
     */
    public void copySticker() {
        Sticker current = stickerView.getCurrentSticker();
        Sticker copy;
        // Only text and drawable stickers are copied. With no current sticker, or with another
        // kind, instanceof fails and the method returns without change.
        if (current instanceof TextSticker) {
            copy = ((TextSticker) current).copy();
        } else if (current instanceof DrawableSticker) {
            DrawableSticker source = (DrawableSticker) current;
            // Built from the current drawable, then given the source's original drawable, assets
            // path and alpha.
            DrawableSticker drawableCopy = new DrawableSticker(getContext(), source.getCurrentDrawable());
            drawableCopy.setOriginalDrawable(source.getOriginalDrawable());
            drawableCopy.setAssetsPath(source.getAssetsPath());
            drawableCopy.setAlpha(source.getAlpha());
            copy = drawableCopy;
        } else {
            return;
        }
        // The copy is added first and placed afterwards, so the matrix set below replaces whatever
        // placement addSticker gave it.
        stickerView.addSticker(copy);
        copy.setMatrix(current.getMatrix());
        float offset = 20 * getResources().getDisplayMetrics().density;
        // postTranslate applies after the copied transform, so the shift is in screen space: 20 dp
        // right and down, for example 60 px each way at density 3.
        copy.getMatrix().postTranslate(offset, offset);
        stickerView.invalidate();
    }

    /**
     * Writes the canvas (background, photo, stickers; no selection frame, grid or label) as a PNG
     * into StickerUtils.getFolderName(name), then calls onSave with its path.
     */
    public void savePng(String name) {
        // Deselecting first keeps the selection frame out of the image. The sticker stays
        // deselected afterwards.
        stickerView.setCurrentSticker(null);
        // Only the StickerView is drawn, so the grid and label, which are its siblings in this
        // frame, stay out of the image. The view must be laid out, because a zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        stickerView.draw(new Canvas(bitmap));
        File folder = new File(StickerUtils.getFolderName(name));
        // If the folder cannot be created, opening the stream fails and the catch below handles
        // it.
        folder.mkdirs();
        // The millisecond timestamp keeps repeated saves under the same name from overwriting one
        // another.
        File file = new File(folder, name + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("EditorView", "PNG not saved", e);
            // On failure onSave is not called, and the error goes only to the log.
            return;
        }
        if (editorViewListener != null) editorViewListener.onSave(file.getAbsolutePath());
    }

    /**
     * Removes the stickers, the photo, the background and the fades.
     */
    public void resetAll() {
        // Stickers go first, then the photo (which fires its own onPhotoRemoved only if a photo
        // existed), then the background and the fades. onReset comes last.
        stickerView.removeAllStickers();
        removePhoto();
        stickerView.setBackground(null);
        setFade(0, 0, 0, 0);
        if (editorViewListener != null) editorViewListener.onReset();
    }
}
