package com.camera.pro.sticker;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.camera.function.main.filter.helper.FilterNameHelper;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.PermissionChecker;
import com.galaxy.s21.pro.R;

import java.util.Random;

/**
 * Applies a random filter among the first 95 filter types.
 */
final class RandomFilterClickListener implements android.view.View.OnClickListener
{

    /**
     * Stores the activity whose filter views, adapters and flags this listener changes on each
     * click.
     */
    RandomFilterClickListener(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // The event is always logged; the rest runs only when PermissionChecker.isAvailable
        // returns false.
        LogAnalytic.onEvent(activity, "main_click_random_filter");
        if (!PermissionChecker.isAvailable(CameraApplication.instance)) {
            activity.randomFilterSelected = true;
            // Index 0..94 serves both as the FilterType ordinal and as the selection of both
            // adapters, so FilterType needs at least 95 values.
            int i = (new Random()).nextInt(95);
            // Users without remove-ad or monthly prime get the prime view for the named filters.
            // The randomFilterSelected flag is still set in that case.
            if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false))
            {
                // Premium filters open the upgrade view instead
                String filterName = FilterNameHelper.getName(FilterType.values()[i]);
                // Exact, case-sensitive match on the display name from FilterNameHelper; renaming
                // one of these filters removes it from this check.
                if (filterName.equals("Nostalgia") || filterName.equals("Pink") || filterName.equals("Oslo") || filterName.equals("Rococo") || filterName.equals("Rise") || filterName.equals("Rosy") || filterName.equals("Romance") || filterName.equals("Skin Whiten") || filterName.equals("Sweets") || filterName.equals("Sakura"))
                {
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("show_prime_view"));
                    return;
                }
            }
            activity.cameraView.setFilter(FilterType.values()[i]);
            activity.showTip(FilterNameHelper.getName(FilterType.values()[i]));
            activity.filterAdapter.setSelection(i);
            activity.filterListAdapter.setSelection(i);
            activity.filterApplied = true;
            activity.filterTag.setVisibility(View.VISIBLE);
            activity.effectTag.setVisibility(View.INVISIBLE);
            activity.effectApplied = false;
            activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
            activity.compareButton.setVisibility(View.VISIBLE);
            activity.onFilterChanged();
            // Any pending filter and its name are dropped once the random one is applied.
            activity.pendingFilter = null;
            activity.pendingFilterName = null;
        }
    }

    final CameraMainActivity activity;
}
