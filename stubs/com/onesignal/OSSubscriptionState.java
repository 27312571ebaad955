package com.onesignal;

/**
 * Stand-in for OneSignal's subscription state: no push service, so no push token.
 */
public class OSSubscriptionState {
    public String getPushToken() {
        return null;
    }
}
