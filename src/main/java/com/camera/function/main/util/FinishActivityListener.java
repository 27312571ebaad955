package com.camera.function.main.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel of the permission denied-forever dialog: closes the screen that needed the permission.
 */
public final class FinishActivityListener implements DialogInterface.OnClickListener {
    final Activity activity;

    public FinishActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is ignored; any click on this listener finishes the screen.
        activity.finish();
    }
}
