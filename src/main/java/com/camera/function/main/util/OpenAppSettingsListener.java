package com.camera.function.main.util;

import android.content.DialogInterface;

import com.commons.utilcode.util.PermissionUtils;

/**
 * OK of the permission denied-forever dialog: opens the app's settings page to grant it there.
 */
public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public OpenAppSettingsListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is ignored; any click opens the app's details page in the
        // system settings.
        PermissionUtils.launchAppDetailsSettings();
    }
}
