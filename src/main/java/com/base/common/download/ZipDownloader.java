package com.base.common.download;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.commons.utilcode.util.ZipUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Download a compressed package data resource
 * and automatically decompress it at the specified location.
 */
public class ZipDownloader {

    private final OkHttpClient client;

    private final Context context;

    /**
     * Lazily creates one shared instance with double-checked locking. The context from the first
     * call is kept for the life of the process, and contexts passed on later calls are ignored.
     */
    public static ZipDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (ZipDownloader.class) {
                if (instance == null) {
                    instance = new ZipDownloader(context);
                }
            }
        }
        return instance;
    }

    private ZipDownloader(Context context) {
        client = new OkHttpClient.Builder()
                .build();
        this.context = context;
    }

    private static ZipDownloader instance;

    /**
     * Obtaining compressed resource data from a given address.
     * When downloading is complete, the resource file will be decompressed to the target address,
     * and the source file will be deleted at the same time.
     * A local "all_download_successful" broadcast is sent afterwards.
     */
    public final void download(String fileUrl, final String targetDir, final DownloadListener listener, final String urlGroupName, final String flag) {

        // listener is dereferenced here before any null check, so callers must pass a non-null
        // listener.
        listener.onStart();
        GetRequest<File> request = OkGo.get(fileUrl);
        // The request is tagged with flag and the body is saved as "<flag>.zip" inside targetDir.
        // Two downloads sharing a flag therefore write to the same file name.
        request.tag(flag).execute(new FileCallback(targetDir, flag + ".zip") {

            @Override
            public void onSuccess(Response<File> response) {
                // When this check fails, the download is handled as an error, without the
                // broadcast.
                if (!response.isSuccessful()) {
                    onError(response);
                    return;
                }
                try {
                    File file = response.body();
                    ZipUtils.unzipFile(file.getAbsolutePath(), targetDir);
                    // The archive is deleted only after the extraction call returns. If extraction
                    // throws, or there is no file, the catch below handles it as an error instead
                    // of the success callback and the broadcast.
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    if (listener != null) {
                        listener.onDownloadSuccess(urlGroupName, flag);
                    }
                    Intent intent = new Intent("all_download_successful");
                    intent.putExtra("urlGroupName", urlGroupName);
                    intent.putExtra("flag", flag);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } catch (Exception e) {
                    onError(response);
                }
            }

            @Override
            public void onError(Response<File> response) {
                // On error, any partly written file is removed so it is not left in targetDir, and
                // the listener is told.
                super.onError(response);
                File file = response.body();
                if (file != null && file.exists()) {
                    file.delete();
                }
                if (listener != null) {
                    listener.onDownloadFailed(urlGroupName, flag);
                }
            }
        });
    }

    public interface DownloadListener {
        void onStart();

        void onDownloadSuccess(String urlGroupName, String flag);

        void onDownloadFailed(String urlGroupName, String flag);
    }
}
