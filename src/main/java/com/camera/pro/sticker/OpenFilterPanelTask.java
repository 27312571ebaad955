package com.camera.pro.sticker;

import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.galaxy.s21.pro.R;

/**
 * Needs its FiltersClickListener; every view used here is reached through that listener's owner.
 */
final class OpenFilterPanelTask implements Runnable {
    final FiltersClickListener outer;

    OpenFilterPanelTask(FiltersClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Runs after any interstitial delay; shows only the filter panel and list, hiding the
        // rest.
        outer.owner.prepareFilterPanel();
        outer.owner.sealStickerPanel.setVisibility(View.INVISIBLE);
        outer.owner.effectPanel.setVisibility(View.INVISIBLE);
        outer.owner.makeupPanel.setVisibility(View.INVISIBLE);
        outer.owner.filterPanel.setVisibility(View.VISIBLE);
        outer.owner.stickerTabBar.setVisibility(View.INVISIBLE);
        outer.owner.sealStickerTabBar.setVisibility(View.INVISIBLE);

        outer.owner.beautyPanel.setVisibility(View.INVISIBLE);
        outer.owner.filterList.setVisibility(View.VISIBLE);
        outer.owner.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
        outer.owner.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
        outer.owner.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);

        outer.owner.resetPanelState();
        // Square ratio shows the ratio mask; full ratio hides the full-ratio mask.
        if (CameraApplication.isSquare) {
            outer.owner.ratioMask.setVisibility(View.VISIBLE);
            outer.owner.fullRatioMask.setVisibility(View.INVISIBLE);
        } else {
            // With neither ratio flag set, both masks keep their current visibility.
            if (outer.owner.isFullScreenRatio) {
                outer.owner.fullRatioMask.setVisibility(View.INVISIBLE);
            }
        }
        // A missing key reads as true, so the tip appears on the first open of the filter panel.
        if (PreferenceManager.getDefaultSharedPreferences(outer.owner).getBoolean("preference_first_open_filter", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(outer.owner);
            builder.setTitle(outer.owner.getResources().getString(R.string.filter_favorite_title));
            builder.setMessage(outer.owner.getResources().getString(R.string.filter_favorite_msg));
            // A null listener still lets the button dismiss the dialog.
            builder.setPositiveButton(outer.owner.getResources().getString(R.string.hdr_dialog_positive), null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new FilterDialogShowListener(this, dialog));
            // Back can close the dialog, but touching outside cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            // A failed show is swallowed, so the filter panel set up above still stays open.
            try {
                dialog.show();
            } catch (Exception e) {
            }
            // The flag is cleared even if show() threw, so the tip is offered at most once.
            PreferenceManager.getDefaultSharedPreferences(outer.owner).edit().putBoolean("preference_first_open_filter", false).apply();
        }
    }
}
