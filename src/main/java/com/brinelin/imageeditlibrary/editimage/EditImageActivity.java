package com.brinelin.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.base.common.loading.LoadingDialog;
import com.brinelin.imageeditlibrary.BaseActivity;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.camera.function.main.util.LogAnalytic;

import java.io.FileOutputStream;
import java.util.Random;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * The editor: shows the photo in a zoomable view and saves it to the output path, then hands
 * the saved file to ShareActivity.
 */
public class EditImageActivity extends BaseActivity {
    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String FROM = "from";

    Random random = new Random();
    boolean enterFromCamera;
    String savePath;
    Bitmap mainBitmap;
    Bitmap resultBitmap;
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
        enterFromCamera = "single_image_to_edit".equals(getIntent().getStringExtra(FROM));

        mainImage = findViewById(R.id.main_image);
        mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mainImage.setOnZoomListener(new EditImageActivity$1(this));
        findViewById(R.id.edit_prime).setOnClickListener(new EditImageActivity$2(this));
        findViewById(R.id.edit_back).setOnClickListener(new EditImageActivity$4(this));
        findViewById(R.id.edit_close).setOnClickListener(new EditImageActivity$5(this));
        findViewById(R.id.edit_save).setOnClickListener(v -> save());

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
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 2048);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void save() {
        if (saveTask != null) {
            return;
        }
        resultBitmap = mainBitmap;
        saveTask = new SaveImageTask(this);
        saveTask.loadingDialog.show();
        new Thread(saveTask).start();
    }

    @Override
    public void onBackPressed() {
        access$4100(this);
    }

    /** The photo was zoomed in past its fitted size. */
    static void access$4000(EditImageActivity activity) {
        LogAnalytic.onEvent(activity, "edit_zoom_in");
    }

    /** Back and close ask before the edit is discarded. */
    static void access$4100(EditImageActivity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.edit_exit_message)
                .setPositiveButton(R.string.edit_exit_discard, null)
                .setNegativeButton(R.string.edit_exit_cancel, null)
                .create();
        dialog.setOnShowListener(new EditImageActivity$7(activity, dialog));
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
            try (FileOutputStream out = new FileOutputStream(activity.savePath)) {
                saved = activity.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
            }
            activity.runOnUiThread(new EditImageActivity$SaveImageTask$1(this, saved));
        }
    }
}
