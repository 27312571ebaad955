/*
 * A ListView that asks for enough height to show every row instead of scrolling within a fixed
 * height.
 */
package com.camera.function.main.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FeedbackListView extends ListView
{
    public FeedbackListView(Context context)
    {
        super(context);
    }

    public FeedbackListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FeedbackListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    // Measures with an unbounded height so every row is laid out.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // 536870911 is Integer.MAX_VALUE >> 2, a size that fits beside the mode bits of a measure
        // spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
    }
}
