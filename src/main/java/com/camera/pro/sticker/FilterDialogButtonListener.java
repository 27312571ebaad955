package com.camera.pro.sticker;

import android.view.View;

final class FilterDialogButtonListener implements View.OnClickListener {
    final FilterDialogShowListener outer;

    FilterDialogButtonListener(FilterDialogShowListener outer) {
        this.outer = outer;
    }

	/**
	 * Dismisses the dialog from the positive button set up in onShow.
	 */
	@Override
	public final void onClick(View v) {
		// A listener set on the button replaces AlertDialog's own handling, so the dialog closes
		// only through this call.
		outer.dialog.dismiss();
	}
}
