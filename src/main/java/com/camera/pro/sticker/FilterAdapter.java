package com.camera.pro.sticker;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.function.main.filter.helper.FilterNameHelper;
import com.camera.function.main.filter.helper.FilterType;

import java.util.Arrays;

/**
 * A list of the camera's panels: the filter list names the first COUNT FilterTypes in FilterType
 * order (so a position is a FilterType ordinal), the effect list the effect filters. selection is
 * the ordinal in use, drawn highlighted. A tap applies it as a filter or as an effect.
 */
final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.NameHolder> {
    /**
     * Rows map to FilterType ordinals only because the first COUNT constants are taken in
     * declaration order. Reordering or inserting constants in FilterType changes which filter a
     * row applies.
     */
    static final int COUNT = 95;
    /** FilterFactory's impl.effect group, in its order. */
    static final FilterType[] EFFECTS = {FilterType.EDGE_DETECTION_FILTER, FilterType.PIXELIZE_FILTER,
            FilterType.EM_INTERFERENCE_FILTER, FilterType.TRIANGLES_MOSAIC_FILTER, FilterType.LEGOFIED_FILTER,
            FilterType.TILE_MOSAIC_FILTER, FilterType.BLUEORANGE_FILTER, FilterType.BASICDEFORM_FILTER,
            FilterType.CONTRAST_FILTER, FilterType.REFRACTION_FILTER, FilterType.CROSSHATCH_FILTER,
            FilterType.LICHTENSTEINESQUE_FILTER, FilterType.ASCII_ART_FILTER, FilterType.MONEY_FILTER,
            FilterType.FAST_BLUR_FILTER};
    final CameraMainActivity activity;
    final boolean effects;
    final FilterType[] types;
    RecyclerView list;
    /**
     * Starts at ordinal 1, so the second FilterType is highlighted until setSelection is called.
     */
    int selection = 1;

    FilterAdapter(CameraMainActivity activity, boolean effects) {
        this.activity = activity;
        this.effects = effects;
        // The effect list uses the shared static EFFECTS array. The filter list gets its own copy
        // of the leading constants.
        types = effects ? EFFECTS : Arrays.copyOf(FilterType.values(), COUNT);
    }

    void setSelection(int position) {
        selection = position;
        // Every row is rebound, because both the old and the new highlighted rows need new text
        // colours.
        notifyDataSetChanged();
    }

    /** Scrolls to the FilterType of this ordinal, where the list has it. */
    void scrollToPosition(int position) {
        // position is an ordinal, not a row. For example, in the effect list the ordinal of
        // PIXELIZE_FILTER maps to row 1. An ordinal missing from types gives -1 and nothing
        // scrolls.
        int index = Arrays.asList(types).indexOf(FilterType.values()[position]);
        if (list != null && index >= 0) {
            list.scrollToPosition(index);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept only for scrollToPosition. Until the adapter is attached this is null and scrolling
        // does nothing.
        list = recyclerView;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Padding is in raw pixels, not dp.
        view.setPadding(24, 24, 24, 24);
        return new NameHolder(view);
    }

    @Override
    public void onBindViewHolder(NameHolder holder, final int position) {
        TextView view = (TextView) holder.itemView;
        FilterType type = types[position];
        view.setText(FilterNameHelper.getName(type));
        // Compared by ordinal, so the same selection value highlights the same filter in either
        // list.
        view.setTextColor(type.ordinal() == selection ? 0xFFFFC225 : Color.WHITE);
        // type is captured per bind, and each rebind replaces the listener, so a recycled view
        // applies its current row.
        view.setOnClickListener(v -> {
            if (effects) {
                activity.applyEffect(type.ordinal());
            } else {
                activity.applyFilter(type.ordinal());
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.length;
    }

    static final class NameHolder extends RecyclerView.ViewHolder {
        NameHolder(View itemView) {
            super(itemView);
        }
    }
}
