package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.LogAnalytic;
import com.galaxy.s21.pro.R;

// 自动拼图开关设置
final class CollageClickListener implements View.OnClickListener {
    /**
     * All collage state is read from and written to the activity; this listener keeps none of its
     * own.
     */
    final CameraMainActivity owner;

    CollageClickListener(CameraMainActivity owner) {
        this.owner = owner;
    }

	/**
	 * Each tap moves to the next mode; any value outside 0..3 leaves the mode unchanged but still
	 * updates the controller.
	 */
	@Override
	public final void onClick(View paramView) {
		// 125ms -> 500ms -> 2s -> manual
        if (owner.collageMode == 2) {
            // Each branch shows the icon of the mode it moves to, so mode 3 carries the 2s icon
            // and mode 0 the manual one.
            LogAnalytic.onEvent(owner, "collage_click_2s");
            owner.collageMode = 3;
            owner.collageButton.setImageResource(R.drawable.ic_auto_collage_2s);
        } else if (owner.collageMode == 3) {
            LogAnalytic.onEvent(owner, "collage_click_manual");
            // Mode 3 wraps round to 0, closing the cycle.
            owner.collageMode = 0;
            owner.collageButton.setImageResource(R.drawable.ic_auto_collage_manual);
        } else if (owner.collageMode == 0) {
            LogAnalytic.onEvent(owner, "collage_click_125ms");
            owner.collageMode = 1;
            owner.collageButton.setImageResource(R.drawable.ic_auto_collage_125ms);
        } else if (owner.collageMode == 1) {
            LogAnalytic.onEvent(owner, "collage_click_500ms");
            owner.collageMode = 2;
            owner.collageButton.setImageResource(R.drawable.ic_auto_collage_500ms);
        }
        // The frames taken so far are dropped; the indicator shows the layout again, empty.
        owner.collageController.reset();
        // Runs after reset, so the flag is set from the layout as it stands once reset has run.
        owner.collageController.indicator.setCollageFlag(owner.collageController.layout);
	}
}
