package com.camera.pro.sticker;

import android.app.Activity;

import com.commons.utilcode.util.PermissionUtils;

    /**
     * Permission callback that passes the activity to ScreenUtils.setFullScreen.
     */
    final class CameraMainActivity$55
            implements PermissionUtils.ThemeCallback {

        final CameraMainActivity this$0;

        CameraMainActivity$55(CameraMainActivity cameramainactivity) {
            this.this$0 = cameramainactivity;
        }

        public final void onActivityCreate(Activity activity) {
            com.commons.utilcode.util.ScreenUtils.setFullScreen(activity);
        }
    }
