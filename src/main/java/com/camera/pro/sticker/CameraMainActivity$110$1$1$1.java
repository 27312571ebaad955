package com.camera.pro.sticker;

import android.view.View;

final class CameraMainActivity$110$1$1$1 implements View.OnClickListener {
    final CameraMainActivity$110$1$1 outer;

    CameraMainActivity$110$1$1$1(CameraMainActivity$110$1$1 outer) {
        this.outer = outer;
    }

	/**
	 * Dismisses the dialog from the positive button set up in onShow.
	 */
	@Override
	public final void onClick(View v) {
		outer.dialog.dismiss();
	}
}
