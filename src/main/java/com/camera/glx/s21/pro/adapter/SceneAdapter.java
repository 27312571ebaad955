package com.camera.glx.s21.pro.adapter;

import java.util.List;

/** The pro panel's scene list. */
public class SceneAdapter extends ProOptionAdapter {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    final OnItemClickListener listener;

    public SceneAdapter(List<String> items, OnItemClickListener listener) {
        // These scenes get a fixed label. A scene beyond them still shows, titled from its value.
        super(items, "auto", "action", "portrait", "landscape", "night", "night-portrait", "theatre", "beach", "snow", "sunset", "steadyphoto", "fireworks", "sports", "party", "candlelight", "barcode", "hdr");
        this.listener = listener;
    }

    @Override
    void onItemClick(int position) {
        listener.onItemClick(position);
    }
}
