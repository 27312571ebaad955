/*
 * Shows the stickers found in the sticker storage directory as a grid, listing their file names on
 * a background thread with StickerLoadTask. onCreate registers a local receiver and starts a load.
 * Each "update_download_stickers" broadcast cancels any running load and starts a new one;
 * AsyncTask skips onPostExecute for a cancelled task, so only the newest run updates the screen. A
 * non-empty result gets a new StickerAdapter, and an empty one hides the list in favour of
 * emptyView. All loads share one progress dialog field.
 */
package com.camera.pro.sticker;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.camera.function.main.storage.sticker.StickerStorage;
import com.camera.function.main.util.LogAnalytic;
import com.galaxy.s21.pro.R;

import java.io.File;
import java.util.ArrayList;

public class ManageStickerActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private RecyclerView stickerList;
    private StaggeredGridLayoutManager layoutManager;
    private StickerAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Replaced with a new list by each load rather than cleared.
     */
    private ArrayList<String> stickerNames = new ArrayList<>();
    private StickerLoadTask loadTask;
    private ProgressDialog progressDialog;
    private BroadcastReceiver updateReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("update_download_stickers")) {
                    // loadTask is null only before any load has started.
                    if (loadTask == null) {
                        loadTask = new StickerLoadTask();
                        loadTask.execute();
                    } else {
                        // cancel(true) may interrupt the worker thread; the replacement task lists
                        // the directory again from scratch.
                        loadTask.cancel(true);
                        loadTask = new StickerLoadTask();
                        loadTask.execute();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sticker);

        IntentFilter filter = new IntentFilter();
        filter.addAction("update_download_stickers");
        // Registered before the first load starts, so an update that arrives during that load
        // triggers a reload.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);

        // onClick matches this same id to finish the screen.
        backButton = (ImageView) findViewById(com.facebook.adx.R.id.ad_launch);
        stickerList = (RecyclerView) findViewById(R.id.sticker_list);
        // Tells RecyclerView that adapter content changes do not alter its own size.
        stickerList.setHasFixedSize(true);
        layoutManager = new CameraStaggeredGridLayoutManager(4);
        stickerList.setLayoutManager(layoutManager);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);

        if (loadTask == null) {
            loadTask = new StickerLoadTask();
            loadTask.execute();
        } else {
            loadTask.cancel(true);
            loadTask = new StickerLoadTask();
            loadTask.execute();
        }

        backButton.setOnClickListener(this);

        // With its window background removed, the activity relies on its layout to paint the whole
        // window.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.facebook.adx.R.id.ad_launch) {
            finish();
            // An enter animation of 0 means the screen being returned to appears without
            // animation; only this screen's exit is animated.
            overridePendingTransition(0, com.facebook.adx.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, so each visible stretch is logged once.
        LogAnalytic.onPageStart("ManageStickerActivity");
        LogAnalytic.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogAnalytic.onPageEnd("ManageStickerActivity");
        LogAnalytic.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onPostExecute from running against a destroyed activity, so its
        // dialog is dismissed here.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        }
    }

    /**
     * A raw AsyncTask, so parameters and result are plain Objects. As an inner class it reads and
     * writes the activity's progressDialog, stickerNames, stickerList and emptyView.
     */
    public final class StickerLoadTask extends AsyncTask {
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The dialog can be dismissed with back but not by touching outside it. A cancelled
            // load's dialog goes first. If creating it fails, show is skipped; a failed show is
            // ignored.
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The dialog uses this activity as its context.
                progressDialog = new ProgressDialog(ManageStickerActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
                return;
            }
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // Every run fills a new stickerNames, so the list the shown adapter holds is never
            // changed here. Only file names are kept, not paths. A missing directory, an empty or
            // unreadable one yields an empty list, which shows emptyView.
            stickerNames = new ArrayList<>();
            // The directory path comes from StickerStorage.
            File stickerDir = new File(StickerStorage.getStickerDir());
            if (stickerDir.exists() && stickerDir.isDirectory()) {
                File[] stickerFiles = stickerDir.listFiles();
                if (stickerFiles != null && stickerFiles.length > 0) {
                    for (int i = 0; i < stickerFiles.length; i++) {
                        stickerNames.add(stickerFiles[i].getName());
                    }
                }
            }
            return stickerNames;
        }

        @Override
        protected final void onPostExecute(Object obj) {
            // The result is the list of names returned by doInBackground, cast back from Object.
            ArrayList data = (ArrayList) obj;
            super.onPostExecute(data);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
            if (data.size() > 0) {
                stickerList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Each load builds a new adapter over its own list instead of updating the old
                // one.
                adapter = new StickerAdapter(ManageStickerActivity.this, data);
                stickerList.setAdapter(adapter);
            } else {
                stickerList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here so it gets the same exit animation as the back button. All
        // other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, com.facebook.adx.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
