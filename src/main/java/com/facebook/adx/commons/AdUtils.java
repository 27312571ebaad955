/*
 * Turns a stored ad-placement config string into a JSON array of ad networks, with optional
 * country gating. getNetworkList reads the config from AppConfig under "ad_<type>", or falls back
 * to the supplied default. A config that mentions "network_list" is parsed as an object whose
 * optional "target" array must contain the country from AppConfig.getCountry; otherwise a disable
 * event goes to BaseLog and null is returned. Any other config is parsed directly as an array, and
 * a parse failure retries the whole text as an array before returning null.
 */
package com.facebook.adx.commons;

import android.content.Context;

import com.facebook.adx.firebase.BaseLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUtils {

    public static JSONArray getNetworkList(Context context, String type, String defaultJsonArray) {
        AppConfig appConfig = AppConfig.getInstance(context);
        String localConfig = null;
        if (type != null) {
            // The key is the lowercased type with an "ad_" prefix, so type "Banner" reads
            // "ad_banner", the same key AppConfig uses for banner config.
            localConfig = appConfig.getString("ad_" + type.toLowerCase(), defaultJsonArray);
        }
        String config = localConfig != null ? localConfig : defaultJsonArray;
        try {
            JSONArray jsonArray;
            // A substring test picks the shape: an object such as
            // {"network_list":[...],"target":[...]} versus a bare array such as [...].
            if (config.contains("network_list")) {
                JSONObject jsonObject = new JSONObject(config);
                if (jsonObject.has("target")) {
                    // A "target" holding JSON null reads back as the text "null" and means no
                    // country restriction.
                    if (!jsonObject.getString("target").equals("null") && jsonObject.getString("target") != null) {
                        String targetCountry = jsonObject.getString("target");
                        jsonArray = new JSONArray(targetCountry);
                        // For example, target ["US","GB"] with device country "VN" makes
                        // checkArray false, so this ad type is switched off.
                        if (!checkArray(AppConfig.getInstance(context).getCountry(), jsonArray)) {
                            LogUtils.log(type + " only allow " + targetCountry + ", Your device is " + AppConfig.getInstance(context).getCountry());
                            Map<String, String> params = new HashMap<>();
                            params.put("country", AppConfig.getInstance(context).getCountry());
                            params.put("target", targetCountry);
                            BaseLog.getInstance(context).logEvent("Ad_disable_country_" + type, params);
                            return null;
                        }
                    }
                }
                // A network_list of JSON null also reads back as "null" and gives no networks.
                if (!jsonObject.getString("network_list").equals("null")) {
                    jsonArray = new JSONArray(jsonObject.getString("network_list"));
                    return jsonArray;
                }
                return null;
            } else if (config.equals("{\"network_list\":null}")) {
                return null;
            } else {
                jsonArray = new JSONArray(config);
                return jsonArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If object parsing threw, the whole config is retried as a bare array; object text
            // fails again here and yields null.
            try {
                return new JSONArray(config);
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Scans the array in order and returns true at the first element equal to key. Non-string
     * elements never match, and an exception ends the scan with the result found so far.
     */
    private static Boolean checkArray(String key, JSONArray array) {
        Boolean check = false;
        try {
            for (int i = 0; i < array.length(); i++) {
                if (key.equals(array.get(i))) {
                    check = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return check;
    }
}
