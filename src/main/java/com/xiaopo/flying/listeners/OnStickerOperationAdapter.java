/*
 * Lets a listener of sticker operations override just the events it needs, as every method body
 * here is empty.
 */
package com.xiaopo.flying.listeners;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Sticker operation listener with empty bodies.
 */
public class OnStickerOperationAdapter implements StickerView.OnStickerOperationListener {

    @Override
    public void onStickerAdded(Sticker sticker) {
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
    }
}
