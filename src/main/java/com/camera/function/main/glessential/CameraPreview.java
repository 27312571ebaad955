package com.camera.function.main.glessential;

import android.content.Context;
import android.view.View;

/**
 * The preview's controller as the flash controls see it: which flash values the open device takes.
 */
public class CameraPreview extends Controller {

    public CameraPreview(Context context, View view) {
        super(context, view);
    }

    public boolean supportsFlashValue(String value) {
        return cameraController != null && value != null && cameraController.supportsFlashValue(value);
    }
}
