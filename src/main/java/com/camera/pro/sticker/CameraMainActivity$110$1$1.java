package com.camera.pro.sticker;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

final class CameraMainActivity$110$1$1 implements DialogInterface.OnShowListener {
	final CameraMainActivity$110$1 outer;
	final AlertDialog dialog;

	CameraMainActivity$110$1$1(CameraMainActivity$110$1 outer, AlertDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}


	/**
	 * The button exists only once the dialog is shown, so styling and the listener are set here;
	 * -542411 is 0xFFF7B935 (orange).
	 */
	@Override
	public final void onShow(DialogInterface dialog) {
		Button button = this.dialog.getButton(-1);
		button.setTextColor(-542411);
		button.setOnClickListener(new CameraMainActivity$110$1$1$1(this));

	}
}
