package com.camera.glx.s21.pro.adapter;

import java.util.List;

/** The pro panel's ISO list. */
public class IsoAdapter extends ProOptionAdapter {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    final OnItemClickListener listener;

    public IsoAdapter(List<String> items, OnItemClickListener listener) {
        // There are no fixed labels; every ISO value is shown as its own text in title case.
        super(items);
        this.listener = listener;
    }

    @Override
    void onItemClick(int position) {
        listener.onItemClick(position);
    }
}
