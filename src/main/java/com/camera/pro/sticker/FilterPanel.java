package com.camera.pro.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The filter panel: its list scrolls to the filter in use when the panel opens.
 */
public class FilterPanel extends LinearLayout {
    /**
     * Null until assigned. scrollToSelected does nothing until then.
     */
    FilterAdapter adapter;

    public FilterPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void scrollToSelected() {
        if (adapter != null) {
            // selection is a FilterType ordinal, which the adapter converts to a row.
            adapter.scrollToPosition(adapter.selection);
        }
    }
}
