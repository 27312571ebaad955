/*
 * Drives a sticker category tab strip of ten tabs whose icons come from two parallel drawable
 * arrays. Tabs 0 through 7 are selectable at once, while tabs 8 and 9 hold sticker packs fetched
 * as zip archives on first use. Each pack's state lives in default shared preferences under
 * "emojis" or "other" as null, "downloading" or "downloaded", and every bind first rewrites that
 * key from whether the unpacked folder exists under the sticker directory. A first tap on a
 * missing pack shows a progress dialog, downloads the archive with OkGo, unzips it into the
 * sticker directory and announces the folder through a local broadcast, while a failure swaps
 * activeServerUrls for the next try. Selection is kept in selectedTab and forwarded through
 * OnTabClickListener.
 */
package com.camera.pro.sticker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.util.StringCipher;
import com.base.common.toast.ToastHelper;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.storage.sticker.StickerStorage;
import com.camera.function.main.util.LogAnalytic;
import com.camera.function.main.util.NetworkUtil;
import com.camera.glx.s21.pro.seekbar.NumberProgressBar;
import com.commons.utilcode.util.ZipUtils;
import com.galaxy.s21.pro.R;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public final class StickerTabAdapter extends RecyclerView.Adapter {
    /**
     * Shared by both pack download paths and reassigned on each new download, so the dismiss calls
     * inside the callbacks act on whichever dialog was created last.
     */
    Dialog downloadDialog;
    private File cacheDir;
    /**
     * Index of the tab drawn with its selected icon. A tap writes -1 when a downloaded pack's
     * folder has disappeared, and then no tab is highlighted.
     */
    public int selectedTab = 0;
    /**
     * Set to true only by a tap on tab 8, and set to false by taps on tabs 0 to 7 and on tab 9.
     */
    public boolean isDownloadTab = false;

    /**
     * Unselected icons by tab position. Its length fixes the tab count returned by getItemCount,
     * and the other per-tab arrays are indexed by the same positions.
     */
    public int[] tabIcons = {R.drawable.ic_camera_tab_my, R.drawable.ic_camera_tab_effect, R.drawable.ic_camera_tab_new,
            R.drawable.ic_camera_tab_summer, R.drawable.ic_tab_glasses_effect, R.drawable.ic_tab_scenes_effect,
            R.drawable.ic_tab_frame_effect, R.drawable.ic_camera_tab_seal, R.drawable.ic_camera_tab_emojis,
            R.drawable.ic_camera_tab_other};
    /**
     * Must keep the same order and length as tabIcons, because onBindViewHolder indexes it with
     * the selected position.
     */
    public int[] selectedTabIcons = {R.drawable.ic_camera_tab_my_select, R.drawable.ic_camera_tab_effect_select,
            R.drawable.ic_camera_tab_new_select, R.drawable.ic_camera_tab_summer_select,
            R.drawable.ic_tab_glasses_effect_select, R.drawable.ic_tab_scenes_effect_select,
            R.drawable.ic_tab_frame_effect_select, R.drawable.ic_camera_tab_seal_select,
            R.drawable.ic_camera_tab_emojis_select, R.drawable.ic_camera_tab_other_select};

    // Encoded download URLs, indexed by tab position
    public String[] primaryServerUrls = {"null", "null", "null", "null", "null", "null", "null", "null",
            "qEMeofqmZWsZyjax1kpafqo2lZwdONSUnpF0Kk3bfEC9SfhHYV/9NJG+7iju1wqu4voOBeYx9+i6/lkPJJh3gS0ZxLNK7pNJ",
            "qEMeofqmZWsZyjax1kpafqo2lZwdONSUnpF0Kk3bfEC9SfhHYV/9NJG+7iju1wquwmSZ57AakOQBFbpd7vJyKg=="};
    /**
     * Used when NetworkUtil.useCnServer is false at construction. It is also swapped in after a
     * failed or slow download when that flag is true.
     */
    public String[] secondaryServerUrls = {"null", "null", "null", "null", "null", "null", "null", "null",
            "qEMeofqmZWsZyjax1kpafqo2lZwdONSUnpF0Kk3bfEC9SfhHYV/9NJG+7iju1wqu4voOBeYx9+i6/lkPJJh3gS0ZxLNK7pNJ",
            "qEMeofqmZWsZyjax1kpafqo2lZwdONSUnpF0Kk3bfEC9SfhHYV/9NJG+7iju1wquwmSZ57AakOQBFbpd7vJyKg=="};
    /**
     * Holds a reference to one of the two arrays rather than a copy, so the swap after a failure
     * takes effect on the next tap without rebuilding the adapter.
     */
    public String[] activeServerUrls;
    Context context;
    OnTabClickListener itemClickListener;

    public StickerTabAdapter(Context c) {
        context = c;
        cacheDir = new File(StickerStorage.getStickerDir());
        // The static flag is read once here. Later changes to it do not re-select the list until a
        // failed or slow download triggers the swap.
        if (NetworkUtil.useCnServer) {
            activeServerUrls = primaryServerUrls;
        } else {
            activeServerUrls = secondaryServerUrls;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_tab_item_layout, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TabViewHolder tabHolder = (TabViewHolder) holder;
        // Only the selected position uses the highlighted icon; with selectedTab at -1, every tab
        // takes its plain icon.
        if (position == selectedTab) {
            tabHolder.tabIcon.setImageResource(selectedTabIcons[selectedTab]);
        } else {
            tabHolder.tabIcon.setImageResource(tabIcons[position]);
        }

        // The red dot on tab 3 stays visible until a tap on that tab stores clear_summer_red_point
        // as true.
        if (position == 3 && !PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("clear_summer_red_point", false)) {
            tabHolder.redPoint.setVisibility(View.VISIBLE);
        } else {
            tabHolder.redPoint.setVisibility(View.GONE);
        }

        // Local tabs never show the spinner or the download badge. Stopping the spinner here
        // matters because a recycled holder may have been showing a pack tab's spinner.
        if (position <= 7) {
            tabHolder.progressBar.setVisibility(View.INVISIBLE);
            tabHolder.progressBar.stop();
            tabHolder.downloadIcon.setVisibility(View.GONE);
        } else if (position == 8) {
            // The pack state is rewritten from disk on every bind: a missing folder resets the tab
            // to its download badge, and a present folder counts as downloaded. Because apply
            // updates the in-memory preferences at once, the read below already sees the new
            // value.
            File f = new File(StickerStorage.getStickerDir() + File.separator + "emojis");
            if (!f.exists() || !f.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", null).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", "downloaded").apply();
            }
            String downloadStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("emojis", null);
            // Three display states: a spinner for "downloading", nothing for "downloaded", and the
            // download badge for any other value, including null.
            if (downloadStatus != null && downloadStatus.equals("downloading")) {
                tabHolder.progressBar.setVisibility(View.VISIBLE);
                tabHolder.progressBar.start();
                tabHolder.downloadIcon.setVisibility(View.GONE);
            } else if (downloadStatus != null && downloadStatus.equals("downloaded")) {
                tabHolder.progressBar.setVisibility(View.INVISIBLE);
                tabHolder.progressBar.stop();
                tabHolder.downloadIcon.setVisibility(View.GONE);
            } else {
                tabHolder.progressBar.setVisibility(View.INVISIBLE);
                tabHolder.progressBar.stop();
                tabHolder.downloadIcon.setVisibility(View.VISIBLE);
            }
        } else if (position == 9) {
            // Same disk-to-preference sync as tab 8, using the other folder and preference key.
            File f = new File(StickerStorage.getStickerDir() + File.separator + "other");
            if (!f.exists() || !f.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", null).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", "downloaded").apply();
            }
            String downloadStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("other", null);
            if (downloadStatus != null && downloadStatus.equals("downloading")) {
                tabHolder.progressBar.setVisibility(View.VISIBLE);
                tabHolder.progressBar.start();
                tabHolder.downloadIcon.setVisibility(View.GONE);
            } else if (downloadStatus != null && downloadStatus.equals("downloaded")) {
                tabHolder.progressBar.setVisibility(View.INVISIBLE);
                tabHolder.progressBar.stop();
                tabHolder.downloadIcon.setVisibility(View.GONE);
            } else {
                tabHolder.progressBar.setVisibility(View.INVISIBLE);
                tabHolder.progressBar.stop();
                tabHolder.downloadIcon.setVisibility(View.VISIBLE);
            }
        }

        // Each click handler captures the bound position and tabHolder as finals; the download
        // callbacks below change that holder's views directly when they fire.
        if (position <= 7) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Any exception from the preferences, the listener or the analytics call is
                    // swallowed, so a tap on a local tab cannot crash the strip.
                    try {
                        if (position == 3) {
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean
                                    ("clear_summer_red_point", true).apply();
                        }
                        // The tab is selected and redrawn before the listener runs. The null path
                        // tells the listener that this tab has no downloaded folder.
                        selectedTab = position;
                        notifyDataSetChanged();
                        if (itemClickListener != null) {
                            itemClickListener.onTabSelected(position, null);
                        }
                        isDownloadTab = false;
                        LogAnalytic.onEvent(context, "main_click_stickertab_para", String.valueOf(position));
                        // Saves the last tapped index under sticker_tab_click_index; pack tabs
                        // save theirs only once their folder is ready.
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt
                                ("sticker_tab_click_index", position).apply();
                    } catch (Exception ignored) {
                    }
                }
            });
        } else if (position == 8) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    isDownloadTab = true;
                    String downloadStatus = PreferenceManager.getDefaultSharedPreferences(context).getString
                            ("emojis", null);
                    final File outputFile = new File(StickerStorage.getStickerDir() + File.separator + "emojis");
                    // A pack marked downloaded opens directly, but only after confirming its
                    // folder still exists. If the folder is gone, the tab is deselected and its
                    // state cleared to null, and no download starts on this tap, so a second tap
                    // is needed to fetch it.
                    if (downloadStatus != null && downloadStatus.equals("downloaded")) {
                        if (!outputFile.exists() || !outputFile.isDirectory()) {
                            selectedTab = -1;
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", null)
                                    .apply();
                            notifyDataSetChanged();
                            return;
                        }
                        selectedTab = position;
                        notifyDataSetChanged();
                        if (itemClickListener != null) {
                            itemClickListener.onTabSelected(position, outputFile.getAbsolutePath());
                        }
                        LogAnalytic.onEvent(context, "main_click_stickertab_para", "8");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt
                                ("sticker_tab_click_index", position).apply();
                        return;
                    }
                    // The network check comes after the downloaded branch, so a pack already on
                    // disk still opens while offline.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        try {
                            ToastHelper.create(context, "No network").show();
                        } catch (Exception ignored) {
                        }
                        return;
                    }
                    // Only a null state starts a download. A tap while the state is "downloading"
                    // passes both checks above and then does nothing, so no second request starts.
                    if (downloadStatus == null) {
                        tabHolder.progressBar.setVisibility(View.VISIBLE);
                        tabHolder.progressBar.start();
                        tabHolder.downloadIcon.setVisibility(View.GONE);
                        // The state is marked before the request starts, which is what stops
                        // repeated taps from launching parallel downloads.
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putString("emojis", "downloading").apply();

                        // Captured as finals so that the callbacks, which run later, write the
                        // same preference key and temp file name and can report the elapsed time.
                        final String tabName = "emojis";
                        final long downloadStartTime = System.currentTimeMillis();

                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                        View dialogView = View.inflate(context, R.layout.dialog_download, null);
                        ImageView downloadTabIcon = (ImageView) dialogView.findViewById(R.id.logo);
                        ImageView close = (ImageView) dialogView.findViewById(com.facebook.adx.R.id.scrollIndicatorUp);
                        final TextView downloadingProgress = (TextView) dialogView.findViewById(com.facebook.adx.R.id.src_atop);
                        final NumberProgressBar downloadingHorizontalProgress = (NumberProgressBar) dialogView
                                .findViewById(R.id.number_bar);
                        builder.setView(dialogView);
                        // Not cancelable, so the dialog closes only through the close button or
                        // the success and error callbacks.
                        builder.setCancelable(false);
                        downloadDialog = builder.create();
                        downloadTabIcon.setImageResource(tabIcons[position]);

                        // The request is tagged with the tab position, so cancelTag(position) in
                        // onError and in the close button stops this download. The archive is
                        // saved as emojis.zip in a fixed subfolder of the public downloads
                        // directory.
                        com.lzy.okgo.OkGo.<File>get(StringCipher.decrypt(activeServerUrls[position])).tag(position).execute(
                                new com.lzy.okgo.callback.FileCallback(Environment.getExternalStoragePublicDirectory(Environment
                                        .DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "ones10camera",
                                        tabName + ".zip") {
                                    @Override
                                    public final void onSuccess(Response<File> response) {
                                        // An unsuccessful response returns here and leaves the
                                        // spinner, the dialog and the stored state as they are.
                                        if (!response.isSuccessful()) {
                                            return;
                                        }
                                        try {
                                            tabHolder.progressBar.setVisibility(View.INVISIBLE);
                                            tabHolder.progressBar.stop();
                                            // Unzips into the sticker directory itself, so the
                                            // emojis folder must sit at the top level of the
                                            // archive for the existence checks in bind and click
                                            // to find it.
                                            ZipUtils.unzipFile(response.body().getAbsolutePath(), StickerStorage.getStickerDir());
                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString
                                                    (tabName, "downloaded").apply();
                                            // The zip is deleted once unpacked, and only the
                                            // extracted folder is kept.
                                            File tempFile = response.body();
                                            if (tempFile != null && tempFile.exists()) {
                                                tempFile.delete();
                                            }
                                            selectedTab = position;
                                            notifyDataSetChanged();
                                            // Dismissing fires the dismiss listener set below,
                                            // which broadcasts start_sleep_timer.
                                            downloadDialog.dismiss();
                                            File outputFile = new File(StickerStorage.getStickerDir() + File.separator + tabName);
                                            // A fresh pack is handed off through a
                                            // show_online_sticker local broadcast carrying the
                                            // folder path, not through the tab listener as on the
                                            // already-downloaded path.
                                            Intent localIntent = new Intent("show_online_sticker");
                                            localIntent.putExtra("path", outputFile.getAbsolutePath());
                                            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
                                            // Clearing the shared failure flag means a later slow
                                            // download will not show the busy toast.
                                            NetworkUtil.downloadFailed = false;

                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt
                                                    ("sticker_tab_click_index", position).apply();
                                        } catch (Exception ignored) {
                                        }
                                    }

                                    @Override
                                    public final void onError(Response<File> response) {
                                        // On failure, everything the tap set up is undone: the
                                        // dialog is closed, the request cancelled, the badge
                                        // restored, the state cleared to null so the next tap
                                        // retries, and the partial file removed.
                                        super.onError(response);
                                        downloadDialog.dismiss();
                                        com.lzy.okgo.OkGo.getInstance().cancelTag(position);
                                        tabHolder.progressBar.setVisibility(View.INVISIBLE);
                                        tabHolder.progressBar.stop();
                                        tabHolder.downloadIcon.setVisibility(View.VISIBLE);
                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString
                                                (tabName, null).apply();
                                        File tempFile = response.body();
                                        if (tempFile != null && tempFile.exists()) {
                                            tempFile.delete();
                                        }
                                        // The cn timeout event is logged only when the cn flag is
                                        // on and the active entry contains this fixed text;
                                        // otherwise the us event is logged.
                                        if (NetworkUtil.useCnServer && activeServerUrls[position].contains
                                                ("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                            LogAnalytic.onEvent(context, "download_from_cn_server_timeout_para", NetworkUtil.eventParam);
                                        } else {
                                            LogAnalytic.onEvent(context, "download_from_us_server_timeout_para", NetworkUtil.eventParam);
                                        }
                                        // Fall back to the other server list for the next attempt
                                        if (NetworkUtil.useCnServer) {
                                            // With useCnServer true, the constructor picked
                                            // primaryServerUrls and this picks
                                            // secondaryServerUrls, and the reverse when false. The
                                            // result depends only on the flag, so further failures
                                            // keep the same list.
                                            activeServerUrls = secondaryServerUrls;
                                        } else {
                                            activeServerUrls = primaryServerUrls;
                                        }
                                        // Read by downloadProgress to decide whether a slow
                                        // completion shows the busy toast.
                                        NetworkUtil.downloadFailed = true;
                                    }

                                    @Override
                                    public final void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);
                                        long downloadedSize = progress.currentSize;
                                        long totalSize = progress.totalSize;
                                        // Percent of bytes received, rounded; for example, 512 of
                                        // 2048 bytes gives 0.25 × 100 = 25.
                                        int downloadProgress = Math.round(downloadedSize * 1.0f / totalSize * 1.0f *
                                                100.0f);
                                        downloadingHorizontalProgress.setProgress(downloadProgress);
                                        // This completion branch runs when the received bytes
                                        // equal the total, independently of the unzip done in
                                        // onSuccess.
                                        if (progress.currentSize == progress.totalSize) {
                                            downloadingProgress.setText(context.getResources().getString(R
                                                    .string.downloaded));
                                            // Whole seconds by integer division: 12,900 ms gives
                                            // 12 and is logged as "12", while anything over 30,
                                            // such as 45,300 ms giving 45, is logged as the bucket
                                            // "31".
                                            long downloadTime = (System.currentTimeMillis() - downloadStartTime) / 1000;
                                            if (downloadTime <= 30) {
                                                LogAnalytic.onEvent(context, "download_time_static_sticker_para",
                                                        String.valueOf(downloadTime));
                                            } else {
                                                LogAnalytic.onEvent(context, "download_time_static_sticker_para", "31");
                                                // The busy toast appears only when an earlier
                                                // download has already failed and this one was also
                                                // slow.
                                                if (NetworkUtil.downloadFailed) {
                                                    try {
                                                        ToastHelper.create(context, "The server is busy, please try " +
                                                                "later").show();
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                                if (NetworkUtil.useCnServer && activeServerUrls[position].contains
                                                        ("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                                    LogAnalytic.onEvent(context, "download_from_cn_server_timeout_para",
                                                            NetworkUtil.eventParam);
                                                } else {
                                                    LogAnalytic.onEvent(context, "download_from_us_server_timeout_para",
                                                            NetworkUtil.eventParam);
                                                }
                                                // A slow completion counts as a failure for server
                                                // choice: the list is swapped and the failure flag
                                                // set even though this download finished.
                                                if (NetworkUtil.useCnServer) {
                                                    activeServerUrls = secondaryServerUrls;
                                                } else {
                                                    activeServerUrls = primaryServerUrls;
                                                }
                                                NetworkUtil.downloadFailed = true;
                                            }
                                        }
                                    }
                                });
                        // Undoes the tap's setup the way onError does, but without deleting the
                        // temp file, logging a timeout or changing the server choice.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downloadDialog.dismiss();
                                com.lzy.okgo.OkGo.getInstance().cancelTag(position);
                                tabHolder.progressBar.setVisibility(View.INVISIBLE);
                                tabHolder.progressBar.stop();
                                tabHolder.downloadIcon.setVisibility(View.VISIBLE);
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString
                                        (tabName, null).apply();
                            }
                        });

                        // Pairs with the stop_sleep_timer broadcast sent after show: every dismiss
                        // path sends start_sleep_timer.
                        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_sleep_timer"));
                            }
                        });
                        // A failed show is ignored, and the request already started keeps running.
                        try {
                            downloadDialog.show();
                        } catch (Exception ignored) {
                        }
                        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));
                    }
                }
            });
        } else if (position == 9) {
            // Repeats the tab 8 flow with the other key and folder. It differs in setting
            // isDownloadTab to false and logging "9".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    isDownloadTab = false;
                    String downloadStatus = PreferenceManager.getDefaultSharedPreferences(context).getString
                            ("other", null);
                    final File outputFile = new File(StickerStorage.getStickerDir() + File.separator + "other");
                    // Same rule as tab 8: a downloaded state opens only if the folder still
                    // exists, otherwise the tab is deselected and reset to null.
                    if (downloadStatus != null && downloadStatus.equals("downloaded")) {
                        if (!outputFile.exists() || !outputFile.isDirectory()) {
                            selectedTab = -1;
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", null)
                                    .apply();
                            notifyDataSetChanged();
                            return;
                        }
                        selectedTab = position;
                        notifyDataSetChanged();
                        if (itemClickListener != null) {
                            itemClickListener.onTabSelected(position, outputFile.getAbsolutePath());
                        }
                        LogAnalytic.onEvent(context, "main_click_stickertab_para", "9");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt
                                ("sticker_tab_click_index", position).apply();
                        return;
                    }
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        try {
                            ToastHelper.create(context, "No network").show();
                        } catch (Exception ignored) {
                        }
                        return;
                    }
                    // As with tab 8, only a null state starts a download, so taps during
                    // "downloading" are ignored.
                    if (downloadStatus == null) {
                        tabHolder.progressBar.setVisibility(View.VISIBLE);
                        tabHolder.progressBar.start();
                        tabHolder.downloadIcon.setVisibility(View.GONE);
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putString("other", "downloading").apply();

                        final String tabName = "other";
                        final long downloadStartTime = System.currentTimeMillis();

                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                        View dialogView = View.inflate(context, R.layout.dialog_download, null);
                        ImageView downloadTabIcon = (ImageView) dialogView.findViewById(R.id.logo);
                        ImageView close = (ImageView) dialogView.findViewById(com.facebook.adx.R.id.scrollIndicatorUp);
                        final TextView downloadingProgress = (TextView) dialogView.findViewById(com.facebook.adx.R.id.src_atop);
                        final NumberProgressBar downloadingHorizontalProgress = (NumberProgressBar) dialogView
                                .findViewById(R.id.number_bar);
                        builder.setView(dialogView);
                        builder.setCancelable(false);
                        downloadDialog = builder.create();
                        downloadTabIcon.setImageResource(tabIcons[position]);

                        // Same tag, destination folder and callbacks as tab 8, with other.zip as
                        // the file name.
                        com.lzy.okgo.OkGo.<File>get(StringCipher.decrypt(activeServerUrls[position])).tag(position).execute(
                                new com.lzy.okgo.callback.FileCallback(Environment.getExternalStoragePublicDirectory(Environment
                                        .DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "ones10camera",
                                        tabName + ".zip") {
                                    @Override
                                    public final void onSuccess(Response<File> response) {
                                        if (!response.isSuccessful()) {
                                            return;
                                        }
                                        try {
                                            tabHolder.progressBar.setVisibility(View.INVISIBLE);
                                            tabHolder.progressBar.stop();
                                            // Needs an other folder at the top level of the
                                            // archive to match the existence check in
                                            // onBindViewHolder.
                                            ZipUtils.unzipFile(response.body().getAbsolutePath(), StickerStorage.getStickerDir());
                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString
                                                    (tabName, "downloaded").apply();
                                            File tempFile = response.body();
                                            if (tempFile != null && tempFile.exists()) {
                                                tempFile.delete();
                                            }
                                            selectedTab = position;
                                            notifyDataSetChanged();
                                            downloadDialog.dismiss();
                                            File outputFile = new File(StickerStorage.getStickerDir() + File.separator + tabName);
                                            Intent localIntent = new Intent("show_online_sticker");
                                            localIntent.putExtra("path", outputFile.getAbsolutePath());
                                            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
                                            NetworkUtil.downloadFailed = false;

                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt
                                                    ("sticker_tab_click_index", position).apply();
                                        } catch (Exception ignored) {
                                        }
                                    }

                                    @Override
                                    public final void onError(Response<File> response) {
                                        // Same teardown as tab 8; clearing the state to null lets
                                        // the next tap retry.
                                        super.onError(response);
                                        downloadDialog.dismiss();
                                        com.lzy.okgo.OkGo.getInstance().cancelTag(position);
                                        tabHolder.progressBar.setVisibility(View.INVISIBLE);
                                        tabHolder.progressBar.stop();
                                        tabHolder.downloadIcon.setVisibility(View.VISIBLE);
                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString
                                                (tabName, null).apply();
                                        File tempFile = response.body();
                                        if (tempFile != null && tempFile.exists()) {
                                            tempFile.delete();
                                        }
                                        if (NetworkUtil.useCnServer && activeServerUrls[position].contains
                                                ("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                            LogAnalytic.onEvent(context, "download_from_cn_server_timeout_para", NetworkUtil.eventParam);
                                        } else {
                                            LogAnalytic.onEvent(context, "download_from_us_server_timeout_para", NetworkUtil.eventParam);
                                        }
                                        // Fall back to the other server list for the next attempt
                                        if (NetworkUtil.useCnServer) {
                                            activeServerUrls = secondaryServerUrls;
                                        } else {
                                            activeServerUrls = primaryServerUrls;
                                        }
                                        NetworkUtil.downloadFailed = true;
                                    }

                                    @Override
                                    public final void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);
                                        long downloadedSize = progress.currentSize;
                                        long totalSize = progress.totalSize;
                                        int downloadProgress = Math.round(downloadedSize * 1.0f / totalSize * 1.0f *
                                                100.0f);
                                        downloadingHorizontalProgress.setProgress(downloadProgress);
                                        // Same completion timing and slow-download handling as tab
                                        // 8. Because NetworkUtil.downloadFailed is shared, a
                                        // failure on either pack affects the busy toast for the
                                        // other.
                                        if (progress.currentSize == progress.totalSize) {
                                            downloadingProgress.setText(context.getResources().getString(R.string
                                                    .downloaded));
                                            long downloadTime = (System.currentTimeMillis() - downloadStartTime) / 1000;
                                            if (downloadTime <= 30) {
                                                LogAnalytic.onEvent(context, "download_time_static_sticker_para",
                                                        String.valueOf(downloadTime));
                                            } else {
                                                LogAnalytic.onEvent(context, "download_time_static_sticker_para", "31");
                                                if (NetworkUtil.downloadFailed) {
                                                    try {
                                                        ToastHelper.create(context, "The server is busy, please try " +
                                                                "later").show();
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                                if (NetworkUtil.useCnServer && activeServerUrls[position].contains
                                                        ("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                                    LogAnalytic.onEvent(context, "download_from_cn_server_timeout_para",
                                                            NetworkUtil.eventParam);
                                                } else {
                                                    LogAnalytic.onEvent(context, "download_from_us_server_timeout_para",
                                                            NetworkUtil.eventParam);
                                                }
                                                if (NetworkUtil.useCnServer) {
                                                    activeServerUrls = secondaryServerUrls;
                                                } else {
                                                    activeServerUrls = primaryServerUrls;
                                                }
                                                NetworkUtil.downloadFailed = true;
                                            }
                                        }
                                    }
                                });
                        // Same teardown as tab 8's close button.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downloadDialog.dismiss();
                                com.lzy.okgo.OkGo.getInstance().cancelTag(position);
                                tabHolder.progressBar.setVisibility(View.INVISIBLE);
                                tabHolder.progressBar.stop();
                                tabHolder.downloadIcon.setVisibility(View.VISIBLE);
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString
                                        (tabName, null).apply();
                            }
                        });

                        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_sleep_timer"));
                            }
                        });
                        try {
                            downloadDialog.show();
                        } catch (Exception ignored) {
                        }
                        // Sent after show, so stop_sleep_timer precedes the start_sleep_timer sent
                        // on dismiss.
                        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));
                    }
                }
            });
        }
    }

    @Override
    public final int getItemCount() {
        // The count comes from tabIcons alone, so selectedTabIcons and both URL arrays need at
        // least as many entries.
        return tabIcons.length;
    }

    public final void setOnItemClickListener(OnTabClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Highlights a tab without a listener call, a download or a preference write; -1 clears the
     * highlight.
     */
    public final void selectTab(int position) {
        selectedTab = position;
        notifyDataSetChanged();
    }

    public interface OnTabClickListener {
        /**
         * path is null for tabs 0 to 7, and the absolute folder path for a pack tab already
         * downloaded.
         */
        void onTabSelected(int position, String path);
    }

    final class TabViewHolder extends RecyclerView.ViewHolder {
        private ImageView tabIcon;
        private View redPoint;
        ImageView downloadIcon;
        /**
         * Driven by start and stop. Holders are reused across positions, which is why every bind
         * branch sets the spinner, the badge and the icon.
         */
        RotateLoading progressBar;

        TabViewHolder(View itemView) {
            super(itemView);
            tabIcon = (ImageView) itemView.findViewById(R.id.sticker_tab);
            downloadIcon = (ImageView) itemView.findViewById(R.id.download_icon);
            progressBar = (RotateLoading) itemView.findViewById(R.id.progress_bar);
            redPoint = itemView.findViewById(R.id.red_point);
        }
    }
}
