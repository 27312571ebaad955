package com.camera.function.main.glessential;

import android.content.Context;
import android.view.View;

/**
 * The preview's controller as the flash and focus controls see it: which flash values the open device
 * takes, and the focus mode.
 */
public class CameraPreview extends Controller {
    /** 2 while the focus must stay as it is. */
    public int previewState;
    /** True with a focus mode that takes no focus run (fixed, infinity, edof). */
    public boolean manualFocus;

    public CameraPreview(Context context, View view) {
        super(context, view);
    }

    public boolean supportsFlashValue(String value) {
        // False with no device or a null value.
        return cameraController != null && value != null && cameraController.supportsFlashValue(value);
    }

    /** The pro panel's focus mode ("focus_mode_" + the device's name), then a focus run if asked. */
    public void updateFocus(String focusValue, boolean quiet, boolean autoFocus) {
        // Drops the 11-character "focus_mode_" prefix. A shorter string throws.
        String mode = focusValue.substring(11);
        // manualFocus is set even when no device is open.
        manualFocus = mode.equals("fixed") || mode.equals("infinity") || mode.equals("edof");
        // A focus run only starts when the mode was set, one was asked for, and the mode takes
        // focus runs.
        if (cameraController != null && cameraController.setFocusMode(mode) && autoFocus && !manualFocus) {
            startAutoFocus();
        }
    }
}
