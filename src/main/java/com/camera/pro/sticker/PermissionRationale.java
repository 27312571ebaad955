package com.camera.pro.sticker;

import com.commons.utilcode.util.PermissionUtils;

    /**
     * Calls a() on the supplied callback right away.
     */
    final class PermissionRationale
            implements PermissionUtils.b {

        final CameraMainActivity this$0;

        PermissionRationale(CameraMainActivity cameramainactivity) {
            this.this$0 = cameramainactivity;
        }

        public final void a(PermissionUtils.b.a a1) {
            a1.a();
        }
    }
