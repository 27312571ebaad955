package com.brinelin.imageeditlibrary.editimage;

import android.view.View;

final class EditImageActivity$7$2 implements View.OnClickListener {
    final EditImageActivity$7 parent;

    EditImageActivity$7$2(EditImageActivity$7 parent) {
        this.parent = parent;
    }

    /**
     * Closes the dialog and stays in the editor.
     */
    @Override
    public final void onClick(View view) {
        parent.dialog.dismiss();
    }
}
