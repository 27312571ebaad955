package com.brinelin.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.base.common.ShareActivity;
import com.base.common.dialog.AdStatsLogger;
import com.base.common.dialog.PackageVariants;
import com.base.common.helper.ExitHelper;
import com.base.common.loading.LoadingDialog;
import com.base.common.toast.ToastHelper;
import com.base.common.util.GlobalState;
import com.brinelin.imageeditlibrary.BaseActivity;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.utils.FileUtils;
import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.camera.function.main.util.LogAnalytic;
import com.mix.ad.AdManager;

import java.io.FileOutputStream;
import java.util.Random;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * The editor: shows the photo in a zoomable view and saves it to the output path, then hands
 * the saved file to ShareActivity.
 */
public class EditImageActivity extends BaseActivity {
    /**
     * Keys of the extras that start() writes and onCreate reads.
     */
    public static final String FILE_PATH = "file_path";
    /**
     * ShareActivity reads the saved file from this same key.
     */
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String FROM = "from";

    /**
     * Used only for the ad roll when the edit is discarded.
     */
    Random random = new Random();
    boolean enterFromCamera;
    String savePath;
    Bitmap mainBitmap;
    Bitmap resultBitmap;
    /**
     * Non-null while a save is running; save() uses it to refuse a second save.
     */
    SaveImageTask saveTask;
    ImageViewTouch mainImage;

    /**
     * Opens the editor for editImagePath; the result is written to outputPath. "from" names the
     * caller: "single_image_to_edit" is the camera's photo review.
     */
    public static void start(Activity context, String editImagePath, String outputPath, String from) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(FILE_PATH, editImagePath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        savePath = getIntent().getStringExtra(EXTRA_OUTPUT);
        // Only this exact value marks a camera entry; the flag later lets ShareActivity close the
        // photo review.
        enterFromCamera = "single_image_to_edit".equals(getIntent().getStringExtra(FROM));

        mainImage = findViewById(R.id.main_image);
        // With a fitted display, a zoom of 1 is the fitted size that ZoomListener compares
        // against.
        mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mainImage.setOnZoomListener(new ZoomListener(this));
        findViewById(R.id.edit_prime).setOnClickListener(new PrimeClickListener(this));
        findViewById(R.id.edit_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.edit_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.edit_save).setOnClickListener(v -> save());

        // Null when the file can't be read; the view then shows nothing.
        mainBitmap = loadBitmap(getIntent().getStringExtra(FILE_PATH));
        mainImage.setImageBitmap(mainBitmap);
    }

