package com.facebook.adx.ads;

import android.content.Context;

import com.facebook.adx.firebase.BaseLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs each step of one ad (load, fill, open, impression, click, close, error) as an event named
 * network_type_step, e.g. "admob_FULL_load", with the unit id and where it was requested from.
 */
public class LogAdsEvent {
    private Context context;
    private AdNetwork adNetwork;
    private AdsType adsType;
    private From from;
    private String unitId;

    public LogAdsEvent(Context context, AdNetwork adNetwork, AdsType adsType, From from, String unitId) {
        this.context = context;
        this.adNetwork = adNetwork;
        this.adsType = adsType;
        this.from = from;
        this.unitId = unitId;
    }

    public void logLoad() {
        log("load", null);
    }

    public void logRequestSuccess() {
        log("request_success", null);
    }

    public void logOpen() {
        log("open", null);
    }

    public void logImpression() {
        log("impression", null);
    }

    public void logClick() {
        log("click", null);
    }

    public void logClose() {
        log("close", null);
    }

    public void logError() {
        log("error", null);
    }

    public void logError(int code) {
        log("error", String.valueOf(code));
    }

    private void log(String step, String errorCode) {
        Map<String, String> params = new HashMap<>();
        params.put("unit_id", String.valueOf(unitId));
        params.put("from", String.valueOf(from));
        if (errorCode != null) {
            params.put("error_code", errorCode);
        }
        BaseLog.getInstance(context).logEvent(adNetwork + "_" + adsType + "_" + step, params);
    }
}
