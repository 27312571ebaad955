package com.camera.pro.sticker;

import android.graphics.Bitmap;
import android.view.View;

import com.camera.function.main.camera.CameraProxy;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRender.CaptureEndTask;
import com.camera.function.main.indicator.IndicatorState;
import com.galaxy.s21.pro.R;

/**
 * Capture pipeline: grabs and processes a GL frame, then restores preview and UI, keeping the
 * capture cover visible for at least one second since captureStartTime.
 */
final class CaptureTask implements Runnable {
    final int mode;
    final CameraMainActivity activity;

    CaptureTask(CameraMainActivity cameraMainActivity, int mode) {
        this.activity = cameraMainActivity;
        this.mode = mode;
    }

    /**
     * Each stage hands off to the next: frame grab on the calling thread, then the UI thread, the
     * GL task queue, the UI thread again, a frame callback, and a UI post that restores preview.
     * Keep each step in its stage's thread.
     */
    @Override
    public final void run() {
        // Runs on the GL thread; prepareCapture must precede captureBitmap so the frame read is
        // the one to save.
        this.activity.glRender.prepareCapture();
        final Bitmap frame = this.activity.glRender.captureBitmap();
        // Only the processed bitmap reaches the UI step; the raw frame is not used after this
        // line.
        final Bitmap bitmap = this.activity.glRender.processBitmap(frame);
        // View changes must happen on the UI thread, so the processed bitmap is handed over here.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The cover becomes visible before saving; the restore branches below set it to
                // GONE once preview has been restarted.
                CaptureTask.this.activity.captureCoverView.setVisibility(View.VISIBLE);
                // Modes 0, 1 and 2 take the same path; any other mode skips savePictureOf but still
                // finishes the capture.
                if (CaptureTask.this.mode == 1 || CaptureTask.this.mode == 0) {
                    CameraMainActivity.savePictureOf(CaptureTask.this.activity, bitmap);
                } else if (CaptureTask.this.mode == 2) {
                    CameraMainActivity.savePictureOf(CaptureTask.this.activity, bitmap);
                }
                GLRender render = CaptureTask.this.activity.glRender;
                // Queued on the GL task queue so it runs after work already queued there and
                // before the runnable below.
                render.glTaskQueue.enqueue(new CaptureEndTask(render));
                // finishCapture runs at once on this thread and does not wait for CaptureEndTask
                // to execute on the GL queue.
                CaptureTask.this.activity.cameraController.finishCapture();
                // Enqueued after CaptureEndTask so the UI restore only starts once the GL queue has
                // drained that task.
                CaptureTask.this.activity.glRender.glTaskQueue.enqueue(new Runnable() {
                    @Override
                    public final void run() {
                        // This runnable is executed from the GL task queue, so all view work is
                        // posted back to the UI thread.
                        CaptureTask.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                CameraMainActivity.clearCapturing(CaptureTask.this.activity);
                                CaptureTask.this.activity.updateAfterCapture();
                                // isProModeAvailable is read twice, so the pro refresh and
                                // showTopBar exclude each other only while its value stays the
                                // same between the two calls.
                                if (CaptureTask.this.activity.isProModeAvailable()) {
                                    CameraMainActivity.refreshExposureBar(CaptureTask.this.activity);
                                    CaptureTask.this.activity.refreshProPanel();
                                    // After each pro-mode capture, the rear-only option is hidden
                                    // for the front camera and shown otherwise.
                                    if (CaptureTask.this.activity.cameraController.isFrontCamera) {
                                        CaptureTask.this.activity.rearOnlyOptionView.setVisibility(View.GONE);
                                    } else {
                                        CaptureTask.this.activity.rearOnlyOptionView.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (!CaptureTask.this.activity.isProModeAvailable()) {
                                    CameraMainActivity.showTopBar(CaptureTask.this.activity);
                                }
                                // Waits five rendered frames so the preview shows live frames
                                // before the cover is removed.
                                CaptureTask.this.activity.glRender.runAfterFrames(5, new Runnable() {
                                    @Override
                                    public final void run() {
                                        // keep the capture cover shown for at least one second
                                        long delay = 1000 - (System.currentTimeMillis() - CaptureTask.this.activity.captureStartTime);
                                        // Example: a capture that took 300 ms leaves a delay of
                                        // 700 ms; a capture over one second falls through and
                                        // restores immediately.
                                        if (delay > 0) {
                                            CaptureTask.this.activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    // Posting on the decor view runs the restore on the
                                                    // UI thread after delay milliseconds.
                                                    CaptureTask.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            // The proxy can be null, for example while the
                                                            // camera is closed, so preview is only restarted
                                                            // when it exists.
                                                            CameraProxy proxy = CaptureTask.this.activity.cameraController.cameraProxy;
                                                            if (proxy != null) {
                                                                proxy.startPreview();
                                                            }
                                                            CaptureTask.this.activity.controlPanel.show();
                                                            CaptureTask.this.activity.captureCoverView.setVisibility(View.GONE);
                                                            if (!CaptureTask.this.activity.isProModeAvailable()) {
                                                                CaptureTask.this.activity.restoreNormalUi();
                                                            }
                                                            // Toggling off and back on 200 ms later forces the
                                                            // feature to reapply; the controller is null-checked
                                                            // again because it can be cleared in between.
                                                            if (CaptureTask.this.activity.needsFeatureRefresh() && CaptureTask.this.activity.cameraController != null) {
                                                                CaptureTask.this.activity.cameraController.setFeatureEnabled(false);
                                                                // This re-enable is posted independently of the
                                                                // effect toggle below, so both 200 ms callbacks can
                                                                // be pending at the same time.
                                                                CaptureTask.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public final void run() {
                                                                        if (CaptureTask.this.activity.cameraController != null) {
                                                                            CaptureTask.this.activity.cameraController.setFeatureEnabled(true);
                                                                        }
                                                                    }
                                                                }, 200);
                                                            }
                                                            if (CaptureTask.this.activity.needsEffectRefresh() && CaptureTask.this.activity.cameraController != null) {
                                                                CaptureTask.this.activity.cameraController.setEffectEnabled(false);
                                                                CaptureTask.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public final void run() {
                                                                        if (CaptureTask.this.activity.cameraController != null) {
                                                                            CaptureTask.this.activity.cameraController.setEffectEnabled(true);
                                                                        }
                                                                    }
                                                                }, 200);
                                                            }
                                                            // Busy state is cleared right away, while the 200 ms
                                                            // re-enable callbacks above may still be pending.
                                                            CameraMainActivity.clearControllerBusy(CaptureTask.this.activity);
                                                            // Delayed 200 ms so the mode indicator updates after
                                                            // the layout changes above have settled.
                                                            CaptureTask.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                @Override
                                                                public final void run() {
                                                                    // Only when IndicatorState is 1: a collapsed pro
                                                                    // mode shows its label if the label exists;
                                                                    // otherwise the pro_mode view goes back to full
                                                                    // opacity.
                                                                    if (IndicatorState.getState() == 1) {
                                                                        if (CaptureTask.this.activity.proModeCollapsed) {
                                                                            if (CaptureTask.this.activity.proModeLabel != null) {
                                                                                CaptureTask.this.activity.proModeLabel.setVisibility(View.VISIBLE);
                                                                            }
                                                                        } else {
                                                                            CaptureTask.this.activity.findViewById(R.id.pro_mode).setAlpha(1.0f);
                                                                        }
                                                                    }
                                                                    // Runs whatever the indicator state is.
                                                                    CaptureTask.this.activity.updateModeViews();
                                                                }
                                                            }, 200);
                                                        }
                                                    }, delay);
                                                }
                                            });
                                            // Returns so the immediate restore below does not also
                                            // run.
                                            return;
                                        }
                                        // Same restore as the delayed branch, run at once because
                                        // a second has already passed.
                                        CaptureTask.this.activity.runOnUiThread(new Runnable() {
                                            // This branch repeats the delayed branch step for
                                            // step, so any change to the restore has to be made in
                                            // both.
                                            @Override
                                            public final void run() {
                                                CameraProxy proxy = CaptureTask.this.activity.cameraController.cameraProxy;
                                                if (proxy != null) {
                                                    proxy.startPreview();
                                                }
                                                CaptureTask.this.activity.controlPanel.show();
                                                CaptureTask.this.activity.captureCoverView.setVisibility(View.GONE);
                                                if (!CaptureTask.this.activity.isProModeAvailable()) {
                                                    CaptureTask.this.activity.restoreNormalUi();
                                                }
                                                if (CaptureTask.this.activity.needsFeatureRefresh() && CaptureTask.this.activity.cameraController != null) {
                                                    CaptureTask.this.activity.cameraController.setFeatureEnabled(false);
                                                    CaptureTask.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            if (CaptureTask.this.activity.cameraController != null) {
                                                                CaptureTask.this.activity.cameraController.setFeatureEnabled(true);
                                                            }
                                                        }
                                                    }, 200);
                                                }
                                                if (CaptureTask.this.activity.needsEffectRefresh() && CaptureTask.this.activity.cameraController != null) {
                                                    CaptureTask.this.activity.cameraController.setEffectEnabled(false);
                                                    CaptureTask.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            if (CaptureTask.this.activity.cameraController != null) {
                                                                CaptureTask.this.activity.cameraController.setEffectEnabled(true);
                                                            }
                                                        }
                                                    }, 200);
                                                }
                                                CameraMainActivity.clearControllerBusy(CaptureTask.this.activity);
                                                CaptureTask.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        if (IndicatorState.getState() == 1) {
                                                            if (CaptureTask.this.activity.proModeCollapsed) {
                                                                if (CaptureTask.this.activity.proModeLabel != null) {
                                                                    CaptureTask.this.activity.proModeLabel.setVisibility(View.VISIBLE);
                                                                }
                                                            } else {
                                                                CaptureTask.this.activity.findViewById(R.id.pro_mode).setAlpha(1.0f);
                                                            }
                                                        }
                                                        CaptureTask.this.activity.updateModeViews();
                                                    }
                                                }, 200);
                                            }
                                        });
                                    }
                                }, null);
                                // These run as soon as the frame callback is scheduled, so they
                                // finish before preview restarts and before the cover is set to
                                // GONE.
                                CameraMainActivity.resetShutterIcon(CaptureTask.this.activity);
                                CaptureTask.this.activity.updateTopBar();
                                CameraMainActivity.refreshQuickSettings(CaptureTask.this.activity);
                                CaptureTask.this.activity.updateBottomBar();
                                CameraMainActivity.hideCaptureCover(CaptureTask.this.activity);
                                // Set last, after all UI updates are scheduled.
                                CameraMainActivity.captureFinished = true;
                            }
                        });
                    }
                });
            }
        });
    }
}
