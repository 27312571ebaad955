package com.onesignal;

/**
 * Stand-in for OneSignal's device: never registered here, so no player id.
 */
public class OSDevice {
    public String getUserId() {
        return null;
    }
}
