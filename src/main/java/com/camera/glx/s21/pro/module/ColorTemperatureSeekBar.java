package com.camera.glx.s21.pro.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** Food mode's colour temperature bar: progress 0 to 100, 50 in the middle (no shift). */
public class ColorTemperatureSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }

    OnProgressChangeListener listener;

    public ColorTemperatureSeekBar(Context context) {
        this(context, null);
    }

    public ColorTemperatureSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a max of 100, the middle value 50 means no shift.
        setMax(100);
        // The bar listens to itself. Another setOnSeekBarChangeListener call would replace this,
        // and the progress listener would hear nothing more.
        setOnSeekBarChangeListener(this);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only moves by the user are passed on, so setting the progress from code does not call
        // back.
        if (listener != null && fromUser) {
            listener.onProgressChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
