package com.camera.pro.sticker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shares FocusTask with the focus button and the item clicks, so touching the list counts as
 * activity on the panel.
 */
final class FocusListTouchListener implements View.OnTouchListener {
	final CameraMainActivity mainActivity;

	FocusListTouchListener(CameraMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Restarts the focus task on every touch; returning false keeps the event flowing.
		this.mainActivity.scheduleTask(this.mainActivity.new FocusTask((byte)0));
		return false;
	}
}
