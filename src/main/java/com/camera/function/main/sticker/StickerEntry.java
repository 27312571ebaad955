package com.camera.function.main.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One sticker on the preview: its image and where it sits.
 */
public class StickerEntry {
    public final Bitmap bitmap;
    public final Matrix matrix = new Matrix();

    public StickerEntry(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Turns the sticker about its centre. */
    public void rotateBy(float degrees) {
        float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(centre);
        matrix.postRotate(degrees, centre[0], centre[1]);
    }
}
