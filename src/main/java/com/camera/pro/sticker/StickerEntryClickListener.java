package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.StorageChecker;

// 添加贴图入口
final class StickerEntryClickListener implements View.OnClickListener {
    final CameraMainActivity owner;

    StickerEntryClickListener(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View paramView) {
        LogAnalytic.onEvent(this.owner, "main_click_sealsticker");
        // Nothing happens without storage; the tap is still logged.
        if (StorageChecker.isEnabled(CameraApplication.instance)) {
            return;
        }
        // The settings panel is closed before the sticker panels are shown.
        if (this.owner.isSettingsPanelVisible()) {
            this.owner.hideSettingsPanel();
        }
        // Other panels are hidden first; only after that are the seal sticker panel and its tab
        // bar made visible.
        this.owner.hideFunctionPanels();
        owner.filterPanel.setVisibility(View.INVISIBLE);
        owner.sealStickerPanel.setVisibility(View.VISIBLE);
        owner.beautyPanel.setVisibility(View.INVISIBLE);
        owner.showSealStickerPanel();
        owner.stickerTabBar.setVisibility(View.INVISIBLE);
        owner.sealStickerTabBar.setVisibility(View.VISIBLE);
        owner.loadSealStickers();
        // Full ratio shows the full-ratio mask in place of the ratio mask; square ratio hides the
        // ratio mask.
        if (owner.isFullScreenRatio) {
            owner.fullRatioMask.setVisibility(View.VISIBLE);
            owner.ratioMask.setVisibility(View.INVISIBLE);
        } else {
            // In a ratio that is neither full nor square, the masks are left as they are.
            if (CameraApplication.isSquare) {
                owner.ratioMask.setVisibility(View.INVISIBLE);
            }
        }
    }
}
