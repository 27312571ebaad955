package com.camera.glx.s21.pro.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.SeekBar;

/**
 * A seek bar over sections from min to max: its progress is the section index, its float progress
 * the value there; the sections may carry labels and each move reports the value.
 */
public class BubbleSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    /** The section labels, by section index. */
    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize();
    }

    /** The value after each move. */
    public interface OnProgressChangedListener {
        void onProgressChanged(float progress);
    }

    float min;
    float max;
    SparseArray<String> labels = new SparseArray<>();
    OnProgressChangedListener listener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().density * 10);
        setOnSeekBarChangeListener(this);
    }

    /** Values from min to max in sectionCount sections. */
    public void setRange(float min, float max, int sectionCount) {
        this.min = min;
        this.max = max;
        // At least one section, so getProgressFloat and onDraw never divide by zero.
        setMax(Math.max(sectionCount, 1));
    }

    public void setCustomSectionTextArray(CustomSectionTextArray sections) {
        // Replaces every label at once. Keys are section indexes from 0 to the max.
        labels = sections.onCustomize();
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public float getProgressFloat() {
        // For example, min -2, max 2 and 4 sections put progress 1 at -2 + 4 * 1 / 4 = -1.
        return min + (max - min) * getProgress() / getMax();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only moves by the user are reported, so setProgress from code does not call back.
        if (listener != null && fromUser) {
            listener.onProgressChanged(getProgressFloat());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < labels.size(); i++) {
            // A label sits over its section's place on the track. With 8 sections, key 4 lands
            // halfway across the padded width.
            float x = getPaddingLeft() + width * labels.keyAt(i) / (float) getMax();
            // The baseline is raised by the descent so the text stays inside the view.
            canvas.drawText(labels.valueAt(i), x, getHeight() - paint.descent(), paint);
        }
    }
}
