package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's download progress (see OkGo): bytes written so far and the body's length
 * (-1 when the server did not say).
 */
public class Progress {
    public long currentSize;
    public long totalSize;
}
