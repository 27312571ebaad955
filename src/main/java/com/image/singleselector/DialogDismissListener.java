/*
 * Closes the dialog passed in at construction when the bound view is tapped, and does nothing
 * else.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;
    final Dialog dialog;

    DialogDismissListener(ShowProductionImageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
