package com.camera.glx.s21.pro.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.function.main.util.StorageChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick settings: slot 0 (settings) and each slot that holds a value ("hdr_on", "night_off",
 * ...); a tap hands the slot's index to the listener.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    final List<String> values;
    final OnItemClickListener listener;
    /**
     * This maps list positions to indexes in values. They differ once a slot is skipped.
     */
    final List<Integer> slots = new ArrayList<>();

    public MenuAdapter(List<String> values, OnItemClickListener listener) {
        this.values = values;
        this.listener = listener;
        // Slots are built now, so getItemCount is right from the start.
        refresh();
    }

    /** The slots again, after a value changed. */
    public void refresh() {
        slots.clear();
        for (int i = 0; i < values.size(); i++) {
            // Slot 0 always shows; others show only with a non-empty value. For example, values
            // [settings, "", hdr_on] give slots [0, 2].
            if (i == 0 || values.get(i).length() > 0) {
                slots.add(i);
            }
        }
        // The whole list is redrawn, since any slot may have moved.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The slot, not the list position, goes to the listener, so a click names the value's
        // index in values.
        int slot = slots.get(position);
        ((TextView) holder.itemView).setText(StorageChecker.toTitleCase(values.get(slot)));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(slot));
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }
}
