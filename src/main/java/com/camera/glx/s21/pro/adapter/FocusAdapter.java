package com.camera.glx.s21.pro.adapter;

import java.util.List;

/** The pro panel's focus list. */
public class FocusAdapter extends ProOptionAdapter {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    final OnItemClickListener listener;

    public FocusAdapter(List<String> items, OnItemClickListener listener) {
        // The focus_mode_ prefix is stripped from these labels, so focus_mode_macro is labelled
        // from macro.
        super(items, "focus_mode_auto", "focus_mode_infinity", "focus_mode_macro", "focus_mode_fixed", "focus_mode_edof", "focus_mode_continuous-picture", "focus_mode_continuous-video");
        this.listener = listener;
    }

    @Override
    void onItemClick(int position) {
        listener.onItemClick(position);
    }
}
