/*
 * Base activity that reports each resume and pause to LogAnalytic and offers a factory for a
 * loading dialog tied to the given context.
 */
package com.brinelin.imageeditlibrary;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.camera.function.main.util.LogAnalytic;

public class BaseActivity extends AppCompatActivity {

    public static com.base.common.loading.LoadingDialog createLoadingDialog(Context context) {
        return new com.base.common.loading.LoadingDialog(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPause report below, marking the start of each foreground span.
        LogAnalytic.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogAnalytic.onPause(this);
    }
}
