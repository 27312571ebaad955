package com.camera.pro.sticker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.function.main.filter.helper.FilterNameHelper;
import com.camera.function.main.filter.helper.FilterType;

/**
 * A filter list of the camera's panels: one name per FilterType, in FilterType order (so a
 * position is a FilterType ordinal); the selected one is drawn highlighted. A tap applies it.
 */
final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.NameHolder> {
    static final int COUNT = 95;
    final CameraMainActivity activity;
    RecyclerView list;
    int selection = 1;

    FilterAdapter(CameraMainActivity activity) {
        this.activity = activity;
    }

    void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    void scrollToPosition(int position) {
        if (list != null) {
            list.scrollToPosition(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        list = recyclerView;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 24, 24, 24);
        return new NameHolder(view);
    }

    @Override
    public void onBindViewHolder(NameHolder holder, final int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(FilterNameHelper.getName(FilterType.values()[position]));
        view.setTextColor(position == selection ? 0xFFFFC225 : 0xFFFFFFFF);
        view.setOnClickListener(v -> activity.applyFilter(position));
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    static final class NameHolder extends RecyclerView.ViewHolder {
        NameHolder(View itemView) {
            super(itemView);
        }
    }
}
