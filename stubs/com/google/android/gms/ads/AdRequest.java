package com.google.android.gms.ads;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Mobile Ads SDK's ad request: the targeting it is built with.
 */
public class AdRequest {
    private final Location location;
    private final List<String> keywords;
    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        location = builder.location;
        keywords = builder.keywords;
        testDevices = builder.testDevices;
    }

    public static class Builder {
        private Location location;
        private final List<String> keywords = new ArrayList<>();
        private final List<String> testDevices = new ArrayList<>();

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
