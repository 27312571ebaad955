package com.camera.pro.sticker;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch so that it does not reach the views below.
final class LockedOverlayTouchListener implements View.OnTouchListener {
    final CameraMainActivity owner;

    LockedOverlayTouchListener(CameraMainActivity owner) {
        this.owner = owner;
    }

	/**
	 * Returning true consumes the whole gesture, so no view underneath gets the down, move or up
	 * events.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
