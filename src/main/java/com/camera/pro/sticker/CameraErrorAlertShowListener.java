package com.camera.pro.sticker;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

/**
 * Styles the positive button once the dialog is shown, since getButton only returns a button after
 * show. The replaced click listener means the button only dismisses the dialog.
 */
final class CameraErrorAlertShowListener implements DialogInterface.OnShowListener {
    final AlertDialog dialog;
    final CameraMainActivity activity;

    CameraErrorAlertShowListener(CameraMainActivity cameraMainActivity, AlertDialog alertDialog) {
        this.activity = cameraMainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Not null here, since the dialog is showing and was built with a positive button.
        Button button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The int is ARGB with full alpha.
        button.setTextColor(-542411);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only a dismiss: the null listener given to the builder does nothing else.
                CameraErrorAlertShowListener.this.dialog.dismiss();
            }
        });
    }
}
