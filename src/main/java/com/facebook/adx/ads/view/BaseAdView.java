/*
 * Provides an abstract RelativeLayout base for native ad layouts and a set of shared builders for
 * them. The constructor calls initView(), which subclasses use to build their child views;
 * showAd() then fills those views from a MonsterAd. Subclasses override the accessor methods so
 * shared code can reach their child views, and stopLoading() clears the shimmer placeholder once
 * content is shown. Colour setters only store values, and subclasses read them back through the
 * getters. The helpers build pieces that subclasses add themselves: a rounded button background, a
 * yellow "Ad" badge with a rating row, and an ad-choices row whose close icon offers ad removal
 * through a dialog.
 */
package com.facebook.adx.ads.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.adx.ads.wrapper.AdSize;
import com.facebook.adx.commons.ResourceUtils;
import com.facebook.adx.commons.ad.MonsterAd;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every view accessor in this class returns null, and build() does nothing. Subclasses override
 * only the parts their layout has, and shared code must null-check each accessor result.
 */
public abstract class BaseAdView extends RelativeLayout {

    // Shared counter for view ids on platforms without View.generateViewId()
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Kept from the constructor and used by the removal dialog and the intent it launches, which
     * need the original context rather than getContext() on a detached view.
     */
    private Context context;
    /**
     * Public so a subclass can assign it in initView(). If it stays null, stopLoading() does
     * nothing at all.
     */
    public   ShimmerFrameLayout placeholder;

    /**
     * The title uses this colour as is. The description, sponsor and rating colours are recomputed
     * from it on every call with a fixed alpha, so a later setTextColor() affects them too.
     */
    private int textColor = Color.BLACK;
    private int backgroundColor = Color.TRANSPARENT;
    private int buttonColor = Color.parseColor("#386FE7");
    private int buttonTextColor = Color.parseColor("#FFFFFF");
    /**
     * Only stored and returned. Any change in layout depends on a subclass reading getAdSize(),
     * usually before or during building its views.
     */
    private AdSize adSize = AdSize.LARGER;
    /**
     * An instance field despite the constant-style name, so each view can change it independently.
     */
    public int  PLACEHOLDER_COLOR       = Color.parseColor("#dddddd");


    /**
     * initView() runs inside the superclass constructor chain, before the subclass's field
     * initializers and constructor body. Anything initView() uses must therefore not depend on
     * subclass fields assigned in declarations.
     */
    public BaseAdView(Context context) {
        super(context);
        this.context =context;
        initView();
    }

    /**
     * Subclasses create and attach their child views here, and may assign placeholder.
     */
    protected abstract void initView();

    /**
     * Subclasses bind the ad's data into the views created in initView().
     */
    public abstract void showAd(MonsterAd ad);

    /**
     * Clears the placeholder look once real content is shown, and does nothing unless placeholder
     * was set. Every accessor returns null by default, so each view is checked before use. Setting
     * the cover's minimum height to 0 lets it shrink to its real content.
     */
    public void stopLoading() {
        if (placeholder != null) {
            placeholder.hideShimmer();
            if (getAdTitleView() != null)
                getAdTitleView().setBackgroundColor(Color.TRANSPARENT);
            if (getAdDescriptionView() != null)
                getAdDescriptionView().setBackgroundColor(Color.TRANSPARENT);
            if (getAdCoverView() != null)
                getAdCoverView().setMinimumHeight(0);
            if (getAdIconView() != null)
                getAdIconView().setBackgroundColor(Color.TRANSPARENT);
        }

    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }


    /**
     * Applies the colour to this view immediately, unlike the other colour setters, which only
     * store a value.
     */
    public void setAdBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Stored only. It takes effect when a subclass later reads getButtonColor(), for example to
     * pass it to createBgActionButton(), so calling it after the button is built changes nothing
     * here.
     */
    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    protected int getTitleColor() {
        return textColor;
    }

    /**
     * Alpha 200 of 255, about 78% opacity. With the default black text this gives 0xC8000000.
     */
    protected int getDescriptionColor() {
        return getTextColorWithAlpha(200);
    }
    /**
     * Alpha 150 of 255, about 59% opacity. Black text becomes 0x96000000, and getRateColor()
     * returns the same value.
     */
    protected int getSponsorColor() {
        return getTextColorWithAlpha(150);
    }
    protected int getRateColor() {
        return getTextColorWithAlpha(150);
    }

