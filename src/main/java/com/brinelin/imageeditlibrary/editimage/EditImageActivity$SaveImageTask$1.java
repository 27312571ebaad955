package com.brinelin.imageeditlibrary.editimage;

import android.content.Intent;
import android.text.TextUtils;

import com.base.common.ShareActivity;
import com.base.common.toast.ToastHelper;
import com.base.common.util.GlobalState;
import com.camera.function.main.util.LogAnalytic;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.utils.FileUtils;

final class EditImageActivity$SaveImageTask$1 implements Runnable {
    final EditImageActivity.SaveImageTask parent;
    final Boolean success;

    EditImageActivity$SaveImageTask$1(EditImageActivity.SaveImageTask parent, Boolean success) {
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
            intent.putExtra("enter_from_camera", activity.enterFromCamera);
            intent.putExtra("extra_output", activity.savePath);
            android.content.Context applicationContext = activity.getApplicationContext();
            String s = activity.savePath;
            // Any failure registering the file with the media store is swallowed, so the share
            // screen still opens.
            try {
                if (!TextUtils.isEmpty(s) && applicationContext != null) {
                    android.content.ContentValues contentvalues = new android.content.ContentValues(2);
                    int i = 0;
                    String extension;
                    // The extension is whatever follows the last dot. For example, "/a/b.png"
                    // gives "image/png"; a path without a dot, or one ending in a dot, falls back
                    // to "image/jpeg".
                    if (s != null && s.length() > 0 && (i = s.lastIndexOf('.')) >= 0 && i < s.length() - 1)
                        extension = s.substring(i + 1);
                    else
                        extension = "";
                    contentvalues.put("mime_type", (new StringBuilder("image/")).append(TextUtils.isEmpty(extension) ? "jpeg" : extension).toString());
                    contentvalues.put("_data", s);
                    applicationContext.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
                    new FileUtils.SingleMediaScanner(applicationContext, s);
                }
            } catch (Exception execption) { }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_stay_alpha_out);
            try {
                // resultBitmap is recycled only when it is a separate bitmap from mainBitmap,
                // which the activity keeps using.
                if (parent.activity.resultBitmap != parent.activity.mainBitmap && parent.activity.resultBitmap != null && !parent.activity.resultBitmap.isRecycled()) {
                    parent.activity.resultBitmap.recycle();
                    parent.activity.resultBitmap = null;
                }
            } catch (Exception ex) {

            }
            GlobalState.editSaved = true;
        } else {
            parent.activity.resultBitmap = null;
            try {
                ToastHelper.create(parent.activity, R.string.save_error).show();
            } catch (Exception execption) { }
        }
        // Runs on both success and failure, clearing the task reference and closing the loading
        // dialog.
        parent.activity.saveTask = null;
        parent.loadingDialog.dismiss();
    }
}
