package com.camera.function.main.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * The stickers put on the preview. Each shows a close mark at its top right corner; a tap there
 * removes it, and removing the last one tells the close listener.
 */
public class StickerView extends View {

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Keys are ever-rising ids. Insertion order is draw order, so later stickers lie on top, and
     * the close hit test checks the oldest first.
     */
    private final LinkedHashMap<Integer, StickerEntry> bank = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCloseListener closeListener;
    private int nextId;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public LinkedHashMap<Integer, StickerEntry> getBank() {
        return bank;
    }

    /** Puts the picture in the middle of the view. */
    public void addSticker(Bitmap bitmap) {
        // This uses the current size. Before layout that is 0, which centres the sticker on the
        // view's top left corner.
        bank.put(nextId++, new StickerEntry(bitmap, getWidth() / 2f, getHeight() / 2f));
        invalidate();
    }

    /** Takes every sticker off. */
    public void reset() {
        bank.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mark is drawn at 12 dp, while a tap within 24 dp of it counts in onTouchEvent.
        float radius = 12 * getResources().getDisplayMetrics().density;
        for (StickerEntry entry : bank.values()) {
            canvas.drawBitmap(entry.bitmap, entry.matrix, null);
            RectF bounds = entry.getBounds();
            canvas.drawCircle(bounds.right, bounds.top, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // Other events are claimed only while a sticker shows, so touches pass through an
            // empty view. When a sticker shows, the up still arrives.
            return !bank.isEmpty();
        }
        float radius = 24 * getResources().getDisplayMetrics().density;
        for (Integer id : bank.keySet()) {
            RectF bounds = bank.get(id).getBounds();
            // The hit area is a square 24 dp each way around the top right corner of the bounds.
            if (Math.abs(event.getX() - bounds.right) < radius && Math.abs(event.getY() - bounds.top) < radius) {
                // The method returns right after the removal, so the key set is not walked on
                // after it changed.
                bank.remove(id);
                invalidate();
                // Only removing the last sticker by tap tells the listener; reset does not.
                if (bank.isEmpty() && closeListener != null) {
                    closeListener.onClose();
                }
                return true;
            }
        }
        return !bank.isEmpty();
    }
}
