package com.camera.function.main.util;

/**
 * Told the preview's new size in pixels when the screen lays it out anew.
 */
public interface PreviewSizeHandler {
    /**
     * This call takes precedence over AlternatePreviewSizeHandler.
     */
    void onPreviewSizeChanged(int width, int height);
}