    /**
     * Decodes the photo at no more than 2048 px on its longer side; null when it can't be read.
     */
    private static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the size. For an unreadable file the sizes are -1, so the sample
        // size below works out to 1.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 2048);
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels; it returns null when the file can't be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    private void save() {
        // Only one save runs at a time; taps during a save are ignored.
        if (saveTask != null) {
            return;
        }
        // The same bitmap object, so the save writes mainBitmap as it was loaded.
        resultBitmap = mainBitmap;
        saveTask = new SaveImageTask(this);
        // Shown before the thread starts; SaveResultReporter dismisses it on both outcomes.
        saveTask.loadingDialog.show();
        new Thread(saveTask).start();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it asks first, like the on-screen controls.
        showExitDialog(this);
    }

    /** The photo was zoomed in past its fitted size. */
    static void logZoomIn(EditImageActivity activity) {
        LogAnalytic.onEvent(activity, "edit_zoom_in");
    }

    /** Back and close ask before the edit is discarded. */
    static void showExitDialog(EditImageActivity activity) {
        // The buttons get null listeners here; ExitDialogShowListener gives them their real clicks
        // once the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.edit_exit_message)
                .setPositiveButton(R.string.edit_exit_discard, null)
                .setNegativeButton(R.string.edit_exit_cancel, null)
                .create();
        // The buttons exist only after show, so the listener is attached before show is called.
        dialog.setOnShowListener(new ExitDialogShowListener(activity, dialog));
        dialog.show();
    }

    /**
     * Writes resultBitmap to savePath as a JPEG off the UI thread, then reports on the UI thread.
     */
    static final class SaveImageTask implements Runnable {
        final EditImageActivity activity;
        final LoadingDialog loadingDialog;

        SaveImageTask(EditImageActivity activity) {
            this.activity = activity;
            loadingDialog = BaseActivity.createLoadingDialog(activity);
        }

        @Override
        public void run() {
            boolean saved = false;
            // Replaces any existing file at savePath. Any failure, including a null path or
            // bitmap, leaves saved false.
            try (FileOutputStream out = new FileOutputStream(activity.savePath)) {
                // Quality 100 is the highest. compress returns false when it couldn't write.
                saved = activity.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
            }
            // Reported on the UI thread, because the reporter starts activities and touches views.
            activity.runOnUiThread(new SaveResultReporter(this, saved));
        }

        /**
         * Runs on the UI thread with the outcome of a single save.
         */
        static final class SaveResultReporter implements Runnable {
            final SaveImageTask parent;
            final Boolean success;

            SaveResultReporter(SaveImageTask parent, Boolean success) {
                this.parent = parent;
                this.success = success;
            }

            @Override
            public final void run() {
                // The Boolean is unboxed here, so a null result would throw.
                if(success) {
                    final EditImageActivity activity = parent.activity;
                    LogAnalytic.onEvent(activity, "edit_click_save");
                    Intent intent = new Intent(activity, ShareActivity.class);
                    // Passes the camera flag on, so ShareActivity knows whether to close the photo
                    // review.
                    intent.putExtra("enter_from_camera", activity.enterFromCamera);
                    intent.putExtra("extra_output", activity.savePath);
                    android.content.Context applicationContext = activity.getApplicationContext();
                    String path = activity.savePath;
                    // Any failure registering the file with the media store is swallowed, so the share
                    // screen still opens.
                    try {
                        if (!TextUtils.isEmpty(path) && applicationContext != null) {
                            // Capacity 2 covers mime_type and _data.
                            android.content.ContentValues contentvalues = new android.content.ContentValues(2);
                            int dot = 0;
                            String extension;
                            // The extension is whatever follows the last dot. For example, "/a/b.png"
                            // gives "image/png"; a path without a dot, or one ending in a dot, falls back
                            // to "image/jpeg".
                            if (path != null && path.length() > 0 && (dot = path.lastIndexOf('.')) >= 0 && dot < path.length() - 1)
                                extension = path.substring(dot + 1);
                            else
                                extension = "";
                            contentvalues.put("mime_type", (new StringBuilder("image/")).append(TextUtils.isEmpty(extension) ? "jpeg" : extension).toString());
                            contentvalues.put("_data", path);
                            // ShareActivity later looks this row up by the same path to get a
                            // shareable uri.
                            applicationContext.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
                            new FileUtils.SingleMediaScanner(applicationContext, path);
                        }
                    } catch (Exception exception) { }
                    // Started after the insert, so the share screen's lookup can find the row.
                    activity.startActivity(intent);
                    // Must come right after startActivity to apply to this transition.
                    activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_stay_alpha_out);
                    try {
                        // resultBitmap is recycled only when it is a separate bitmap from mainBitmap,
                        // which the activity keeps using.
                        if (parent.activity.resultBitmap != parent.activity.mainBitmap && parent.activity.resultBitmap != null && !parent.activity.resultBitmap.isRecycled()) {
                            // After recycle the field is cleared, so a later check sees null
                            // instead of a recycled bitmap.
                            parent.activity.resultBitmap.recycle();
                            parent.activity.resultBitmap = null;
                        }
                    } catch (Exception ex) {

                    }
                    // Set only on success.
                    GlobalState.editSaved = true;
                } else {
                    // Not recycled: save() made it the same bitmap as mainBitmap, which is still
                    // on screen.
                    parent.activity.resultBitmap = null;
                    try {
                        ToastHelper.create(parent.activity, R.string.save_error).show();
                    } catch (Exception exception) { }
                }
                // Runs on both success and failure, clearing the task reference and closing the loading
                // dialog.
                parent.activity.saveTask = null;
                parent.loadingDialog.dismiss();
            }
        }
    }

    /**
     * <h2>Zoom 监听器</h2> <p>
     */
    static final class ZoomListener implements ImageViewTouch.OnZoomListener {

        final EditImageActivity activity;

        ZoomListener(EditImageActivity activity) {
            this.activity = activity;
        }

        /**
         * Only zoom factors strictly above 1 trigger the activity callback; returning to 1 or below
         * does nothing.
         */
        @Override
        public final void onZoom(float scale) {
            if(scale > 1) {
                EditImageActivity.logZoomIn(activity);
            }
        }
    }

    static final class PrimeClickListener implements View.OnClickListener {

        final EditImageActivity activity;

        PrimeClickListener(EditImageActivity activity) {
            this.activity = activity;
        }

        /**
         * Sends the broadcast first, then logs two events tagging the entry point as the edit page.
         */
        @Override
        public final void onClick(View view) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("show_prime_view"));
            LogAnalytic.onEvent(activity, "prime_entrance_para", "editpage");
            LogAnalytic.onEvent(activity, "topbar_edit_click_prime");
        }
    }

    static final class BackClickListener implements View.OnClickListener {
        final EditImageActivity activity;
        BackClickListener(EditImageActivity activity) {
            this.activity = activity;
        }

        /**
         * Does the same as CloseClickListener, so both controls act alike.
         */
        @Override
        public final void onClick(View view) {
            EditImageActivity.showExitDialog(activity);
        }
    }

    static final class CloseClickListener implements View.OnClickListener {
        final EditImageActivity activity;
        CloseClickListener(EditImageActivity activity) {
            this.activity = activity;
        }

        /**
         * Does the same as BackClickListener.
         */
        @Override
        public final void onClick(View view) {
            EditImageActivity.showExitDialog(activity);
        }
    }

    /**
     * Keeps the dialog so that onShow can reach its buttons.
     */
    static final class ExitDialogShowListener implements DialogInterface.OnShowListener {
        final EditImageActivity activity;
        final AlertDialog dialog;

        ExitDialogShowListener(EditImageActivity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        /**
         * Both buttons get the same colour, and their clicks are replaced with custom listeners.
         */
        @Override
        public final void onShow(DialogInterface dialog) {
            Button button = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setTextColor(0xfff7b935);
            // Replacing the button's click listener means the dialog no longer dismisses itself on
            // this button.
            button.setOnClickListener(new DiscardClickListener(this));
            button = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            button.setTextColor(0xfff7b935);
            button.setOnClickListener(new CancelClickListener(this));
        }

        static final class DiscardClickListener implements View.OnClickListener {
            final ExitDialogShowListener parent;

            DiscardClickListener(ExitDialogShowListener parent) {
                this.parent = parent;
            }

            /**
             * The activity exits on every path; ads and logging only happen before the exit.
             */
            @Override
            public final void onClick(View view) {

                // Only these two variants roll for an ad; every other package exits at once.
                if (PackageVariants.isMainVariant(parent.activity.getPackageName()) || PackageVariants.isSecondVariant(parent.activity.getPackageName())) {
                    // The interval is stored as a string. A non-numeric value throws
                    // NumberFormatException, and a value of 0 or less makes nextInt throw.
                    int i = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(parent.activity)
                        .getString("fb_show_interval_times", "1"));
                    // An ad is attempted with a chance of 1 in i, and only when neither the remove-ad flag
                    // nor the monthly prime flag is set. For example, i = 3 gives roughly one attempt in
                    // three clicks.
                    if (parent.activity.random.nextInt(i) == 0 && !PreferenceManager.getDefaultSharedPreferences(
                        parent.activity).getBoolean("is_remove_ad", false) && !PreferenceManager
                        .getDefaultSharedPreferences(parent.activity).getBoolean("is_prime_month", false)) {
                        // Placements are tried in a fixed order, chaye3, then chaye, then chaye2, and only
                        // the first loaded one is shown.
                        if (AdManager.getInstance(parent.activity.getApplicationContext()).isAdLoaded("chaye3")) {
                            AdStatsLogger.showAdDialog(parent.activity, "chaye3", "edit");
                            LogAnalytic.onEvent(parent.activity, "ad_edit_show");
                            LogAnalytic.onEvent(parent.activity, "ad_edit_show_para", "have");
                            LogAnalytic.onEvent(parent.activity, "ad_show_para", "have");
                        } else if (AdManager.getInstance(parent.activity.getApplicationContext()).isAdLoaded("chaye")) {
                            AdStatsLogger.showAdDialog(parent.activity, "chaye", "edit");
                            LogAnalytic.onEvent(parent.activity, "ad_edit_show");
                            LogAnalytic.onEvent(parent.activity, "ad_edit_show_para", "have");
                            LogAnalytic.onEvent(parent.activity, "ad_show_para", "have");
                        } else if (AdManager.getInstance(parent.activity.getApplicationContext()).isAdLoaded("chaye2")) {
                            AdStatsLogger.showAdDialog(parent.activity, "chaye2", "edit");
                            LogAnalytic.onEvent(parent.activity, "ad_edit_show");
                            LogAnalytic.onEvent(parent.activity, "ad_edit_show_para", "have");
                            LogAnalytic.onEvent(parent.activity, "ad_show_para", "have");
                        } else {
                            LogAnalytic.onEvent(parent.activity, "ad_edit_show_para", "no");
                            LogAnalytic.onEvent(parent.activity, "ad_show_para", "no");
                            // When nothing is loaded, all three placements are requested again so a later
                            // exit may have one ready.
                            AdManager.getInstance(parent.activity.getApplicationContext()).loadAd(parent.activity, "chaye3");
                            AdManager.getInstance(parent.activity.getApplicationContext()).loadAd(parent.activity, "chaye");
                            AdManager.getInstance(parent.activity.getApplicationContext()).loadAd(parent.activity, "chaye2");
                            // On the first failure the default is the current time, so the logged gap is 0
                            // seconds. Gaps over 30 seconds are all reported as "31"; for example, a
                            // 45-second gap logs "31".
                            long lastRequestTime = PreferenceManager.getDefaultSharedPreferences(parent.activity).getLong("ad_request_edit_time", System.currentTimeMillis());
                            LogAnalytic.onEvent(parent.activity, "ad_edit_showfail_request_time",
                                    (System.currentTimeMillis() - lastRequestTime) / 1000L > 30L ? "31"
                                            : String.valueOf((System.currentTimeMillis() - lastRequestTime) / 1000L));
                            // Stored after logging, so the next miss is measured from this one.
                            PreferenceManager.getDefaultSharedPreferences(parent.activity).edit()
                                    .putLong("ad_request_edit_time", System.currentTimeMillis()).apply();
                        }
                        // Exits whether or not an ad was shown.
                        ExitHelper.exit(parent.activity);
                    } else {
                        ExitHelper.exit(parent.activity);
                    }
                } else {
                    ExitHelper.exit(parent.activity);
                }
            }
        }

        static final class CancelClickListener implements View.OnClickListener {
            final ExitDialogShowListener parent;

            CancelClickListener(ExitDialogShowListener parent) {
                this.parent = parent;
            }

            /**
             * Closes the dialog and stays in the editor.
             */
            @Override
            public final void onClick(View view) {
                // Only closes the dialog; the editor keeps its image and any running save.
                parent.dialog.dismiss();
            }
        }
    }
}
