package com.camera.function.main.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * The stickers over the camera preview, drawn in the order they were added.
 */
public class StickerView extends View {
    private final LinkedHashMap<Integer, StickerEntry> bank = new LinkedHashMap<>();

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkedHashMap<Integer, StickerEntry> getBank() {
        return bank;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerEntry entry : bank.values()) {
            canvas.drawBitmap(entry.bitmap, entry.matrix, null);
        }
    }
}
