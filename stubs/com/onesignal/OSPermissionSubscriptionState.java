package com.onesignal;

/**
 * Stand-in for OneSignal's permission and subscription state: never subscribed here.
 */
public class OSPermissionSubscriptionState {
    public OSSubscriptionState getSubscriptionStatus() {
        return new OSSubscriptionState();
    }
}
