package com.base.common.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * The app's toast: a platform Toast that callers may give their own view and duration.
 */
public class ToastHelper {
    private final Toast toast;

    /**
     * Every method acts on this one Toast instance.
     */
    private ToastHelper(Toast toast) {
        this.toast = toast;
    }

    public static ToastHelper create(Context context, String text) {
        // Starts as a short toast; setDuration can change that before show.
        return new ToastHelper(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    public static ToastHelper create(Context context, int resId) {
        // The string is resolved now, from this context's resources.
        return create(context, context.getString(resId));
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
