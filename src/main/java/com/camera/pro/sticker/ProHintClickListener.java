package com.camera.pro.sticker;

import android.view.View;

/**
 * Slides the pro bar and menu back up by the bar's height and restores their opacity, only if they
 * were moved.
 */
final class ProHintClickListener implements View.OnClickListener {
	final CameraMainActivity mainActivity;

	ProHintClickListener(CameraMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Both views move up by the bar's height, so the menu moves exactly as far as the bar.
		float height = this.mainActivity.proBar.getHeight();
		if(this.mainActivity.isProBarMoved) {
			this.mainActivity.proBar.animate().translationYBy(-height).alpha(1.0F).setDuration(200L).start();
			// Alpha returns to 1 along with the move.
			this.mainActivity.proMenuLayout.animate().translationYBy(-height).alpha(1.0F).setDuration(200L).start();
			this.mainActivity.proHintView.setVisibility(View.GONE);
			// Clearing the flag stops a second click from moving them up twice.
			this.mainActivity.isProBarMoved = false;
		}
	}
}
