package com.camera.glx.s21.pro.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with the percent drawn at the end of the reached part.
 */
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(getResources().getDisplayMetrics().density * 10);
    }

    public void setProgress(int progress) {
        // Values are clamped, so setProgress(150) shows 100 and setProgress(-5) shows 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // The text width is kept free so the percent still fits at 100. For example, a width of
        // 300 and text 30 wide at 50 % put the end at 135.
        float reached = (getWidth() - textWidth) * progress / 100f;
        float y = getHeight() / 2f;
        paint.setColor(Color.rgb(255, 194, 37));
        canvas.drawRect(0, y - 2, reached, y + 2, paint);
        // Shifting by half of ascent plus descent centres the text on the bar's line.
        canvas.drawText(text, reached, y - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.LTGRAY);
        // The unreached part starts after the text, so the two never overlap.
        canvas.drawRect(reached + textWidth, y - 1, getWidth(), y + 1, paint);
    }
}
