package com.camera.pro.sticker;

import android.view.View;

/**
 * Same restore as the other handler: moves back by one bar height only when isProBarMoved is set.
 */
final class ProHandleClickListener implements View.OnClickListener {
	final CameraMainActivity mainActivity;

	ProHandleClickListener(CameraMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The height is read on each click, so both views move up by the bar's current height.
		float height = this.mainActivity.proBar.getHeight();
		if(this.mainActivity.isProBarMoved) {
			// The bar and menu use the same distance and 200 ms duration, so they stay aligned.
			this.mainActivity.proBar.animate().translationYBy(-height).alpha(1.0F).setDuration(200L).start();
			this.mainActivity.proMenuLayout.animate().translationYBy(-height).alpha(1.0F).setDuration(200L).start();
			this.mainActivity.proHintView.setVisibility(View.GONE);
			// Clearing the flag keeps repeated clicks from stacking the shift.
			this.mainActivity.isProBarMoved = false;
		}
	}
}
