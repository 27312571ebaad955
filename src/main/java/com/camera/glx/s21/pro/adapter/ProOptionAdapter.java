package com.camera.glx.s21.pro.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.function.main.util.StorageChecker;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A pro panel list (scene, white balance, colour, ISO, focus): one text per camera value; a tap
 * hands the position to the list's listener.
 */
abstract class ProOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The camera values this list has a label for, with the label. */
    public final Map<String, String> labelMap = new LinkedHashMap<>();
    /**
     * Items show in this order, and a tap's position indexes this list.
     */
    final List<String> items;

    ProOptionAdapter(List<String> items, String... labelled) {
        this.items = items;
        for (String value : labelled) {
            // substring(11) drops the 11-character focus_mode_ prefix, so focus_mode_auto is
            // labelled from auto.
            labelMap.put(value, StorageChecker.toTitleCase(value.startsWith("focus_mode_") ? value.substring(11) : value));
        }
    }

    abstract void onItemClick(int position);

    String label(String value) {
        String label = labelMap.get(value);
        // A value with no fixed label is titled from its own text.
        return label != null ? label : StorageChecker.toTitleCase(value);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    /**
     * The click reads the position at tap time, so a moved holder reports its current place. It is
     * -1 (NO_POSITION) while the adapter is mid-update.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(label(items.get(position)));
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
