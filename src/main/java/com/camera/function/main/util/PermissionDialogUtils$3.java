package com.camera.function.main.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel of the permission denied-forever dialog: closes the screen that needed the permission.
 */
public final class PermissionDialogUtils$3 implements DialogInterface.OnClickListener {
    final Activity activity;

    public PermissionDialogUtils$3(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
