package com.camera.pro.sticker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.function.main.effect.cache.EffectFiles;
import com.camera.function.main.storage.sticker.StickerStorage;
import com.galaxy.s21.pro.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The downloaded sticker packs of ManageStickerActivity: each shows its name and a delete button,
 * which removes the pack's folder and sends "update_download_stickers" so the list reloads.
 */
public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.PackViewHolder> {
    private final Context context;
    private final ArrayList<String> names;

    /**
     * The caller's list is kept by reference, so changes to it show up here only after the adapter
     * is notified.
     */
    public StickerAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new PackViewHolder(LayoutInflater.from(context).inflate(R.layout.item_manage_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(PackViewHolder holder, int position) {
        // Captured per bind, so delete acts on the pack shown when this row was last bound.
        final String name = names.get(position);
        holder.name.setText(name);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pack folder is the sticker dir plus the name, so names must be plain folder
                // names.
                EffectFiles.deleteDir(StickerStorage.getStickerDir() + File.separator + name);
                // The row is not removed here; the list changes only when the broadcast receiver
                // reloads it.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update_download_stickers"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static final class PackViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View delete;

        PackViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.sticker_name);
            delete = itemView.findViewById(R.id.sticker_delete);
        }
    }
}
