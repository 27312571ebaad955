package com.camera.glx.s21.pro.adapter;

import java.util.List;

/** The pro panel's colour list. */
public class ColorAdapter extends ProOptionAdapter {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    final OnItemClickListener listener;

    public ColorAdapter(List<String> items, OnItemClickListener listener) {
        // These values get a fixed label; any other colour value is labelled from its own text.
        super(items, "none", "mono", "negative", "solarize", "sepia", "posterize", "whiteboard", "blackboard", "aqua");
        this.listener = listener;
    }

    @Override
    void onItemClick(int position) {
        listener.onItemClick(position);
    }
}
