package com.camera.function.main.util;

/**
 * Told the preview's new size when no PreviewSizeHandler is set.
 */
public interface AlternatePreviewSizeHandler {
    /**
     * This has the same shape as PreviewSizeHandler's call and is used only when that one is
     * unset.
     */
    void onPreviewSizeChanged(int width, int height);
}
