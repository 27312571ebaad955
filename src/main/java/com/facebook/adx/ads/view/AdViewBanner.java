/*
 * Lays out a full-width cover image with a semi-transparent strip over its bottom edge that holds
 * the title and a two-line description. initView builds these views and keeps them in fields.
 * showAd then writes the ad's text and banner image into those fields, ends loading and makes the
 * whole view open the ad's link on tap.
 */
package com.facebook.adx.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.adx.commons.ad.MonsterAd;
import com.facebook.adx.commons.lazylist.ImageLoader;

public class AdViewBanner extends BaseAdView {
    private TextView mAppTitle;
    private TextView mDescription;
    private TextView mSponsored;
    private ImageView mCover;

    public AdViewBanner(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // getCoverView also stores the image in mCover, which showAd and getAdCoverView read
        // later.
        ImageView cover = getCoverView();
        FrameLayout main = new FrameLayout(getContext());
        main.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout textContainer = new LinearLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textContainer.setPadding(dpToPx(10), dpToPx(10),dpToPx(10), dpToPx(10));
        // Bottom gravity pins the text strip to the lower edge of the frame, so the strip overlays
        // the cover instead of sitting below it.
        params.gravity = Gravity.BOTTOM;
        textContainer.setLayoutParams(params);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setBackgroundColor(Color.WHITE);
        // Alpha 95 out of 255 leaves the white strip about 37 percent opaque, so the cover shows
        // through it.
        textContainer.getBackground().setAlpha(95);
        // initTitle and initDescription create the fields they set up, so each must run before its
        // view is added to the container.
        initTitle();
        textContainer.addView(mAppTitle);
        initDescription();
        textContainer.addView(mDescription);

        // The cover is added first because a FrameLayout draws later children on top of earlier
        // ones.
        main.addView(cover);
        main.addView(textContainer);
        addView(main);
    }

    @Override
    public void showAd(final MonsterAd monsterAd) {
        // Fills the title, description and cover from the ad, then ends the loading placeholder
        // before the click target is set.
        mAppTitle.setText(monsterAd.getTitle());
        mDescription.setText(monsterAd.getDescription());
        // The banner image goes into mCover through the shared ImageLoader instance, while the
        // title and description are set directly.
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getBanner(), mCover);
        stopLoading();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monsterAd.goBrowser(getContext());
            }
        });
    }

    @Override
    public void setTextColor(int color){
        super.setTextColor(color);
    }

    private void initTitle(){
        mAppTitle = new TextView(getContext());
        mAppTitle.setId(createIdView());
        mAppTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,LayoutParams.WRAP_CONTENT));
        mAppTitle.setTypeface(null,Typeface.BOLD);
        mAppTitle.setTextColor(Color.BLACK);
        // This call replaces the black set just above, so the title starts in getTitleColor().
        mAppTitle.setTextColor(getTitleColor());
        mAppTitle.setMaxLines(1);
        mAppTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void initDescription(){
        mDescription = new TextView(getContext());
        mDescription.setId(createIdView());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.rightMargin = dpToPx(8);
        mDescription.setLayoutParams(params);
        // The description is held to two fixed lines and limited by a 150-character length filter.
        // TextView applies its filters in setText, so a longer description from the ad is cut to
        // 150 characters.
        mDescription.setLines(2);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(150);
        mDescription.setFilters(FilterArray);
    }

    private void initSponsor(){
        mSponsored = new TextView(getContext());
        mSponsored.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        mSponsored.setText("Sponsored");
        mSponsored.setTextColor(getSponsorColor());
        mSponsored.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
    }

    private ImageView getCoverView(){
        mCover = new ImageView(getContext());
        mCover.setId(createIdView());
        mCover.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mCover;
    }

    @Override
    public View getAdCoverView() {
        return mCover;
    }

    @Override
    public TextView getAdTitleView() {
        return mAppTitle;
    }

    @Override
    public TextView getAdDescriptionView() {
        return mDescription;
    }

    @Override
    protected int dpToPx(int dp) {
        float d = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, which becomes 28.
        return (int)(dp * d +0.5f);
    }
}
