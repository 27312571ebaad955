package com.camera.pro.sticker;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.galaxy.s21.pro.R;

// 切换UHD video
final class UhdVideoSizeClickListener implements View.OnClickListener {
    final CameraMainActivity owner;

    UhdVideoSizeClickListener(CameraMainActivity owner) {
        this.owner = owner;
    }

	/**
	 * Unlike the other size handlers, this writes only the rear-camera keys, whatever camera is
	 * active.
	 */
	@Override
	public final void onClick(View paramView) {
        // The menu is hidden first; then the button and every item are redrawn so only UHD looks
        // selected.
        owner.videoSizePanel.setVisibility(View.GONE);
        owner.videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
        owner.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
        owner.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
        owner.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
        owner.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
        owner.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
        // Yellow marks the selected item; the other four are reset to white.
        owner.uhdItemText.setTextColor(Color.YELLOW);
        owner.fhdItemText.setTextColor(Color.WHITE);
        owner.hdItemText.setTextColor(Color.WHITE);
        owner.squareItemText.setTextColor(Color.WHITE);
        owner.vgaItemText.setTextColor(Color.WHITE);
        // The change flag goes through the application context, the size through the activity;
        // both read the same default preferences file.
        PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).edit().putBoolean("change_rear_video_size", true).apply();
        // Only the rear key is written, so on the front camera the saved front size stays as it
        // was.
        PreferenceManager.getDefaultSharedPreferences(owner).edit().putString("rear_camera_video_size", "video_size_uhd").apply();
        owner.videoSizeMenuOpen = false;
        // The menu flag is cleared before refreshVideoSize so the refresh sees the menu as closed.
        owner.refreshVideoSize();
	}
}
