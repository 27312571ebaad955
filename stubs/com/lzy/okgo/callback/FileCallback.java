package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for OkGo's FileCallback (see OkGo): writes the body to destDir/destName, reporting
 * progress on the main thread. On a failed download the error response carries the partly
 * written file.
 */
public abstract class FileCallback implements Callback<File> {
    private final File file;

    public FileCallback(String destFileDir, String destFileName) {
        // A null name throws NullPointerException here; OkGo names the file from the response.
        file = new File(destFileDir, destFileName);
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        file.getParentFile().mkdirs();
        long totalSize = response.body().contentLength();
        long currentSize = 0;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                currentSize += n;
                final Progress snapshot = new Progress();
                snapshot.totalSize = totalSize;
                snapshot.currentSize = currentSize;
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(snapshot);
                    }
                });
            }
        }
        return file;
    }

    /** The file as far as it was written, for the error response. */
    public File partialFile() {
        return file;
    }

    @Override
    public void onError(Response<File> response) {
    }

    public void downloadProgress(Progress progress) {
    }
}
