package com.brinelin.imageeditlibrary.editimage;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.camera.function.main.util.LogAnalytic;

final class EditImageActivity$2 implements View.OnClickListener {

    final EditImageActivity activity;

    EditImageActivity$2(EditImageActivity activity) {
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
