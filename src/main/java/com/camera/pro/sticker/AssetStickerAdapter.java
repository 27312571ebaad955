/*
 * Supplies a RecyclerView with sticker thumbnails from one of two sources, chosen by the
 * fromAssets flag: app asset paths decoded with BitmapFactory, or web URLs loaded through Glide.
 * One highlighted row is tracked in selectedPosition. Taps are reported through
 * OnStickerClickListener, which tells a first tap on a row apart from a repeat tap on the row
 * already selected.
 */
package com.camera.pro.sticker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galaxy.s21.pro.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class AssetStickerAdapter extends RecyclerView.Adapter {
    /**
     * Adapter position of the highlighted sticker; -1 means none, and clearSelection restores it
     * to -1.
     */
    public int selectedPosition = -1;
    ArrayList<String> onlineUrls;
    /**
     * Chooses both the data list and the loader. When false, onlineUrls must be set before the
     * list asks for its count or binds a row, since both read it directly.
     */
    boolean fromAssets;
    private Context context;
    private ArrayList<String> assetPaths;
    private AssetManager assetManager;
    OnStickerClickListener itemClickListener;

    public AssetStickerAdapter(Context c, ArrayList<String> paths) {
        context = c;
        assetPaths = paths;
        assetManager = context.getAssets();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_item_layout, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StickerViewHolder) {
            if (fromAssets) {
                Bitmap bitmap = null;
                try {
                    // Decodes on the binding thread every time a row is bound. An unreadable asset
                    // or an undecodable stream leaves bitmap null, and the view then keeps the
                    // image it last showed.
                    InputStream inputStream = assetManager.open(assetPaths.get(position));
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException ignored) {
                }
                if (bitmap != null) {
                    ((StickerViewHolder) holder).thumbImage.setImageBitmap(bitmap);
                }
            } else {
                Glide.with(context).load(onlineUrls.get(position)).centerCrop().into(((StickerViewHolder) holder).thumbImage);
            }

            // Both branches set the background, so a recycled holder never keeps the highlight of
            // the row it showed before.
            if (position == selectedPosition) {
                ((StickerViewHolder) holder).selectRect.setBackgroundResource(R.drawable.effect_item_selected_bg);
            } else {
                ((StickerViewHolder) holder).selectRect.setBackgroundResource(0);
            }
            if (itemClickListener != null) {
                // The handler is attached only if a listener exists at bind time, and it captures
                // this bind's position. A tap on a new row moves the selection and rebinds every
                // row to redraw the highlights. For example, tapping 4 while 2 is selected sets
                // selectedPosition to 4 and calls onSelected(4); tapping 4 again calls
                // onReselected.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (position != selectedPosition) {
                            selectedPosition = position;
                            notifyDataSetChanged();
                            if (itemClickListener != null) {
                                itemClickListener.onSelected(position);
                            }
                        } else {
                            if (itemClickListener != null) {
                                itemClickListener.onReselected();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public final int getItemCount() {
        if (fromAssets) {
            return assetPaths.size();
        } else {
            return onlineUrls.size();
        }
    }

    public final void setOnItemClickListener(OnStickerClickListener listener) {
        itemClickListener = listener;
    }

    public final void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public interface OnStickerClickListener {
        void onSelected(int position);

        void onReselected();
    }

    final class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        FrameLayout selectRect;

        StickerViewHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.sticker_thumb_image);
            selectRect = (FrameLayout) itemView.findViewById(R.id.sticker_select_rect);
        }
    }
}
