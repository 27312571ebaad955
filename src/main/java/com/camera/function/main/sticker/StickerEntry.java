package com.camera.function.main.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One sticker on the StickerView: its picture and where it is drawn.
 */
public class StickerEntry {
    public final Bitmap bitmap;
    public final Matrix matrix = new Matrix();

    public StickerEntry(Bitmap bitmap, float centerX, float centerY) {
        this.bitmap = bitmap;
        // The picture is centred on the given point. For example, a 100x60 picture at (300, 200)
        // has its top left at (250, 170).
        matrix.setTranslate(centerX - bitmap.getWidth() / 2f, centerY - bitmap.getHeight() / 2f);
    }

    /** Turns the sticker about its centre. */
    public void rotateBy(float degrees) {
        // The centre comes from the current mapped box, so the turn is about where the sticker is
        // now, after earlier moves.
        RectF bounds = getBounds();
        matrix.postRotate(degrees, bounds.centerX(), bounds.centerY());
    }

    public RectF getBounds() {
        // A new rect is made on each call. Once turned, it is the upright box around the picture,
        // so it is larger than the picture.
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }
}
