package com.camera.function.main.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The stickers placed over the preview, one child view each. */
public class StickerView extends FrameLayout {

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every placed sticker off. */
    public void reset() {
        removeAllViews();
    }
}
