package com.camera.pro.sticker;

import android.content.Intent;

import com.camera.function.main.util.StorageChecker;
import com.camera.function.main.util.LogAnalytic;
import com.camera.glx.s21.pro.adapter.MenuAdapter;
import com.facebook.adx.R;

final class MenuItemClickListener implements MenuAdapter.OnItemClickListener {
	final CameraMainActivity mainActivity;

	MenuItemClickListener(CameraMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onItemClick(int position) {
		// Positions follow the menu adapter's item order; reordering the menu items changes which
		// action each index runs. Positions above 12 do nothing.
		switch(position) {
		case 0:
			// Case 0 hides the menu only while it is shown, but closeMenus always runs.
			CameraMainActivity activity = this.mainActivity;
			if(activity.isMenuShowing()) {
				activity.hideMenu();
			}

			activity.closeMenus();
			LogAnalytic.onEvent(activity, "main_click_setting");
			// Settings opens only when blockState is not blocked; the panel and menus are closed
			// and the click is logged either way.
			if(!StorageChecker.isEnabled(activity.blockState)) {
				Intent intent = new Intent(activity, CameraSettingsActivity.class);
				// cameraController must be non-null here, because the front flag is read from it
				// without a check.
				intent.putExtra("isCameraFacingFront", activity.cameraController.isFrontCamera);
				intent.putExtra("isCollageMode", activity.isCollageMode);
				// An existing settings instance
				// above this one is reused rather than stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				// The transition override follows startActivity directly so it applies to this
				// launch.
				activity.overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
				// Both branches return, so case 0 never falls through to case 1.
				return;
			} else {
				return;
			}
		case 1:
			// Cases 1 to 6 and 9 to 12 hand the activity to a static helper and log nothing here.
			CameraMainActivity.toggleHdr(this.mainActivity);
			return;
		case 2:
			CameraMainActivity.toggleSlot2(this.mainActivity);
			return;
		case 3:
			CameraMainActivity.toggleTouchShot(this.mainActivity);
			return;
		case 4:
			CameraMainActivity.toggleSlot4(this.mainActivity);
			return;
		case 5:
			CameraMainActivity.toggleSlot5(this.mainActivity);
			return;
		case 6:
			CameraMainActivity.toggleSlot6(this.mainActivity);
			return;
		case 7:
			CameraMainActivity.toggleBlur(this.mainActivity);
			// Blur and reduction log their event after the action runs, unlike settings, which
			// logs before.
			LogAnalytic.onEvent(this.mainActivity, "main_click_blur");
			return;
		case 8:
			CameraMainActivity.toggleReduction(this.mainActivity);
			LogAnalytic.onEvent(this.mainActivity, "main_click_reduction");
			return;
		case 9:
			CameraMainActivity.openCollageBar(this.mainActivity);
			return;
		case 10:
			CameraMainActivity.toggleSlot10(this.mainActivity);
			return;
		case 11:
			CameraMainActivity.toggleSlot11(this.mainActivity);
			return;
		case 12:
			CameraMainActivity.toggleNight(this.mainActivity);
			return;
		default:
		}
	}
}
