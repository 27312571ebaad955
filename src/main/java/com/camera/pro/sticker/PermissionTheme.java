package com.camera.pro.sticker;

import android.app.Activity;

import com.commons.utilcode.util.PermissionUtils;

    /**
     * Permission callback that passes the activity to l.a.
     */
    final class PermissionTheme
            implements PermissionUtils.d {

        final CameraMainActivity this$0;

        PermissionTheme(CameraMainActivity cameramainactivity) {
            this.this$0 = cameramainactivity;
        }

        public final void a(Activity activity) {
            com.commons.utilcode.util.l.a(activity);
        }
    }
