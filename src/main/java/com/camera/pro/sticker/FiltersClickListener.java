package com.camera.pro.sticker;

import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.dialog.AdStatsLogger;
import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.PermissionChecker;
import com.mix.ad.AdManager;

final class FiltersClickListener implements View.OnClickListener {
    final CameraMainActivity owner;

    FiltersClickListener(CameraMainActivity owner) {
        this.owner = owner;
    }

	@Override
	public final void onClick(View paramView) {
        LogAnalytic.onEvent(owner, "main_click_filters");
        // Nothing happens while the permission is missing; the tap is still logged.
        if (PermissionChecker.isAvailable(CameraApplication.instance)) {
            return;
        }
        if (owner.filterPanelShowing) {
            owner.hideFilterPanel();
            return;
        }
        // The settings panel and the function panels close before the filter panel can open.
        if (owner.isSettingsPanelVisible()) {
            owner.hideSettingsPanel();
        }
        owner.hideFunctionPanels();
        // Only the first opening goes through the ad check. Later taps with the panel hidden reach
        // the hideFilterPanel call below.
        if (!owner.filterPanelOpened) {
            // The interval must be a positive number; 1 means every opening may show an ad, and 0
            // or non-numeric text throws.
            int intValue = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(owner).getString("fb_show_interval_times", "1"));
            // nextInt(n) returns 0 to n-1, so an ad is considered about once in n openings. For
            // example, n of 4 gives a one-in-four chance.
            int nextInt = owner.random.nextInt(intValue);
            long j = 0;
            // Ads are skipped for remove-ad and monthly subscribers.
            if (nextInt == 0 && !PreferenceManager.getDefaultSharedPreferences(owner).getBoolean("is_remove_ad", false)
                    && !PreferenceManager.getDefaultSharedPreferences(owner).getBoolean("is_prime_month", false)) {
                if (AdManager.getInstance(owner.getApplicationContext()).isAdLoaded("chaye3")) {
                    // When an ad is shown, the panel opens 500 ms later; otherwise it is loaded
                    // for next time and the panel opens now.
                    j = 500;
                    AdStatsLogger.showAdDialog(owner, "chaye3", "open_filter");
                } else {
                    AdManager.getInstance(owner.getApplicationContext()).loadAd(owner, "chaye3");
                }
            }
            // j stays 0 unless an ad dialog was shown, so otherwise the panel opens on the next
            // message loop pass.
            owner.getWindow().getDecorView().postDelayed(new OpenFilterPanelTask(this), j);
            return;
        }
        // Reached when the panel was opened before but is not showing.
        owner.hideFilterPanel();
	}
}
