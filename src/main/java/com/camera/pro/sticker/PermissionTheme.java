package com.camera.pro.sticker;

import android.app.Activity;

import com.commons.utilcode.util.PermissionUtils;

    /**
     * Permission callback that passes the activity to ScreenUtils.setFullScreen.
     */
    final class PermissionTheme
            implements PermissionUtils.ThemeCallback {

        final CameraMainActivity activity;

        PermissionTheme(CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * The parameter shadows the field, so full screen is applied to the activity
         * PermissionUtils passes in, not the stored one.
         */
        public final void onActivityCreate(Activity activity) {
            com.commons.utilcode.util.ScreenUtils.setFullScreen(activity);
        }
    }
