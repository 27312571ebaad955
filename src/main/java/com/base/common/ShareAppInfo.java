package com.base.common;

/**
 * One app that takes shared pictures.
 */
public class ShareAppInfo {
    /**
     * One entry per activity, so one app can appear more than once.
     */
    public String packageName;
}
