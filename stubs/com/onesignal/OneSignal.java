package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for OneSignal's SDK (com.onesignal:OneSignal 3.x, which needs Google Play services):
 * there is no push service here, so init registers nothing, tags go nowhere, no tags come back,
 * and no push token or player id is ever issued.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public enum LOG_LEVEL {
        NONE, DEBUG
    }

    /** Opened notifications; the stand-in delivers none, so it never calls one. */
    public interface NotificationOpenedHandler {
    }

    /** Clicked in-app messages; the stand-in shows none, so it never calls one. */
    public interface InAppMessageClickHandler {
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public static class Builder {
        /**
         * Options are dropped, not kept; these setters only allow chaining.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder filterOtherGCMReceivers(boolean filter) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            return this;
        }

        public Builder setInAppMessageClickHandler(InAppMessageClickHandler handler) {
            return this;
        }

        /**
         * Registers nothing, so no handler set on this builder is ever called.
         */
        public void init() {
        }
    }

    private static Builder builder;

    public static void init(Context context, String googleProjectNumber, String oneSignalAppId) {
    }

    public static synchronized Builder getCurrentOrNewInitBuilder() {
        if (builder == null) {
            builder = new Builder();
        }
        return builder;
    }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
    }

    public static void sendTag(String key, String value) {
    }

    public static void deleteTag(String key) {
    }

    /** No tags are held anywhere, so the handler is never called. */
    public static void getTags(GetTagsHandler handler) {
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState();
    }

    public static OSDevice getUserDevice() {
        return new OSDevice();
    }
}
