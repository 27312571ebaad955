package com.camera.pro.sticker;

import android.app.Activity;

import com.camera.function.main.util.OpenAppSettingsListener;
import com.commons.utilcode.util.PermissionUtils;
import com.commons.utilcode.util.ActivityUtils;
import com.galaxy.s21.pro.R;

import java.util.List;

    /**
     * Handles the permission result: a non-empty list shows the denied-forever dialog, an empty
     * one closes the activity.
     */
    final class PermissionResultCallback
            implements PermissionUtils.DeniedCallback {

        final CameraMainActivity activity;

        PermissionResultCallback(CameraMainActivity activity) {
            this.activity = activity;
        }

        public final void onDenied(List<String> list) {
            if (!list.isEmpty()) {
                // This local shadows the field, so the dialog is built on the top activity, which
                // may not be this callback's activity.
                Activity activity = ActivityUtils.getTopActivity();
                // When no activity is available the dialog is skipped silently.
                if (activity != null) {
                    (new android.support.v7.app.AlertDialog.Builder(activity)).setMessage(R.string.camera_permission_denied_forever_message).setPositiveButton(android.R.string.ok, new OpenAppSettingsListener()).setNegativeButton(android.R.string.cancel, new com.camera.function.main.util.FinishActivityListener(activity)).setCancelable(false).create().show();
                }
            } else {
                // Any exception from finish is swallowed.
                try {
                    // The empty-list branch finishes this callback's own activity, not the top
                    // one.
                    activity.finish();
                    return;
                } catch (Exception exception) {
                    return;
                }
            }
        }
    }
