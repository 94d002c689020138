package com.xiaopo.flying.listeners;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.Sticker;

/**
 * Events of the editor canvas (EditorView).
 */
public interface EditorViewListener {

    void onPickPhoto();

    void onStickerLayerClick(Sticker sticker);

    void onReplacePhoto();

    void onSave(String path);

    void onReset();

    void onPhotoAdded();

    void onPhotoRemoved();

    void onDoubleClick(MotionEvent e);

    /**
     * A touch went down on the canvas without hitting a sticker.
     */
    void onTouchDown(MotionEvent e);

    /**
     * Carries the new lock state: true when the view has just been locked.
     */
    void onStickerViewLock(boolean isLocked);
}
