package com.camera.pro.sticker;

import android.view.View;

import com.camera.function.main.util.ClickFilter;
import com.camera.function.main.util.LogAnalytic;
import com.galaxy.s21.pro.R;

// 点击瘦脸入口
final class BeautyClickListener implements View.OnClickListener {
    final CameraMainActivity owner;

    BeautyClickListener(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View paramView) {
        // The event is logged before the busy check, so ignored taps are still counted.
        if (owner.cameraController.isFrontCamera) {
            LogAnalytic.onEvent(owner, "main_click_beauty_front");
        } else {
            LogAnalytic.onEvent(owner, "main_click_beauty_rear");
        }


        // A fast repeat tap stops here, after it has been counted but before any panel changes.
        if (ClickFilter.isFastClick(owner.clickGuard)) {
            return;
        }
        // Every other panel and tab bar is hidden first so only the beauty panel is shown.
        if (owner.isExposurePanelVisible()) {
            owner.hideExposurePanel();
        }
        if (owner.isSettingsPanelVisible()) {
            owner.hideSettingsPanel();
        }
        // This closes the filter panel too and clears its flags, which the plain setVisibility
        // calls below do not do.
        owner.hideFunctionPanels();
        owner.sealStickerPanel.setVisibility(View.INVISIBLE);
        owner.effectPanel.setVisibility(View.INVISIBLE);
        owner.makeupPanel.setVisibility(View.INVISIBLE);
        owner.filterPanel.setVisibility(View.INVISIBLE);
        owner.stickerTabBar.setVisibility(View.INVISIBLE);
        owner.sealStickerTabBar.setVisibility(View.INVISIBLE);

        // The panel is made visible before resetPanelState, which marks a panel open and sets the
        // compare button.
        owner.beautyPanel.setVisibility(View.VISIBLE);
        owner.resetPanelState();
        owner.ratioMask.setVisibility(View.INVISIBLE);
        owner.fullRatioMask.setVisibility(View.INVISIBLE);
        owner.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
        owner.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
        owner.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);

        if (!owner.cameraController.isFrontCamera) { //后置
            // The rear hint is shown at most once per showRearBeautyHint being set, and never in
            // full ratio.
            if (owner.showRearBeautyHint && !owner.isFullScreenRatio) {
                // showHint shows the rear beauty hint string whatever number is passed.
                owner.showHint(10001);
                owner.showRearBeautyHint = false;
            }
        }

        // This picks the tab and page from the beauty flags, so the panel opens on the tab used
        // last, skin by default.
        owner.showBeautyPanel();
    }
}
