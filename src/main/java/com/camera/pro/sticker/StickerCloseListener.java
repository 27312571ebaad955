package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.sticker.StickerView;

/**
 * Hides the sticker view and its panel when the sticker is closed.
 */
final class StickerCloseListener implements StickerView.OnCloseListener {
    final CameraMainActivity activity;

    StickerCloseListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onClose() {
        // The sticker view goes GONE, taking no layout space, before its panel is hidden.
        this.activity.stickerView.setVisibility(View.GONE);
        this.activity.stickerPanel.hide();
    }
}
