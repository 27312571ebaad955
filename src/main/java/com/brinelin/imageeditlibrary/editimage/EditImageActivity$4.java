package com.brinelin.imageeditlibrary.editimage;

import android.view.View;

final class EditImageActivity$4 implements View.OnClickListener {
    final EditImageActivity activity;
    EditImageActivity$4(EditImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Does the same as the listener in EditImageActivity$5, so both controls act alike.
     */
    @Override
    public final void onClick(View view) {
        EditImageActivity.access$4100(activity);
    }
}
