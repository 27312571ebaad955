package com.facebook.adx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.adx.custom.activity.BillingActivity;

/**
 * Tells a former subscriber the subscription has ended and offers the billing page again.
 */
public class DialogActivity extends Activity {

    /** Called with the application context from a worker, so the screen starts in a new task. */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DialogActivity.class);
        // Needed because a non-activity context cannot start an activity in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity has no layout and only hosts the dialog; any dismissal, by button or back,
        // finishes it.
        new AlertDialog.Builder(this)
                .setTitle("Your subscription ended")
                .setMessage("Subscribe again to keep the app free of ads.")
                .setPositiveButton("Subscribe", (dialog, which) -> BillingActivity.launch(this))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
