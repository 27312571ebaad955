package com.camera.pro.sticker;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm button for a dialog: runs the confirm action first, then dismisses the dialog.
 */
final class CameraRetryClickListener
    implements View.OnClickListener
{

    public final void onClick(View view)
    {
        // onDialogConfirm runs before dismiss, so if the confirm action throws, the dialog stays
        // open.
        activity.onDialogConfirm();
        dialog.dismiss();
    }

    final CameraMainActivity activity;

    final Dialog dialog;

    CameraRetryClickListener(CameraMainActivity activity, Dialog dialog1)
    {
        this.activity = activity;
        dialog = dialog1;
    }
}
