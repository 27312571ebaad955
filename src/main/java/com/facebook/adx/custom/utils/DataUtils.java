package com.facebook.adx.custom.utils;

import com.facebook.adx.commons.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {

    /**
     * The tag names the view's animation; the content description holds its settings as JSON,
     * e.g. {"target":"play","url":"game-42","countries":"US","hide_vip":true}. A missing or
     * unreadable description gives empty settings.
     */
    public static AnimateData parseData(String tag, String contentDescription) {
        AnimateData data = new AnimateData();
        data.setAnimation(tag);
        if (contentDescription == null) {
            return data;
        }
        try {
            JSONObject json = new JSONObject(contentDescription);
            // The null fallback keeps an absent key null rather than an empty string.
            data.setTarget(json.optString("target", null));
            data.setUrl(json.optString("url", null));
            data.setKeyword(json.optString("keyword", null));
            data.setCountries(json.optString("countries", null));
            data.setHideVip(json.optBoolean("hide_vip", false));
        } catch (JSONException e) {
            LogUtils.logError(e);
        }
        return data;
    }
}
