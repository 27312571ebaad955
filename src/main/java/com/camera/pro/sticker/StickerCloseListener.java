package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.sticker.StickerView;

/**
 * Hides the sticker view and its panel when the sticker is closed.
 */
final class StickerCloseListener implements StickerView.OnCloseListener {
    final /* synthetic */ CameraMainActivity this$0;

    StickerCloseListener(CameraMainActivity cameraMainActivity) {
        this.this$0 = cameraMainActivity;
    }

    @Override
    public final void onClose() {
        this.this$0.stickerView.setVisibility(View.GONE);
        this.this$0.stickerPanel.hide();
    }
}
