package com.camera.pro.sticker;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm button for a dialog: runs the confirm action first, then dismisses the dialog.
 */
final class CameraMainActivity$117
    implements View.OnClickListener
{

    public final void onClick(View view)
    {
        activity.onDialogConfirm();
        dialog.dismiss();
    }

    final CameraMainActivity activity;

    final Dialog dialog;

    CameraMainActivity$117(CameraMainActivity cameramainactivity, Dialog dialog1)
    {
        activity = cameramainactivity;
        dialog = dialog1;
    }
}
