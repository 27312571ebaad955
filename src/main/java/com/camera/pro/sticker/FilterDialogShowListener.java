package com.camera.pro.sticker;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

/**
 * Styles and wires the positive button. It must be registered with setOnShowListener so onShow
 * runs after the dialog's buttons exist.
 */
final class FilterDialogShowListener implements DialogInterface.OnShowListener {
	final OpenFilterPanelTask outer;
	final AlertDialog dialog;

	FilterDialogShowListener(OpenFilterPanelTask outer, AlertDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}


	/**
	 * The button exists only once the dialog is shown, so styling and the listener are set here;
	 * -542411 is 0xFFF7B935 (orange).
	 */
	@Override
	public final void onShow(DialogInterface dialog) {
		Button button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		button.setTextColor(-542411);
		// Replaces the dialog's default button handler, so all work for a positive tap belongs in
		// this listener.
		button.setOnClickListener(new FilterDialogButtonListener(this));

	}
}
