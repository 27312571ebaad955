package com.brinelin.imageeditlibrary.editimage;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

final class EditImageActivity$7 implements DialogInterface.OnShowListener {
    final EditImageActivity activity;
    final AlertDialog dialog;

    EditImageActivity$7(EditImageActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Both buttons get the same colour, and their clicks are replaced with custom listeners.
     */
    @Override
    public final void onShow(DialogInterface dialog) {
        Button button = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextColor(0xfff7b935);
        button.setOnClickListener(new EditImageActivity$7$1(this));
        button = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setTextColor(0xfff7b935);
        button.setOnClickListener(new EditImageActivity$7$2(this));
    }
}
