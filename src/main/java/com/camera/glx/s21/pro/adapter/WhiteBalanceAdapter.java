package com.camera.glx.s21.pro.adapter;

import java.util.List;

/** The pro panel's white balance list. */
public class WhiteBalanceAdapter extends ProOptionAdapter {
    /**
     * Called with the adapter position of the option tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    final OnItemClickListener listener;

    public WhiteBalanceAdapter(List<String> items, OnItemClickListener listener) {
        // The option keys are the android.hardware.Camera white balance values, in the order
        // listed here.
        super(items, "auto", "incandescent", "fluorescent", "warm-fluorescent", "daylight", "cloudy-daylight", "twilight", "shade");
        this.listener = listener;
    }

    @Override
    void onItemClick(int position) {
        // The listener is not checked for null, so one must be passed to the constructor.
        listener.onItemClick(position);
    }
}
