/*
 * Draws one draggable image on its own canvas and reports taps through OnFloatingClickListener.
 * initialize decodes the image, derives a radius from its height, and reads the starting centre
 * from default shared preferences. onDraw paints the bitmap centred on that point. onTouchEvent
 * takes a gesture only when it starts inside the image's square bounds and shows a pressed image.
 * Once the finger passes the touch slop it moves the centre, and on release it fires the listener
 * only if no drag took place.
 */
package com.camera.pro.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.galaxy.s21.pro.R;

public class FloatingCameraButton extends View {

    Context context;
    private float positionX;
    private float positionY;
    /**
     * Half the bitmap height, computed with integer division, so a 121-pixel-tall image gives 60.
     */
    private float radius = 0;
    private float downX;
    private float downY;
    /**
     * Set once a move passes the slop and cleared on up or cancel. It decides whether a release
     * counts as a click.
     */
    private boolean dragged = false;
    private int touchSlop;
    private int screenWidth;
    private int screenHeight;
    private Paint paint;
    private Bitmap bitmap;
    private int imageResId;
    private OnFloatingClickListener clickListener;

    public FloatingCameraButton(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public FloatingCameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public FloatingCameraButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialize();
    }

    private void initialize() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        imageResId = R.drawable.ic_floating_take_photo;
        bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        radius = bitmap.getHeight() / 2;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display size serves as the drag bounds for the centre point.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // The defaults put the image flush against the left edge and vertically centred. With a
        // radius of 50 and a height of 1920, the centre starts at (50, 960).
        positionX = PreferenceManager.getDefaultSharedPreferences(context).getFloat("float_button_position_x", radius);
        positionY = PreferenceManager.getDefaultSharedPreferences(context).getFloat("float_button_position_y", screenHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.RED);
        // Recomputed on each draw because setImageResource and the touch handling can swap in a
        // bitmap of another size.
        radius = bitmap.getHeight() / 2;
        // The top-left corner is the centre minus the radius on both axes. A centre of (50, 960)
        // with a radius of 50 draws at (0, 910).
        canvas.drawBitmap(bitmap, positionX - radius, positionY - radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A hidden or gone button ignores touches, so they pass through.
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The hit test is a square box, not a circle. Returning false on the down event
                // means the rest of this gesture is not delivered here, so a tap outside the image
                // reaches views below.
                if ((downY < positionY - radius || downY > positionY + radius) || (downX < positionX - radius || downX > positionX + radius)) {
                    return false;
                }
                // The pressed image is looked up from the current image resource through
                // getPressedRes.
                bitmap = BitmapFactory.decodeResource(getResources(), getPressedRes());
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Distance is measured from the down point, not the previous move, and once
                // dragged is set it stays set until the finger lifts.
                if (Math.abs(moveX - downX) > touchSlop || Math.abs(moveY - downY) > touchSlop) {
                    dragged = true;
                    // Each axis updates only when the new value lies strictly inside the bounds.
                    // With a width of 1080 and a radius of 50, a move to 1050 leaves positionX at
                    // its last accepted value rather than pinning it to 1030.
                    if (moveX > radius && moveX < screenWidth - radius) {
                        positionX = moveX;
                    }
                    if (moveY > radius && moveY < screenHeight - radius) {
                        positionY = moveY;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    dragged = false;
                } else {
                    // A listener must be set before the first tap that ends without a drag.
                    clickListener.onFloatingClick();
                }
                bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never counts as a click and goes back to the unpressed
                // image.
                dragged = false;
                bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
                break;
            default:
                break;
        }
        // The view redraws after every event it keeps, and returning true keeps the rest of the
        // gesture coming here.
        invalidate();
        return true;
    }

    public void setOnFloatingCBClickListener(OnFloatingClickListener listener) {
        clickListener = listener;
    }

    /**
     * Changing the image also changes which pressed image getPressedRes picks.
     */
    public void setImageResource(int resId) {
        imageResId = resId;
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public int getPressedRes() {
        int pressedRes;
        switch (imageResId) {
            case R.drawable.ic_record:
                pressedRes = R.drawable.ic_record_pressed;
                break;
            case R.drawable.ic_record_end:
                pressedRes = R.drawable.ic_record_end_pressed;
                break;
            case R.drawable.ic_floating_take_photo:
                pressedRes = R.drawable.ic_floating_take_photo_pressed;
                break;
            // Any image without its own pressed variant falls back to this one.
            default:
                pressedRes = R.drawable.ic_take_photo_pressed;
                break;
        }
        return pressedRes;
    }

    public float getFloatButtonPositionX() {
        return positionX;
    }

    public float getFloatButtonPositionY() {
        return positionY;
    }

    interface OnFloatingClickListener {
        void onFloatingClick();
    }
}
