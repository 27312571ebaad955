package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.util.ClickFilter;
import com.camera.function.main.util.LogAnalytic;

// Wake-up overlay click
final class WakeupClickListener implements View.OnClickListener {
    final CameraMainActivity owner;

    WakeupClickListener(CameraMainActivity owner) {
        this.owner = owner;
    }

	@Override
	public final void onClick(View paramView) {
        // The camera is woken before the fast-click check, so even a filtered repeat tap still
        // wakes it.
        if(owner.preview != null) {
            // Preview or controller may be null; the wake-up is then skipped, but the rest still
            // runs.
            CameraController localCameraController = owner.preview.cameraController;
            if(localCameraController != null) {
                localCameraController.wakeUp();
            }
        }

        // Taps the filter rejects return here, leaving the overlay, the pending message and the
        // time untouched.
        if (ClickFilter.isFastClick(owner.clickGuard)) {
            return;
        }

        owner.wakeupOverlay.setVisibility(View.GONE);
        // Message 273 is dropped so it cannot fire after this wake-up; lastWakeupTime records when
        // it happened.
        owner.handler.removeMessages(273);
        owner.lastWakeupTime = System.currentTimeMillis();
        LogAnalytic.onEvent(owner, "main_click_wakeup");
	}
}
