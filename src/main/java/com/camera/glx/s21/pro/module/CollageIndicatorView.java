package com.camera.glx.s21.pro.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The collage grid in small: one cell per frame of the layout, the cells already taken filled.
 * Layouts: 1 two side by side, 2 two stacked, 3 2x2, 4 three side by side, 5 three stacked, 6 3x3.
 */
public class CollageIndicatorView extends View {
    /**
     * Indexed by the layout flag, each entry as {columns, rows}. Entry 0 is never drawn, so flags
     * 1 to 6 index it directly.
     */
    static final int[][] GRIDS = {{1, 1}, {2, 1}, {1, 2}, {2, 2}, {3, 1}, {1, 3}, {3, 3}};
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int collageFlag;
    int index;

    public CollageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The layout shown, 1..6; no cell taken yet. */
    public void setCollageFlag(int flag) {
        collageFlag = flag;
        // A new layout starts with no cell taken.
        index = 0;
        invalidate();
    }

    /** How many cells are taken. */
    public void setIndex(int filled) {
        index = filled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Flag 0, the value before any layout is set, and anything past the table draw nothing.
        if (collageFlag < 1 || collageFlag >= GRIDS.length) {
            return;
        }
        int columns = GRIDS[collageFlag][0];
        int rows = GRIDS[collageFlag][1];
        // For example, a 90 px wide view with 3 columns gives cells 30 px wide.
        float cw = getWidth() / (float) columns;
        float ch = getHeight() / (float) rows;
        for (int i = 0; i < columns * rows; i++) {
            // Cells are counted row by row, left to right, so the first index cells filled are the
            // top rows.
            float left = (i % columns) * cw;
            float top = (i / columns) * ch;
            paint.setStyle(i < index ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i < index ? Color.YELLOW : Color.WHITE);
            paint.setStrokeWidth(2f);
            // Each cell is inset by 2 px on every side, so neighbouring outlines never touch.
            canvas.drawRect(left + 2, top + 2, left + cw - 2, top + ch - 2, paint);
        }
    }
}
