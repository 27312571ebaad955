package com.facebook.adx.iap;

import android.content.Context;

import com.facebook.adx.firebase.BaseLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a purchase's status (-1 = lapsed) with the library's events.
 */
public class LogPurchaseEvent {
    private final Context context;

    public LogPurchaseEvent(Context context) {
        this.context = context;
    }

    public void updateStatus(String orderId, int status) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("status", String.valueOf(status));
        // BaseLog only writes the event to the log.
        BaseLog.getInstance(context).logEvent("purchase_status", params);
    }
}
