package com.xiaopo.flying.listeners;

import android.widget.SeekBar;

/**
 * SeekBar listener with empty bodies, so callers override only what they need.
 */
public class OnSeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
