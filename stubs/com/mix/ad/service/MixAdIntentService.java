package com.mix.ad.service;

import android.content.Context;

/**
 * Stand-in for the Mix ad SDK's config service: there is no ad server here, so it starts nothing.
 */
public class MixAdIntentService {
    public static String configUrl;

    public static void start(Context context) {
    }
}
