package com.camera.pro.sticker;

import com.commons.utilcode.util.PermissionUtils;

    /**
     * Calls again() on the supplied callback right away.
     */
    final class PermissionRationale
            implements PermissionUtils.OnRationaleListener {

        final CameraMainActivity activity;

        PermissionRationale(CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Always asks again and shows no explanation of its own, so the rationale step never halts
         * the request.
         */
        public final void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
            shouldRequest.again();
        }
    }
