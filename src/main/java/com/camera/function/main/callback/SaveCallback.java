package com.camera.function.main.callback;

/** Told when a picture has been written: exception is null on success. */
public interface SaveCallback {
    void onSaveFinished(Exception exception);
}
