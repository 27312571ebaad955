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
    final /* synthetic */ int mode;
    final /* synthetic */ CameraMainActivity this$0;

    CaptureTask(CameraMainActivity cameraMainActivity, int mode) {
        this.this$0 = cameraMainActivity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Runs on the GL thread; prepareCapture must precede captureBitmap so the frame read is
        // the one to save.
        this.this$0.glRender.prepareCapture();
        final Bitmap frame = this.this$0.glRender.captureBitmap();
        final Bitmap bitmap = this.this$0.glRender.processBitmap(frame);
        // View changes must happen on the UI thread, so the processed bitmap is handed over here.
        this.this$0.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CaptureTask.this.this$0.captureCoverView.setVisibility(View.VISIBLE);
                // Modes 0, 1 and 2 take the same path; any other mode skips savePictureOf but still
                // finishes the capture.
                if (CaptureTask.this.mode == 1 || CaptureTask.this.mode == 0) {
                    CameraMainActivity.savePictureOf(CaptureTask.this.this$0, bitmap);
                } else if (CaptureTask.this.mode == 2) {
                    CameraMainActivity.savePictureOf(CaptureTask.this.this$0, bitmap);
                }
                GLRender render = CaptureTask.this.this$0.glRender;
                // Queued on the GL task queue so it runs after work already queued there and
                // before the runnable below.
                render.glTaskQueue.enqueue(new CaptureEndTask(render));
                CaptureTask.this.this$0.cameraController.finishCapture();
                // Enqueued after CaptureEndTask so the UI restore only starts once the GL queue has
                // drained that task.
                CaptureTask.this.this$0.glRender.glTaskQueue.enqueue(new Runnable() {
                    @Override
                    public final void run() {
                        CaptureTask.this.this$0.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                CameraMainActivity.clearCapturing(CaptureTask.this.this$0);
                                CaptureTask.this.this$0.updateAfterCapture();
                                if (CaptureTask.this.this$0.isProModeAvailable()) {
                                    CameraMainActivity.refreshExposureBar(CaptureTask.this.this$0);
                                    CaptureTask.this.this$0.refreshProPanel();
                                    if (CaptureTask.this.this$0.cameraController.isFrontCamera) {
                                        CaptureTask.this.this$0.rearOnlyOptionView.setVisibility(View.GONE);
                                    } else {
                                        CaptureTask.this.this$0.rearOnlyOptionView.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (!CaptureTask.this.this$0.isProModeAvailable()) {
                                    CameraMainActivity.showTopBar(CaptureTask.this.this$0);
                                }
                                // Waits five rendered frames so the preview shows live frames
                                // before the cover is removed.
                                CaptureTask.this.this$0.glRender.runAfterFrames(5, new Runnable() {
                                    @Override
                                    public final void run() {
                                        // keep the capture cover shown for at least one second
                                        long delay = 1000 - (System.currentTimeMillis() - CaptureTask.this.this$0.captureStartTime);
                                        // Example: a capture that took 300 ms leaves a delay of
                                        // 700 ms; a capture over one second falls through and
                                        // restores immediately.
                                        if (delay > 0) {
                                            CaptureTask.this.this$0.runOnUiThread(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    CaptureTask.this.this$0.getWindow().getDecorView().postDelayed(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            // The proxy can be null, for example while the
                                                            // camera is closed, so preview is only restarted
                                                            // when it exists.
                                                            CameraProxy proxy = CaptureTask.this.this$0.cameraController.cameraProxy;
                                                            if (proxy != null) {
                                                                proxy.startPreview();
                                                            }
                                                            CaptureTask.this.this$0.controlPanel.show();
                                                            CaptureTask.this.this$0.captureCoverView.setVisibility(View.GONE);
                                                            if (!CaptureTask.this.this$0.isProModeAvailable()) {
                                                                CaptureTask.this.this$0.restoreNormalUi();
                                                            }
                                                            // Toggling off and back on 200 ms later forces the
                                                            // feature to reapply; the controller is null-checked
                                                            // again because it can be cleared in between.
                                                            if (CaptureTask.this.this$0.needsFeatureRefresh() && CaptureTask.this.this$0.cameraController != null) {
                                                                CaptureTask.this.this$0.cameraController.setFeatureEnabled(false);
                                                                CaptureTask.this.this$0.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public final void run() {
                                                                        if (CaptureTask.this.this$0.cameraController != null) {
                                                                            CaptureTask.this.this$0.cameraController.setFeatureEnabled(true);
                                                                        }
                                                                    }
                                                                }, 200);
                                                            }
                                                            if (CaptureTask.this.this$0.needsEffectRefresh() && CaptureTask.this.this$0.cameraController != null) {
                                                                CaptureTask.this.this$0.cameraController.setEffectEnabled(false);
                                                                CaptureTask.this.this$0.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public final void run() {
                                                                        if (CaptureTask.this.this$0.cameraController != null) {
                                                                            CaptureTask.this.this$0.cameraController.setEffectEnabled(true);
                                                                        }
                                                                    }
                                                                }, 200);
                                                            }
                                                            CameraMainActivity.clearControllerBusy(CaptureTask.this.this$0);
                                                            // Delayed 200 ms so the mode indicator updates after
                                                            // the layout changes above have settled.
                                                            CaptureTask.this.this$0.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                @Override
                                                                public final void run() {
                                                                    if (IndicatorState.getState() == 1) {
                                                                        if (CaptureTask.this.this$0.proModeCollapsed) {
                                                                            if (CaptureTask.this.this$0.proModeLabel != null) {
                                                                                CaptureTask.this.this$0.proModeLabel.setVisibility(View.VISIBLE);
                                                                            }
                                                                        } else {
                                                                            CaptureTask.this.this$0.findViewById(R.id.pro_mode).setAlpha(1.0f);
                                                                        }
                                                                    }
                                                                    CaptureTask.this.this$0.updateModeViews();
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
                                        CaptureTask.this.this$0.runOnUiThread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                CameraProxy proxy = CaptureTask.this.this$0.cameraController.cameraProxy;
                                                if (proxy != null) {
                                                    proxy.startPreview();
                                                }
                                                CaptureTask.this.this$0.controlPanel.show();
                                                CaptureTask.this.this$0.captureCoverView.setVisibility(View.GONE);
                                                if (!CaptureTask.this.this$0.isProModeAvailable()) {
                                                    CaptureTask.this.this$0.restoreNormalUi();
                                                }
                                                if (CaptureTask.this.this$0.needsFeatureRefresh() && CaptureTask.this.this$0.cameraController != null) {
                                                    CaptureTask.this.this$0.cameraController.setFeatureEnabled(false);
                                                    CaptureTask.this.this$0.getWindow().getDecorView().postDelayed(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            if (CaptureTask.this.this$0.cameraController != null) {
                                                                CaptureTask.this.this$0.cameraController.setFeatureEnabled(true);
                                                            }
                                                        }
                                                    }, 200);
                                                }
                                                if (CaptureTask.this.this$0.needsEffectRefresh() && CaptureTask.this.this$0.cameraController != null) {
                                                    CaptureTask.this.this$0.cameraController.setEffectEnabled(false);
                                                    CaptureTask.this.this$0.getWindow().getDecorView().postDelayed(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            if (CaptureTask.this.this$0.cameraController != null) {
                                                                CaptureTask.this.this$0.cameraController.setEffectEnabled(true);
                                                            }
                                                        }
                                                    }, 200);
                                                }
                                                CameraMainActivity.clearControllerBusy(CaptureTask.this.this$0);
                                                CaptureTask.this.this$0.getWindow().getDecorView().postDelayed(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        if (IndicatorState.getState() == 1) {
                                                            if (CaptureTask.this.this$0.proModeCollapsed) {
                                                                if (CaptureTask.this.this$0.proModeLabel != null) {
                                                                    CaptureTask.this.this$0.proModeLabel.setVisibility(View.VISIBLE);
                                                                }
                                                            } else {
                                                                CaptureTask.this.this$0.findViewById(R.id.pro_mode).setAlpha(1.0f);
                                                            }
                                                        }
                                                        CaptureTask.this.this$0.updateModeViews();
                                                    }
                                                }, 200);
                                            }
                                        });
                                    }
                                }, null);
                                CameraMainActivity.resetShutterIcon(CaptureTask.this.this$0);
                                CaptureTask.this.this$0.updateTopBar();
                                CameraMainActivity.refreshQuickSettings(CaptureTask.this.this$0);
                                CaptureTask.this.this$0.updateBottomBar();
                                CameraMainActivity.hideCaptureCover(CaptureTask.this.this$0);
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
