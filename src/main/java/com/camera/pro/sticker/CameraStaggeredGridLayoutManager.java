/*
 * Vertical staggered grid layout manager that delegates layout to StaggeredGridLayoutManager but
 * discards any exception thrown during a layout pass, so that pass is skipped instead of ending
 * the app.
 */
package com.camera.pro.sticker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class CameraStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public CameraStaggeredGridLayoutManager(int spanCount) {
        // Orientation is always VERTICAL here, with spanCount columns.
        super(spanCount, VERTICAL);
    }

    public CameraStaggeredGridLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    // Layout errors from the superclass are swallowed
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ex) {

        } catch (Exception e) {

        }
    }
}
