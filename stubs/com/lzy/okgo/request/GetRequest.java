package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Stand-in for OkGo's GET request (see OkGo): runs the call on OkHttp, retrying a failed
 * connection up to OkGo's retry count, converts the body through the callback and hands the
 * result to onSuccess or onError on the main thread.
 */
public class GetRequest<T> {
    private final String url;
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(final Callback<T> callback) {
        final Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).build();
        } catch (IllegalArgumentException e) {
            deliver(callback, Response.<T>error(null, e));
            return;
        }
        execute(request, callback, 0);
    }

    private void execute(final Request request, final Callback<T> callback, final int attempt) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && attempt < OkGo.getInstance().getRetryCount()) {
                    execute(request, callback, attempt + 1);
                } else {
                    deliver(callback, Response.<T>error(null, e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    if (!rawResponse.isSuccessful()) {
                        throw new IOException("HTTP " + rawResponse.code());
                    }
                    deliver(callback, Response.success(callback.convertResponse(rawResponse)));
                } catch (Throwable e) {
                    T partial = callback instanceof FileCallback ? (T) ((FileCallback) callback).partialFile() : null;
                    deliver(callback, Response.error(partial, e));
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    /**
     * Only onSuccess or onError is called; OkGo also calls onStart before and onFinish after.
     */
    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
