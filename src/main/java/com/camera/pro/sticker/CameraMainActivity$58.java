package com.camera.pro.sticker;

import com.commons.utilcode.util.PermissionUtils;

    /**
     * Calls again() on the supplied callback right away.
     */
    final class CameraMainActivity$58
            implements PermissionUtils.OnRationaleListener {

        final CameraMainActivity this$0;

        CameraMainActivity$58(CameraMainActivity cameramainactivity) {
            this.this$0 = cameramainactivity;
        }

        public final void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
            shouldRequest.again();
        }
    }
