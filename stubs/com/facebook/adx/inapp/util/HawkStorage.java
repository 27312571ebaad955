package com.facebook.adx.inapp.util;

import android.content.Context;

/**
 * Stand-in for RxInApps' HawkStorage (its cache of the store's answers): the billing stand-in
 * has nothing to cache, so this only keeps the context it is given.
 */
public class HawkStorage {
    private final Context context;

    public HawkStorage(Context context) {
        this.context = context.getApplicationContext();
    }
}
