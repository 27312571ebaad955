package com.camera.pro.sticker;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.galaxy.s21.pro.R;

// 切换SD video
final class VgaVideoSizeClickListener implements View.OnClickListener {
    final CameraMainActivity owner;

    VgaVideoSizeClickListener(CameraMainActivity owner) {
        this.owner = owner;
    }

	/**
	 * Exactly one item gets the _sel icon and yellow text; the others are reset to normal
	 * icons and white.
	 */
	@Override
	public final void onClick(View paramView) {
        // The panel closes before any preference write or refresh.
        owner.videoSizePanel.setVisibility(View.GONE);
        // The toolbar button takes the VGA icon whichever camera is active.
        owner.videoSizeButton.setImageResource(R.drawable.ic_video_vga);
        owner.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
        owner.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
        owner.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
        owner.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
        owner.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
        owner.uhdItemText.setTextColor(Color.WHITE);
        owner.fhdItemText.setTextColor(Color.WHITE);
        owner.hdItemText.setTextColor(Color.WHITE);
        owner.squareItemText.setTextColor(Color.WHITE);
        owner.vgaItemText.setTextColor(Color.YELLOW);
        // Front and rear sizes are kept under separate keys, each with its own change flag, so
        // switching cameras keeps each choice.
        if (owner.cameraController.isFrontCamera) {
            // Each apply updates the in-memory preferences at once and writes to disk later.
            PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).edit().putBoolean("change_front_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(owner).edit().putString("front_camera_video_size", "video_size_vga").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).edit().putBoolean("change_rear_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(owner).edit().putString("rear_camera_video_size", "video_size_vga").apply();
        }
        // Cleared before refreshVideoSize so the refresh sees the menu closed.
        owner.videoSizeMenuOpen = false;
        owner.refreshVideoSize();
	}
}
