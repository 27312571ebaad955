/*
 * Collects a fixed number of frames, passed in directly or captured on a repeating timer, and
 * joins them into one collage bitmap in one of six layouts. setLayout picks the layout and how
 * many frames it needs, and drops any partial collection. startTimer schedules captures that run
 * on the renderer's GL task queue and feed addBitmap. addBitmap stores frames and moves the
 * on-screen indicator until the last slot arrives. Then it stops the timer, builds the collage,
 * clears its state, saves a JPEG and gives the activity the file and a 100-pixel-wide thumbnail.
 */
package com.camera.pro.sticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.camera.function.main.callback.SaveCallback;
import com.camera.function.main.util.BitmapIo;
import com.camera.function.main.util.MediaFileUtil;
import com.camera.glx.s21.pro.module.CollageIndicatorView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class CollageMaker {
    /**
     * One Timer thread serves every capture run; stopTimer cancels only the task, so the timer can
     * be used again by the next startTimer.
     */
    private final Timer timer = new Timer();
    /**
     * Task of the current timed run; null when no run is active, which the queued capture checks
     * before it adds a frame.
     */
    TimerTask captureTask;
    /**
     * Frames gathered for the collage in progress, in capture order, which is also the order they
     * are drawn.
     */
    List<Bitmap> bitmaps;
    CollageIndicatorView indicator;
    CameraMainActivity activity;
    /**
     * Layout code 1 to 6 selects the composer; 0, the start value, matches none, so no collage is
     * produced.
     */
    int layout = 0;
    /**
     * Frames needed by the current layout, set by setLayout; while it is 0, every addBitmap call
     * takes the final-slot branch.
     */
    private int slotCount = 0;
    /**
     * 1 while a timed run is active, 0 otherwise; volatile because the timer and GL threads read
     * it.
     */
    private volatile int timerState = 0;

    File outputFile = null;

    public CollageMaker(CameraMainActivity activity, CollageIndicatorView indicator) {
        bitmaps = new ArrayList<Bitmap>();
        this.activity = activity;
        this.indicator = indicator;
    }


    public final synchronized void addBitmap(Bitmap bitmap) {

        // Testing against slotCount minus one makes the call that fills the last slot build the
        // collage; with layout 3 (four slots), list sizes 0, 1 and 2 append and show progress, and
        // the fourth call composes.
        if (bitmaps.size() < slotCount - 1) {
            bitmaps.add(bitmap);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the list size when the UI thread runs this, not when it is posted.
                    indicator.setIndex(bitmaps.size());
                }
            });
        } else {
            // The last frame has arrived, so the timer is stopped before composing, which keeps
            // further captures from starting a new round.
            if (isTimerRunning()) {
                stopTimer();
            }

            bitmaps.add(bitmap);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    indicator.setIndex(0);
                }
            });

            Bitmap collage = null;

            if (layout == 1) {
                collage = composeHorizontal2(bitmaps);
            } else if (layout == 2) {
                collage = composeVertical2(bitmaps);
            } else if (layout == 3) {
                collage = composeGrid2x2(bitmaps);
            } else if (layout == 4) {
                collage = composeHorizontal3(bitmaps);
            } else if (layout == 5) {
                collage = composeVertical3(bitmaps);
            } else if (layout == 6) {
                collage = composeGrid3x3(bitmaps);
            }

            // Clearing here does not touch the collage, which each composer returns as a new
            // bitmap; the next call starts a fresh collection.
            reset();

            if (collage != null) {
                try {
                    // If the save file cannot be created, the method returns without saving, and
                    // the frames are already cleared.
                    outputFile = this.activity.storageHelper.createSaveFile(
                            MediaFileUtil.newImageFileName());
                } catch(Exception e) {
                    return;
                }

                SaveCallback callback = new SaveCallback() {

                    @Override
                    public void onSaveFinished(Exception exception) {
                        // Review is shown only after a successful save; with an activity it opens
                        // directly, otherwise a local broadcast is sent.
                        if (exception == null) {
                            if (activity != null) {
                                activity.showReviewPicture(outputFile.getAbsolutePath());
                            } else {
                                CameraApplication application = CameraApplication.getInstance();
                                android.support.v4.content.LocalBroadcastManager
                                        .getInstance(application)
                                        .sendBroadcast(new Intent("show_review_picture"));
                            }
                        }
                    }
                };

                BitmapIo.saveJpeg(collage, outputFile.getAbsolutePath(), callback);

                activity.addFile(outputFile);

                // Create thumbnail
                float thumbWidth = 100;
                // Scale fixes the thumbnail width at 100 pixels; a 2160-pixel-wide 2x2 collage
                // gets a scale of about 0.046 and a 100x100 thumbnail.
                float scale = thumbWidth / collage.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);

                activity.thumbnailAdded = true;
                Bitmap thumbBitmap = Bitmap.createBitmap(
                        collage, 0, 0, collage.getWidth(), collage.getHeight(), matrix, true);
                activity.setThumbnail(outputFile.getAbsolutePath(), thumbBitmap);

                activity.updateAfterCapture();
            }
        }
    }

    /**
     * Fills a height-by-height square with two vertical strips, each height/2 wide and cut from
     * the horizontal center of its frame; 1080x1440 frames give 720x1440 strips taken from x=180.
     * Frames narrower than height/2 make createBitmap throw.
     */
    private static Bitmap composeHorizontal2(List<Bitmap> bitmaps) {
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();

        Bitmap collage = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);

        Bitmap bmp1 = bitmaps.get(0);
        bmp1 = Bitmap.createBitmap(bmp1, (width - height / 2) / 2, 0, height / 2, height);

        Bitmap bmp2 = bitmaps.get(1);
        bmp2 = Bitmap.createBitmap(bmp2, (width - height / 2) / 2, 0, height / 2, height);

        Canvas canvas = new Canvas(collage);
        Paint paint = new Paint();

        canvas.drawBitmap(bmp1, 0, 0, paint);
        canvas.drawBitmap(bmp2, height / 2, 0, paint);

        bmp1.recycle();
        bmp2.recycle();

        return collage;
    }

    /**
     * Fills a width-by-width square with two full-width bands, each width/2 high and cut from the
     * vertical center; 1080x1440 frames give 1080x540 bands from y=450 in a 1080x1080 collage.
     */
    private static Bitmap composeVertical2(List<Bitmap> bitmaps) {
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();

        Bitmap collage = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

        Bitmap bmp1 = bitmaps.get(0);
        bmp1 = Bitmap.createBitmap(bmp1, 0, (height - width / 2) / 2, width, width / 2);

        Bitmap bmp2 = bitmaps.get(1);
        bmp2 = Bitmap.createBitmap(bmp2, 0, (height - width / 2) / 2, width, width / 2);

        Canvas canvas = new Canvas(collage);
        Paint paint = new Paint();

        canvas.drawBitmap(bmp1, 0, 0, paint);
        canvas.drawBitmap(bmp2, 0, width / 2, paint);

        bmp1.recycle();
        bmp2.recycle();

        return collage;
    }

    /**
     * Builds a 2x2 grid of width-sized squares cut from each frame's vertical center; 1080x1440
     * frames give squares from y=180 and a 2160x2160 collage. Frame height must be at least the
     * width.
     */
    private static Bitmap composeGrid2x2(List<Bitmap> bitmaps) {
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();

        Bitmap collage = Bitmap.createBitmap(2 * width, 2 * width, Bitmap.Config.ARGB_8888);

        Bitmap bmp1 = bitmaps.get(0);
        bmp1 = Bitmap.createBitmap(bmp1, 0, (height - width) / 2, width, width);

        Bitmap bmp2 = bitmaps.get(1);
        bmp2 = Bitmap.createBitmap(bmp2, 0, (height - width) / 2, width, width);

        Bitmap bmp3 = bitmaps.get(2);
        bmp3 = Bitmap.createBitmap(bmp3, 0, (height - width) / 2, width, width);

        Bitmap bmp4 = bitmaps.get(3);
        bmp4 = Bitmap.createBitmap(bmp4, 0, (height - width) / 2, width, width);

        Canvas canvas = new Canvas(collage);
        Paint paint = new Paint();

        canvas.drawBitmap(bmp1, 0, 0, paint);
        canvas.drawBitmap(bmp2, width, 0, paint);
        canvas.drawBitmap(bmp3, 0, width, paint);
        canvas.drawBitmap(bmp4, width, width, paint);

        bmp1.recycle();
        bmp2.recycle();
        bmp3.recycle();
        bmp4.recycle();

        return collage;
    }

    /**
     * Three vertical strips, each height/3 wide, fill a height-by-height square; 1080x1440 frames
     * give 480-wide strips from x=300, drawn at x 0, 480 and 960.
     */
    private static Bitmap composeHorizontal3(List<Bitmap> bitmaps) {
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();

        Bitmap collage = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);

        Bitmap bmp1 = bitmaps.get(0);
        bmp1 = Bitmap.createBitmap(bmp1, (width - height / 3) / 2, 0, height / 3, height);

        Bitmap bmp2 = bitmaps.get(1);
        bmp2 = Bitmap.createBitmap(bmp2, (width - height / 3) / 2, 0, height / 3, height);

        Bitmap bmp3 = bitmaps.get(2);
        bmp3 = Bitmap.createBitmap(bmp3, (width - height / 3) / 2, 0, height / 3, height);

        Canvas canvas = new Canvas(collage);
        Paint paint = new Paint();

        canvas.drawBitmap(bmp1, 0, 0, paint);
        canvas.drawBitmap(bmp2, height / 3, 0, paint);
        canvas.drawBitmap(bmp3, 2 * height / 3, 0, paint);

        bmp1.recycle();
        bmp2.recycle();
        bmp3.recycle();

        return collage;
    }

    /**
     * Three full-width bands, each width/3 high, fill a width-by-width square; 1080x1440 frames
     * give 360-high bands from y=540, drawn at y 0, 360 and 720.
     */
    private static Bitmap composeVertical3(List<Bitmap> bitmaps) {
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();

        Bitmap collage = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

        Bitmap bmp1 = bitmaps.get(0);
        bmp1 = Bitmap.createBitmap(bmp1, 0, (height - width / 3) / 2, width, width / 3);

        Bitmap bmp2 = bitmaps.get(1);
        bmp2 = Bitmap.createBitmap(bmp2, 0, (height - width / 3) / 2, width, width / 3);

        Bitmap bmp3 = bitmaps.get(2);
        bmp3 = Bitmap.createBitmap(bmp3, 0, (height - width / 3) / 2, width, width / 3);

        Canvas canvas = new Canvas(collage);
        Paint paint = new Paint();

        canvas.drawBitmap(bmp1, 0, 0, paint);
        canvas.drawBitmap(bmp2, 0, width / 3, paint);
        canvas.drawBitmap(bmp3, 0, 2 * width / 3, paint);

        bmp1.recycle();
        bmp2.recycle();
        bmp3.recycle();

        return collage;
    }

    /**
     * Uses the same centered square crop as composeGrid2x2, laid out row by row in a 3x3 grid, so
     * nine 1080-wide frames make a 3240x3240 collage.
     */
    private static Bitmap composeGrid3x3(List<Bitmap> bitmaps) {
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();

        Bitmap collage = Bitmap.createBitmap(3 * width, 3 * width, Bitmap.Config.ARGB_8888);

        Bitmap bmp1 = bitmaps.get(0);
        bmp1 = Bitmap.createBitmap(bmp1, 0, (height - width) / 2, width, width);

        Bitmap bmp2 = bitmaps.get(1);
        bmp2 = Bitmap.createBitmap(bmp2, 0, (height - width) / 2, width, width);

        Bitmap bmp3 = bitmaps.get(2);
        bmp3 = Bitmap.createBitmap(bmp3, 0, (height - width) / 2, width, width);

        Bitmap bmp4 = bitmaps.get(3);
        bmp4 = Bitmap.createBitmap(bmp4, 0, (height - width) / 2, width, width);

        Bitmap bmp5 = bitmaps.get(4);
        bmp5 = Bitmap.createBitmap(bmp5, 0, (height - width) / 2, width, width);

        Bitmap bmp6 = bitmaps.get(5);
        bmp6 = Bitmap.createBitmap(bmp6, 0, (height - width) / 2, width, width);

        Bitmap bmp7 = bitmaps.get(6);
        bmp7 = Bitmap.createBitmap(bmp7, 0, (height - width) / 2, width, width);

        Bitmap bmp8 = bitmaps.get(7);
        bmp8 = Bitmap.createBitmap(bmp8, 0, (height - width) / 2, width, width);

        Bitmap bmp9 = bitmaps.get(8);
        bmp9 = Bitmap.createBitmap(bmp9, 0, (height - width) / 2, width, width);

        Canvas canvas = new Canvas(collage);
        Paint paint = new Paint();

        canvas.drawBitmap(bmp1, 0, 0, paint);
        canvas.drawBitmap(bmp2, width, 0, paint);
        canvas.drawBitmap(bmp3, width * 2, 0, paint);
        canvas.drawBitmap(bmp4, 0, width, paint);
        canvas.drawBitmap(bmp5, width, width, paint);
        canvas.drawBitmap(bmp6, 2 * width, width, paint);
        canvas.drawBitmap(bmp7, 0, width * 2, paint);
        canvas.drawBitmap(bmp8, width, width * 2, paint);
        canvas.drawBitmap(bmp9, width * 2, width * 2, paint);

        bmp1.recycle();
        bmp2.recycle();
        bmp3.recycle();
        bmp4.recycle();
        bmp5.recycle();
        bmp6.recycle();
        bmp7.recycle();
        bmp8.recycle();
        bmp9.recycle();

        return collage;
    }

    /**
     * Acts only when the code changes: it drops frames collected so far, stops any timed run and
     * sets the slot count to 2, 2, 4, 3, 3 or 9 for codes 1 to 6. Other codes keep the previous
     * count but are still passed to the indicator.
     */
    public final void setLayout(int layout) {

        if (this.layout != layout) {
            this.layout = layout;

            reset();

            if (this.layout == 1) {
                slotCount = 2;
            } else if (this.layout == 2) {
                slotCount = 2;
            } else if (this.layout == 3) {
                slotCount = 4;
            } else if (this.layout == 4) {
                slotCount = 3;
            } else if (this.layout == 5) {
                slotCount = 3;
            } else if (this.layout == 6) {
                slotCount = 9;
            }

            this.indicator.setCollageFlag(layout);
        }
    }

    /**
     * Clears the frames and stops a timed run; it is synchronized with addBitmap, so a frame
     * cannot be added while the list is being cleared.
     */
    public final synchronized void reset() {
        bitmaps.clear();

        if (isTimerRunning()) {
            stopTimer();
        }
    }

    /**
     * Marks the run active, then schedules a task that first fires after delay milliseconds and
     * repeats every delay; Timer.schedule rejects a period of zero or less.
     */
    public final void startTimer(final long delay) {
        timerState = 1;
        final class CollageTimerTask extends TimerTask {
            @Override
            public final void run() {
                // The timer thread only enqueues; capture and processing happen when the
                // renderer's queue runs this runnable.
                activity.glRender.glTaskQueue.enqueue(new Runnable() {
                    @Override
                    public void run() {
                        activity.glRender.prepareCapture();
                        final Bitmap bitmap = activity.glRender.captureBitmap();
                        Bitmap cropBitmap = activity.glRender.processBitmap(bitmap);
                        // A capture queued before stopTimer nulled the task is dropped here, so it
                        // cannot start the next collage.
                        if (captureTask != null) {
                            if (delay > 0) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            activity.onTimedCapture();
                                        } catch (Exception ignore) {
                                        }
                                    }
                                });
                            }
                            addBitmap(cropBitmap);
                        }
                    }
                });
            }
        }
        timer.schedule(captureTask = new CollageTimerTask(), delay, delay);
    }

    /**
     * Cancels the current task and marks the run stopped; captures already queued are discarded by
     * the captureTask check.
     */
    private void stopTimer() {
        if (isTimerRunning()) {
            if (captureTask != null) {
                captureTask.cancel();
                captureTask = null;
            }

            timerState = 0;
        }
    }

    private boolean isTimerRunning() {
        return timerState == 1;
    }
}
