package com.facebook.adx.api;

import com.facebook.adx.commons.ApiCaller;
import com.facebook.adx.commons.Constant;
import com.facebook.adx.commons.LogUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The library's own server calls: config, push registration and the install log.
 */
public class SdkApi {
    private static final String BASE_URL = "https://" + Constant.API_DOMAIN + "/v2/";

    public static Observable<String> requestWithAction(String postData) {
        return ApiCaller.requestUrlWithAction(BASE_URL, postData);
    }

    /** Fire and forget: the answer is not read. */
    public static void request(String url, String postData) {
        // Runs on the io scheduler so the caller never blocks. A failure is only logged, never
        // passed on.
        ApiCaller.requestUrlWithAction(url, postData, false)
                .subscribeOn(Schedulers.io())
                .subscribe(s -> LogUtils.log("#Sent " + url), LogUtils::logError);
    }
}
