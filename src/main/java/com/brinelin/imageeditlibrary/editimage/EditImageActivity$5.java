package com.brinelin.imageeditlibrary.editimage;

import android.view.View;

final class EditImageActivity$5 implements View.OnClickListener {
    final EditImageActivity activity;
    EditImageActivity$5(EditImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Does the same as the listener in EditImageActivity$4.
     */
    @Override
    public final void onClick(View view) {
        EditImageActivity.access$4100(activity);
    }
}
