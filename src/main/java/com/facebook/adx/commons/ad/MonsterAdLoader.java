/*
 * Builds an ad request from device info and placement settings, sends it encrypted through
 * MonsterApi, and turns the JSON reply into a MonsterAd for a listener. The Builder supplies the
 * settings. loadMonsterAd assembles the parameters and then calls loadMonsterAdWithParams, which
 * makes the request on an IO thread and handles the reply on the main thread. Each outcome ends in
 * a success or failure callback when a listener is set. Empty replies, parse errors and request
 * errors also log an analytics event.
 */
package com.facebook.adx.commons.ad;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.adx.commons.DeviceUtils;
import com.facebook.adx.commons.EncryptionUtils;
import com.facebook.adx.commons.LogUtils;
import com.facebook.adx.firebase.BaseLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MonsterAdLoader {
    private final String TAG = MonsterAdLoader.class.getSimpleName();
    private String placementId = "";
    private String adType = "small";
    private Context mContext;
    private OnLoadMonsterAdListener mMonsterAdListener;

    /**
     * Builder fields left unset are null, so placementId becomes null rather than the "" field
     * default.
     */
    private MonsterAdLoader(Builder builder) {
        mContext = builder.context;
        placementId = builder.placementId;
        mMonsterAdListener = builder.onLoadMonsterAdListener;
        // The builder's adType is null unless set; the "small" field default stays then.
        adType = builder.adType != null ? builder.adType : adType;
    }

    /**
     * Affects only later loadMonsterAd calls, since the value is read when the parameters are
     * built.
     */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * The map is encrypted into one string before sending. Callbacks run on the main thread, so
     * the listener may touch views directly.
     */
    public void loadMonsterAdWithParams(Map<String, String> params) {
        MonsterApi.getAdData(EncryptionUtils.getPostDataStringEncrypt(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {

                        try {
                            if (TextUtils.isEmpty(result)) {
                                // The NO FILL log and the analytics event sit inside this check,
                                // so they are skipped when no listener is set.
                                if (mMonsterAdListener != null) {
                                    mMonsterAdListener.onLoadMonsterAdFail();
                                    LogUtils.log("NO FILL: " + placementId);
                                    BaseLog.getInstance(mContext).logEvent("MY_NOFILL", null);
                                }
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(result);
                            // A reply without "status" counts as 0 and goes to the failure branch.
                            // A non-numeric status throws and lands in the catch block.
                            int status = jsonObject.has("status") ? jsonObject.getInt("status") : 0;
                            // Only status 1 yields an ad. For example, {"status":1,"title":"X"}
                            // gives an ad with only a title. Its getRate returns "5" and
                            // getCallAction returns "Install App".
                            if (status == 1) {
                                MonsterAd monsterAd = new MonsterAd();
                                // Absent keys leave their fields null. A key present with a JSON
                                // null value throws and fails the whole load.
                                if (jsonObject.has("title")) monsterAd.setTitle(jsonObject.getString("title"));
                                if (jsonObject.has("package_name"))
                                    monsterAd.setPackageName(jsonObject.getString("package_name"));
                                if (jsonObject.has("description"))
                                    monsterAd.setDescription(jsonObject.getString("description"));
                                if (jsonObject.has("banner"))
                                    monsterAd.setBanner(jsonObject.getString("banner"));
                                if (jsonObject.has("icon"))
                                    monsterAd.setIcon(jsonObject.getString("icon"));
                                if (jsonObject.has("link"))
                                    monsterAd.setLink(jsonObject.getString("link"));
                                if (jsonObject.has("coin"))
                                    monsterAd.setCoin(jsonObject.getString("coin"));
                                if (jsonObject.has("rate"))
                                    monsterAd.setRate(jsonObject.getString("rate"));
                                if (jsonObject.has("install"))
                                    monsterAd.setInstall(jsonObject.getString("install"));
                                if (jsonObject.has("call_action"))
                                    monsterAd.setCallAction(jsonObject.getString("call_action"));
                                if (jsonObject.has("rate_count"))
                                    monsterAd.setRateCount(jsonObject.getString("rate_count"));
                                if (jsonObject.has("color"))
                                    monsterAd.setColor(jsonObject.getString("color"));

                                if (jsonObject.has("dev_name"))
                                    monsterAd.setDevName(jsonObject.getString("dev_name"));

                                if (mMonsterAdListener != null) {
                                    mMonsterAdListener.onLoadMonsterAdSuccess(monsterAd);
                                }

                            } else if (mMonsterAdListener != null) {
                                mMonsterAdListener.onLoadMonsterAdFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseLog.getInstance(mContext).logEvent("MY_NULL", null);
                            if (mMonsterAdListener != null) {
                                mMonsterAdListener.onLoadMonsterAdFail();
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    // Handles transport errors from the Observable, as opposed to bad content,
                    // which the block above handles.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        HashMap<String, String> content = new HashMap<>();
                        // getMessage can be null, and HashMap accepts that as a value.
                        content.put("my_report_message", throwable.getMessage());
                        BaseLog.getInstance(mContext).logEvent("MY_NO_REQUEST", content);
                        if (mMonsterAdListener != null) {
                            mMonsterAdListener.onLoadMonsterAdFail();
                        }
                    }
                });
    }

    /**
     * Example request: device fields plus action=adview, sdk_version=6 and adtype=small by
     * default. placement_id is added only when one was set on the Builder.
     */
    public void loadMonsterAd() {
        // Device info parameters are extended with request fields.
        Map<String, String> params = DeviceUtils.getInstance(mContext).createDeviceInfoParams();
        params.put("action", "adview");
        params.put("sdk_version", "6");
        params.put("adtype", adType);
        if (placementId != null) {
            params.put("placement_id", placementId);
        }
        loadMonsterAdWithParams(params);
    }

    /**
     * Both methods are called on the main thread.
     */
    public interface OnLoadMonsterAdListener {
        void onLoadMonsterAdSuccess(MonsterAd monsterAd);

        void onLoadMonsterAdFail();
    }

    /**
     * Only the context is required. Unset values fall back as described in the private
     * constructor.
     */
    public static class Builder {
        private Context context;
        private String placementId;
        private String adType;
        private OnLoadMonsterAdListener onLoadMonsterAdListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        public Builder setOnLoadMonsterAdListener(OnLoadMonsterAdListener onLoadMonsterAdListener) {
            this.onLoadMonsterAdListener = onLoadMonsterAdListener;
            return this;
        }

        public MonsterAdLoader build() {
            return new MonsterAdLoader(this);
        }

    }
}