    /**
     * Replaces the text colour's own alpha rather than scaling it. For example, textColor
     * 0x80FF0000 with alpha 200 yields 0xC8FF0000.
     */
    private int getTextColorWithAlpha(int alpha) {
        return Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor));

    }

    public ViewGroup getAdContainer() {
        return null;
    }

    public TextView getAdTitleView() {
        return null;
    }

    public TextView getAdDescriptionView() {
        return null;
    }

    public View getAdActionView() {
        return null;
    }

    public ViewGroup getActionGroup() {
        return null;
    }

    public View getAdCoverView() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public RatingBar getAdRating() {
        return null;
    }

    public LinearLayout getAdChoiceView() {
        return null;
    }

    /**
     * A no-op hook that subclasses may override.
     */
    public void build() {
    }
    /**
     * Returns a fresh view id. Below API 17 it uses the shared counter, and from API 17 on it uses
     * the platform generator.
     */
    protected int createIdView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AtomicInteger nextGenerated = sNextGeneratedId;

            for (; ; ) {
                final int result = nextGenerated.get();
                int newValue = result + 1;
                // For example, when the counter holds 0x00FFFFFF, that value is returned and the
                // counter wraps to 1, so 0 is never handed out as an id.
                if (newValue > 0X00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                // If another thread changed the counter between get() and this call, the swap
                // fails and the loop retries with the new value, so no two callers receive the
                // same id.
                if (nextGenerated.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }
    /**
     * Builds a new drawable on each call, so buttons never share one mutable background. The
     * corners are 5dp, converted through ResourceUtils.
     */
    protected Drawable createBgActionButton(int color) {
        GradientDrawable backBtn = new GradientDrawable();
        backBtn.setShape(GradientDrawable.RECTANGLE);
        backBtn.setColor(color);
        backBtn.setCornerRadius(ResourceUtils.dpToPx(getContext(), 5));
        return backBtn;
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, so the result is rounded. For
     * example, 3dp at density 2.625 is 7.875 + 0.5, giving 8px.
     */
    protected int dpToPx(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input. If the bytes are not a
     * decodable image, decodeByteArray returns null and the ImageView is left without an image.
     */
    protected void replaceBase64Image(String base64, ImageView img)
    {
        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0,decodedString.length);
        img.setImageBitmap(bitmap);
    }
    /**
     * Builds a horizontal row of the choices icon, w dp square, followed by the close icon at
     * (w+2) dp. The caller is responsible for adding and positioning the returned row.
     */
    protected LinearLayout adChoiceView(int w){
        LinearLayout adChoices = new LinearLayout(getContext());
        adChoices.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        adChoices.setOrientation(LinearLayout.HORIZONTAL);

        ImageView  adChoice = adChoiceIcon(new ImageView(getContext()));
        // LayoutParams here resolves to RelativeLayout.LayoutParams. For example, w = 12 at
        // density 2 gives a 24px square.
        LayoutParams paramAdChoice = new LayoutParams(dpToPx(w),dpToPx(w));
        paramAdChoice.topMargin = dpToPx(1);
        paramAdChoice.addRule(ALIGN_PARENT_RIGHT);
        paramAdChoice.addRule(ALIGN_PARENT_TOP);
        adChoice.setLayoutParams(paramAdChoice);
        adChoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        adChoices.addView(adChoice);
        // The close icon is sized from the same w and enlarged by 2dp inside adChoiceCloseIcon().
        adChoices.addView(adChoiceCloseIcon(w));
        return adChoices;
    }
    /**
     * Decodes the embedded image into the given view and returns that same view, so callers can
     * create and fill it in one expression.
     */
    protected ImageView adChoiceIcon(ImageView adChoice){
        String ad64 = "iVBORw0KGgoAAAANSUhEUgAAAFAAAABTCAYAAAAIhYADAAAAAXNSR0IArs4c6QAAAIRlWElmTU0AKgAAAAgABQESAAMAAAABAAEAAAEaAAUAAAABAAAASgEbAAUAAAABAAAAUgEoAAMAAAABAAIAAIdpAAQAAAABAAAAWgAAAAAAAABIAAAAAQAAAEgAAAABAAOgAQADAAAAAQABAACgAgAEAAAAAQAAAFCgAwAEAAAAAQAAAFMAAAAAhXpbnAAAAAlwSFlzAAALEwAACxMBAJqcGAAAAVlpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IlhNUCBDb3JlIDUuNC4wIj4KICAgPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4KICAgICAgPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIKICAgICAgICAgICAgeG1sbnM6dGlmZj0iaHR0cDovL25zLmFkb2JlLmNvbS90aWZmLzEuMC8iPgogICAgICAgICA8dGlmZjpPcmllbnRhdGlvbj4xPC90aWZmOk9yaWVudGF0aW9uPgogICAgICA8L3JkZjpEZXNjcmlwdGlvbj4KICAgPC9yZGY6UkRGPgo8L3g6eG1wbWV0YT4KTMInWQAAFiJJREFUeAHlXQtwXNV5/u/dl7R62cHiEZymPAINTowjmZRHk1ghbQktdSzJooSQGRrApWQgyUApjbFlHMI75RGaAmaYAUoS2ZbtwJimJZHdTimNJRkD9hQMaULCGMfFsnZXj33eft9/7l2t3ndlrSzbZ8aru3fPPefc7/7v/z/XlhS2VseWVisnG7s/Kpb8pVjOyfj515LLvSF2sFOWfepQvvtjnSG5rj4jluXkzx2HB1b+ntvaAtLSkpX2rm8CvAekoga/udhk0iKDAx+g74ti5Z6TZee9mL/uOAfSANjREZSGhgzAu0HmnPB9OUSsJIV/HsC2BAIBKYuK5LIiA31vimM/KuHck3LZ4n4Fs8PBGFZGj4+jD0taW8G2rTlpe/lUCUZ+CZYMi0OUrMBwHMDa4mQBqSWhSFAiZSKxQ++LZd8nB3KPyIrFaSEVs5GSj5Nmyyl/bm46GL5OqmoAngPKGwke0YB8FAmBq4OSSmYl3puWUOhkqap+QGqtvbKp+woFjuCRrY+TZgEw0BQUQXtXF6iqTpKDpJ4R1DcuGjkAmpVwOKQUmYj9DBR5DZTNr8QTC+Neemz8YGTclu4PSzb3NgivHOxLzeHJPn936UgOV2QlWhmS/jg0s/1VWVb3Q2lzoJisY5qdyZYC8E6XcFk5zBXIuSLB4/WWGPbuT6TxEIJSWf2ctHferOC1QkEdw80AKPZ8CYUJBAE8nBbShxDvzUplzX2ycUeztEK7k52P0WYAdHK1kIO4xWmwiQ010m7EA7F/IG0dlWoiUdYeg82lQKvKADhtXkVAMum0VFTOk0DNJYrbtm2jFRNBpRl1FIPrAujAqCtBszC85XzEjLxkaAKytKf9aYPSCqAN6Z0f6jnrj4xssninRTTVuo6rcEi1qrjJohzHY1UYOFDAtuzRkQ+sB0iqlXPK0jzZvutEXBqWcPpg3qPheePVUHtPg0zhgKVrBkDHKWahtPvg1pXbkoHnBg9PG/3lVBKunppBWamZG5benl3SWP9T/b221sq7eu1d14ICrxfJnInfQpK2emCHvgq8fiy98R+j36BecxTYkq529O3DZmEwB2Bs75V08ntiW+9J1jkJfz8FWvlDEN/ZALQSyiMohw7uBvU1KRBtu8PSsCAlG7oXw0R/QiqqFglEJMYwNBawT5Fw5BSxA1/EGHfKxs57pGnxI0qppMbta3Lqbupgs+vDY2HcyaQtC1PHgDf3Qwul4TRDJYWXbXnlJEmG5kswlwEAu/QngtcC8DZ2Nkgo+HMJwsuLx2Av0jV0RUcGHJDpo0iAoxg6VcqjD0t79wrIxq+DGrfpOHQPVyB8hgv1+yz5cCnQSRppQ1PDE2GjVphT6kun7lLwnu+MykB9Umq3mQuWLEGgwdqPq/jPNA2RATxt1uMSxHSD/SlMoUan2wt/1MQxcjiTzkkMdmRZ2QKspQNArsO4t+RjkQokAhezpBkAHQA4sbzmUw9JIgYZ5/yXrr2rflCDr4U3Qs26fr0BoqUlJ8uXG2rZ8IsFYttnwjYklQG8CZsNgG1JDkCJ4NlUVl+DeZsRrPiOzOl9SBoAHuehWcQQ3BFuBkDbdll4POoD2wRseLvZDyDj3tc1rwbirSNWb6LT1J6meWAG7UrIN+gM4GmBXR0iM1lzI0IJsHsgMAd+9v1ySG6QTV2rQJHP4uqManVZf0TDZwZABk8nVMS4cRuElc0mJB02AdTJ7r/wdyvojq+sWviLn+MQfHXD1uHwaRAjz0BjfwOscJs0Wv+mA5Ct99VnR3GEn9EPs48BMMcA6gRNGRFEYwlkz+6J+xYOs8dl4WQ2Du3LiA28jollReHlQ8dQOLw2lcpJOgX5WF6Pxfwr2HqrOOm/l0ZXYRHIGc7TGHll20ZWDa147KOiXa417jigXCQClIrHHtnfWeNnh6CIsjLYl5XyikslEHlVNnWu04g6o+IUIwRyhpoBMJebWCblf4Vc6jndXONngatXmwdTbiNGiHTAxKKPff09SI2YYy39iQzEioME2NeQjngbptIdQuuAQLLNQBTIPxgqI62ghOOjgwK62sk+8k9hrI5QUkHQFxQVzOuxOoxzjiLIgpYm5ZVJ9Zzb4dW8Ixu7Vmh/ammaUl6uZpxBDue0p0R8jgFfdl6Vf9D9jQrwAtDwmX2gv2qAUCHxQ6BEpVi/60OuBk841pvRPE1Z9J+gaL6O6aFo6l/QZZAaty+BR8Pk2PS1IsBQ7rKkJzQhKU1haUwFAC9nq2TLfg/g/UgBrahCxEYDvH5tPc0XIoyWkwQSXpGyT0i04nkA+ZJsgQtJaiR4lI9Fy/Lx76oIAMcf5LB/YSaBLNiy4CAo5gqYLYsg3zZLJGIDBFChplP9Asl7CmlyrL8vg+svFiu4A/bj01pxMUzRTMmsGna7swNALslLJ3T8b5k01u2SZfXLZKD/IiTxX5KyioBEomRngEjW9tUoq4NCEEmVFdVXQZHtRa7mbnn2lWqjaKCxGaw4jDZ7AMxr6F8ZwU+ZtfzTLwPIP5aBAfzrf1mpsSwKYBxSo18ggxjaUzQhqZpzq0RD7wDIGxU3VlNoTRDmm0Kb0kVTmGfySwrlklfZwAAsXbWmupcwwEuyoesymNOrQU31oCqBvwwgNZkzsWVgXMchRRMMzsPDeAiBihvg0ayER4NJIG/50A4ccIqprJg9AJLdRjYvp+xp0GbreXR5HrKsGVR4OwINC4sCkoIChSnQ+MY1jETOQoiuDWbPyxK0bpOGun/XJRiPhtGlSTX27GBh44dHdPEHlow2pj0NSiBJqU11G6Sp/lzpS1wBZfEGKJK1OsWwNl3DkJao9KEQoDx6IQzx7WDrzcLIkVE0hiInsSGPPIBqFClm5YYAyU3jNAJJV41AMobYWPcjaO1PQmN/GUC+boAsJzv7VTbsG5Rkf0a1dkX1UgmE3oBHs062dJ2ppg/FCecbB8gjDyApihRIM4bNiyHql3E+CCQj0wok+rCMpLF+IcpKLoefvBN2ZVA1t9HY6DtJY8EU64H6YhmUtgiKrL4GFfUWghVPQ+4i+o75vKKpQlmNi448gLw3Aug4hoXXrOEZf02BRFcDpAWN3YZUQp30x76kWpsaW+1IyjLV3KPFw7CZ4KricaprSHlZUXWVhAK7wNptMMg/7rK2ScG6180CAD3HBotn8wIQ7gJ9/TFAGookhTSetwUy8iKw5RdgR/5UggFb2dsMNjFFehobiCuQGqyoXo70zR6AeJ/KYI+tMV5pAVyzxqCTDnEeHE9EABP95gtGUVbzZCRtu2V1PwNVXoKbrpO++D9rsKJcDXI/AQuuPcRV41qkEZCurZ57Mzya12XjrvnGNewIlhZA774zSRMQ9b4P+0vgFGeTVlhjvgzrUuwXUiT9XlaG0ZZcumgnZORXJJVdCNb+D7Am4oU+PZohikRFbk8S8nWBWJlu+NcfZuHUaNur2MX67U+LakxzF8qA6QJBxoPtnPWKph4f7gcrw9ioQRnHbFn8Or59Fqz4IIC4CdqbMcoxV6XXDf/guiJwDZN4ALWgyg34fmFpKdCTZ+lkEkoT/8bExgPw17re2uVjdhp+L0V+o8yibUdlw2KmxvpvAIg2iVa5Jk9R40UAXgpG/AV4EI2lBdBk6USu/EwPnvTvNDM3Vk7EGNJdRd3GVDqTtc9ZbR6QZd8Ks4cUSC4sUgBDvuqanb8oLYC8Sc9WE9mOHAbFHWUdF8x/DAiE9Ik6zr/gGL3WTOo+ab+pftA9JBWyjlusPQiZcaQi58wzSbj0MpBRYDYn/R0I4S/DSK2CeYDv+tADcsKJIgf334PM2j4F27Pt9KISfDjM8EHBbN1bLYOxj6gvXaw1Qi4ycvuV0lMgtSGFeNP5v5Vc4AJsj+gAekBQKXBAPgB4yxavUqhKDR7XsW2buefB3jugDOYgKUVFkycpH48sB7syhPs4JAPhZ0pPgVwRhTgX37xoN759Xtp+cTKiH/MkE9gvLfUHdNE0gD2ZqSem8YNjr18fwjpMnU575yqIk5sgOsgdxWKQgVEelnjPrXLlwp5iL576XRHEh7dG5MYvplC9z/IQUyKydW9ELv0YCo5gzkx3I3CPd8E9s2g4p2Rrd60M5lBeh6BBAuAxuFVcS0rNhyLSe7ANmvxxiCHU8c1Uo+C+8dIkZE9Ekl2fQDAlo6H7Sz+WVOokwNPVOBd3YBngsAUNJXbBgRtl0FkN06VSgwY27D9fNTpYlFeRW3MCwXsB4F3uLtWZGQANe+ZQQXA9BPftyLqdokqkvfNNCOOV8iXE9zSsDnl5OM2jOE2st+Zky/9USbbvGhRFfAuh/PlgWYHxDGq0EJ32NRHVBVOl3IllYxPmIwhWmFQA1wtlVHoA6U5ZoLZN3SuxE3Qt0paI1mUBFNgrXHY2doCuh3/5TVlmPaiul+c9+Lq/gk5MDnEeJua3vH4StOtNAO9aaP15cN9Q1IlUp5F3k5d9MCJD4GhiVc+BwujZjzWvAHhbdMaCh11aAI3JwG20H0flwVrp+T88dwbcXPcplcwgKhzEb/8gbTtelJbzsI3WNTN0pT4+dCfUdhSuAzyG4mutv5VM6japrqmAt+EBR49jcuCMZYCYIPpWVgO4WA7gPSiJ0Cr56rl9amaZQtI8p5QWwG1CkwEbEp1mhM3hjKNywAL7DDXOn0LMLgyKacHxWgh93mx+gUNdRxwRaJoknunT3nUletwJivuosmoMFGephi2cb8Qg+a9kaLM2BhoSMYSy4k9hGXciNPZL7UWHwJsrf1nxKrzg0iIOLetUVO+D8MC2oxWfrb+JNV9HPCs+sXTy5JxREDnZ3PUZwH0vKOZ8xP/4kAxwzHlM3gxwth3SCE28N4mqhqckYD0gS+ve1stNgongkqVHtdJSoGxzJ3TeguLAsS5i5Jw5teoteVc7v1U1nmlhgUU9kyQNhXQGWO0uCZUx2Cka/ESVDZ6PH+AwFSPUECVk1b5YH2TzD3DqITX4uRDK1CV4NHxQplRJlzfygyxWukZ5wRaofAJu3H48ZeY9WI/N8/yXQoAhbFy73A/xXbTSVA8KPow/7WhEhZq1vete6KA3Yc8t12TQIJJCJvjp437cMpEoam9sFDUlYo9JOnsmXMlbFDxTOwPRgIftI605khoKVj0NhzSO6YEs/YO4tO/4AmTTZsioM1BlCvEC7uGGHW7OSSevkibIGiqE1gJW4bWyHJFm99zGzr+BZm3FGLXQqiZS7E858GYoV7HPpTykFN+feFFs51YAxxihqAJimfCKiSlO+xZ8lBZATqRuHKLCjdYbAPNsiZ1+NZ7sX4H9KiQ12Ak2ehiG6S5jTDcYOeMZwi1uoeTGzj/DSPfAlluAHMeQnPMH3pAtx91ViTj2rzh/hzlN9IcU5wFXAIzfw9IDyJUwhERqMt7GOpzhv6GW39kOJfMYXK+8IYyUYgYKIlrxp/q2EJatMa7tW87BJqTWr6JJ0vu+JNKrANwTOrFXNuI9pKHVFHU0MwBySQoeAOrYFpDtsNu4S5OybckSCmokryG0yaorcNO6CTGzFlhdJxXIt7OU16hvnwqCRjA0S6WaJClJHLoXquUus6HRXYMnFoqCa3TnmQNQ54ZMbFAL36yEdhUpgZY9b4iAHqy6Bdrw25BzFTApHJO38B0xoWJyEGkJwpiGZo4/LXYWruKnf6MTkl0p4wrXYFYy5c8ZBrBgnXlDGMCxbdpxhfTY34UH8ftqCBt2JcX5WaN5e0gkEtK9eP2Jn8OWg4Kog4xFG7LlKAKmtflZ3LROCK+kMMSE93TtvAjaEHKu8kLVyJ4hXIyCCGIHY3mFLX29eyQJN66p/ie6aFI0I+JFatZibtgngAW27UnFDD+iLynBCzH9ZNdpks7cJZHQ5Wpka10K5JYfBUHzyIEh7CmIWO8B6T/Uisj2P+qMI82fEcuYzq8GQGvsfOOwidTBwg0Oxn0Yq8OuNImlhgaTWmzbXYnY3Er4vjfDCwi4gU36efAyRlw39lc6+1AQ6uynYQjfj+L070rTAm7m8eYyYmHs66f1rEuB0ICTNiBI6kjCb/TbqByk0OHv/Gvsd10De+5ERDqMIWwozsdDofcCymOxUAoKIh57RsLOSrms/l1djiqIxZmxHH6/y51KPwMcwzcTEiHkFoMBuVw5dm0irCIHxdS9KF2OObGn8egBtHddgj5w+Gs+OQVDuMCDgGPCovMsqkmb60uuIMa8rxEnPcpz9/ASj3H4iBtZgsEyGCHIQ8pv5Zxzxu7oxedoDLf/J/qWPyrRaDOyXzArijKER3gQsdfggt2GYqGteg8zoCBGYDXmVxdAvPJOgQOLjN0IVgbR46AMJE7HcbfIApCDBgRgeYFCuQGa5bktrlmyeec18B6+B2OWeWDIJPRhKH3yZoAL5ENM70lfZjU8iCf1UlUQOBojNjf50NPfwwBIOTQ2PQ2fkcnwbI4JlQ36HgTezPLl9CQIvBHcW7o/C1jvhllygUaEuY9NTRI/E+g+OYTRa+h6JfB+wnukHK+QYuKJD4BezCwBzgPGlYF+lAgM2r5EDnt1m3WzSqZ8lYLIkV54bS5Mks+DEq9HsfbFwnJABU5D936oztWscL2Y+In1fl+swbXSdNHvdKGePJ1GD8ID4HD/uhTIiKSPxv26yUFowioU5iSuBpB7QH3lAO8sGLJzASCFPIQdCZLsyr8TNVezqusFQu2Lt8H/vV2aFr2lVxE4s4F62j2IiVZVzG8ugPoWIr/XWercB4In4l0vePMQlCTje3T4DZdizEnZFSBDO0eiJjY32IcXNwa/DTn337oIArfvBWM3ThAN9rvgUvZzWVhlTzHzBKFVc1AoIDEFixSMPRyTDmFMkpC+8TIAObcTVLtSms8b0qy6U8iNA0463JHv4AHYr+xnNKXPVdFInpTS3LGQMHfAriHXZ433voNoSSvyrM9qhxl0vXzenO9uBkCW12q5mV9A/I4P4Jj/CKCaKQpnP35oP5TLnfJa3aMI3RPUWfP+F793NLKfAdC292P/GH+bLgTJzBkY3oiSRAFc7wcA72EkqB/QBDVnGqokmDG/ldNOd3NZ2P4N3irEm6ZxzL9TA9KLkgzlWd+Hz3qfBAaekKV/BPsETU0S+qyuwa0nj94PA2Bvz7tSU/WeBMPzESWZIoAILzEvq1GS3gFQ3N0wz++Hs9+v8BwFJslUHiPeYo6g49UNg9AfO2CWcAxqyiIabTn4Hsyz8uURifg6fD8D6cI7NAdB4Cjr6Bsbj6WIsWd/V1s+5y3Ses6NyPgDkDVzDsyfSBTb8bHVtL8PlUvZcxFGvxbadZ+y6jEMXB41c6COvnmbebSS26IGASbJcbgsVBmnRS6oE0bNHAuG4rFXYUx/C6B16FhqBB+Z91h5NzWTf40MbMMr61o0svIVgNeNmrgymBtQJ8N2OHJbKraRguL4IsZY73uS7oW/Wv+YLpjhpaPMCJ4OoIcozEtua9GOdS+I709gu1VqvoJqhS4bHX1HOkGdT0pZ1VOzOUoyHeD4GWMIQPb2QNRjFGQH5WIgdj7A7EU0fS/+V5sdsvTcN/MDe8nw/Inj7+D/AVBvFrpKlBySAAAAAElFTkSuQmCC";
        replaceBase64Image(ad64,adChoice);
        return adChoice;
    }

    /**
     * The icon is enlarged by 2dp, so w = 12 becomes a 14dp square.
     */
    protected ImageView adChoiceCloseIcon(int w){
        w = w+2;
        String ad64 ="iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAABmJLR0QA/wD/AP+gvaeTAAABYklEQVRIie2VUU7CQBRFz6vsQD+Mu9C6D9NSQkxI5FN0ORrYAGhQWnUfoEvQxFWQQJ8fjabCzHSa6A/p/Zy+uWfe7ZsWGjXaNYn1STbvgIyAJaLXRKfPXo7pIkIYAi1UBrRPZqaywLhZVUCGwD5whMoj6aLrAe0iPACHwAGiI1upGSyiQF5aaSGMnfACOgZaJaN1PXChAbDyghuhrECv6oPjMEPl3ACf8LTo/axk844Bugb6xGFms7cP17fS1wTR+y1joY/qEuTOAL0gDicu22owOKKErTWlRzucVln6gcHWeVlendYHu+G1oOCe6m1Jbj+o1GvCv7j4km0OUlnFwEXh+O/A/zBc1VG77qnPPbfI3bE53t+D5Lrnjtgdf6e3M8hn+ERpfRVBQnz8YrJ3RL2+9YICtMMpSo/N2MlvbO4OsOx5QSvhtcHBAPhE9R2CxGdSi5ogAT6KvXJZuadRo53RF+fJl7PFGv4XAAAAAElFTkSuQmCC";
        // The ImageView first receives the other icon through adChoiceIcon(); replaceBase64Image
        // below then overwrites it with this one.
        ImageView adChoice = adChoiceIcon(new ImageView(getContext()));
        LayoutParams paramAdChoice = new LayoutParams(dpToPx(w),dpToPx(w));
        replaceBase64Image(ad64,adChoice);
        adChoice.setLayoutParams(paramAdChoice);
        adChoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AlertDialog needs a window to attach to, so this works when the view was
                // built with an Activity context.
                new AlertDialog.Builder(context)
                        .setTitle("Remove Ads")
                        .setMessage("Do you want to remove this ad?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The host app handles "<package>.BILLING_ACTION" to offer ad removal
                                    String packageName = context.getPackageName();
                                    // For a package named com.example.app, the action becomes
                                    // com.example.app.BILLING_ACTION.
                                    String action = packageName + ".BILLING_ACTION";
                                    Intent intentPlane = new Intent();
                                    intentPlane.setAction(action);
                                    // If no activity handles the action, startActivity throws, for
                                    // example ActivityNotFoundException. The catch below prints
                                    // the error so a tap never crashes the app.
                                    context.startActivity(intentPlane);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });

        return adChoice;
    }

    /**
     * Places the "Ad" badge and a small RatingBar side by side. RIGHT_OF resolves siblings by id,
     * so the badge must get an id from createIdView() before the rule is added.
     */
    protected  RelativeLayout getRatingLayout(boolean scale){
        RelativeLayout adContentLay  = new RelativeLayout(getContext());
        // LinearLayout.LayoutParams, so the returned layout is meant to be added to a LinearLayout
        // parent.
        adContentLay.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        FrameLayout textAd = getAdText();
        textAd.setId(createIdView());
        adContentLay.addView(textAd);
        final RatingBar ratingBar = new RatingBar(getContext(),
                null,
                android.R.attr.ratingBarStyleSmall);
        LayoutParams ratingParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        ratingParam.addRule(RIGHT_OF,textAd.getId());
        ratingBar.setLayoutParams(ratingParam);
        if(scale){
            // Scaling shrinks the stars only when drawn. The bar's measured size, and therefore
            // the space it takes in layout, stays unscaled.
            ratingBar.setScaleX(0.8f);
            ratingBar.setScaleY(0.8f);
        }

        ratingBar.setNumStars(5);
        // The rating shown here is fixed at 4.5 of 5 and does not come from the ad.
        ratingBar.setRating(4.5f);
        adContentLay.addView(ratingBar);
        return  adContentLay;

    }
    /**
     * Uses the scaled-down (0.8) rating bar by default.
     */
    protected  RelativeLayout getRatingLayout(){
        return getRatingLayout(true);
    }


    /**
     * Builds a yellow rounded badge holding a 7sp dark-grey "Ad" label. It uses 4dp side margins
     * inside the frame and a 3dp top margin, which applies under a LinearLayout parent.
     */
    protected FrameLayout getAdText(){
        FrameLayout bg = new FrameLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(3);
        bg.setLayoutParams(params);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(Color.parseColor("#F7DC6F"));
        // The stroke is 1px in the fill colour, so it adds no visible border of its own.
        badgeBackground.setStroke(1, Color.parseColor("#F7DC6F"));
        badgeBackground.setCornerRadius(2f);
        bg.setBackground(badgeBackground);
        TextView textView = new TextView(getContext());
        FrameLayout.LayoutParams textViewParam = new  FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        textViewParam.leftMargin = dpToPx(4);
        textViewParam.rightMargin = dpToPx(4);
        textView.setLayoutParams(textViewParam);
        textView.setText("Ad");
        textView.setTextSize( TypedValue.COMPLEX_UNIT_SP,7);
        textView.setTextColor(Color.DKGRAY);
        bg.addView(textView);
        return bg;
    }

    /**
     * Further overridable accessors that also default to null. stopLoading() does not touch these
     * views.
     */
    public TextView getAdvertiserView() {
        return null;
    }

    public ImageView getStoreView() {
        return null;
    }
    public TextView getDescriptionView() {
        return null;
    }
    public LinearLayout getRatingBar() {
        return null;
    }

}
