package com.camera.pro.sticker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the scene list; it restarts the scene task and never consumes the event.
 */
final class SceneListTouchListener implements View.OnTouchListener {
	final CameraMainActivity mainActivity;

	SceneListTouchListener(CameraMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Restarts the scene task on every touch; returning false leaves the event for other
		// handlers, so scrolling still works.
		this.mainActivity.scheduleTask(this.mainActivity.new SceneTask((byte)0));
		return false;
	}
}
