/*
 * Base for native ad wrappers: it keeps the context, unit id, listener and size passed to the
 * constructor and ends the constructor by calling the subclass's init, before any subclass field
 * initializer or constructor body runs. Subclasses then take a BaseAdView in loadAd and fill it in
 * showAd.
 */
package com.facebook.adx.ads.wrapper;

import android.content.Context;

import com.facebook.adx.ads.AdListener;
import com.facebook.adx.ads.view.AdViewLarge;
import com.facebook.adx.ads.view.BaseAdView;

public abstract class NativeWrapper {
    private Context context;
    private String unitId;
    private AdListener adListener;
    private AdSize adSize;

    public NativeWrapper(Context context, String unitId, AdListener adListener, AdSize adSize) {
        this.context = context;
        this.unitId = unitId;
        this.adListener = adListener;
        this.adSize = adSize;

        // Subclass fields are still unset here, so init may use only this class's getters, and
        // values init stores in subclass fields survive only while those fields have no
        // initializer.
        init();
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public Context getContext() {
        return context;
    }

    public BaseAdView getAdView() {
        return new AdViewLarge(context);
    }

    public String getUnitId() {
        return unitId;
    }

    public abstract void init();

    public abstract void loadAd(BaseAdView adView);

    public abstract void showAd();

    public AdListener getAdListener() {
        return adListener;
    }
}
