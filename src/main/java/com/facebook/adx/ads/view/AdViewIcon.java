/*
 * Builds an icon-only ad layout. The icon and a container holding the ad text and a small choice
 * badge are stacked inside a shimmering placeholder. showAd loads the ad's icon image, ends
 * loading and makes the view open the ad's link on tap. The fields set in initView are what showAd
 * and the getters use.
 */
package com.facebook.adx.ads.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.adx.commons.ad.MonsterAd;
import com.facebook.adx.commons.lazylist.ImageLoader;
import com.facebook.shimmer.ShimmerFrameLayout;

public class AdViewIcon extends BaseAdView{

    private ImageView mAppIcon;
    private ShimmerFrameLayout mButtonShimmer;
    private RelativeLayout main;
    private LinearLayout adchoiceview;

    public AdViewIcon(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // The icon and the main container are both children of the placeholder frame, so main is
        // drawn over the icon.
        placeholder = new ShimmerFrameLayout(getContext());
        mAppIcon = new ImageView(getContext());
        main = new RelativeLayout(getContext());
        main.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        mAppIcon.setId(createIdView());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        mAppIcon.setLayoutParams(params);
        mAppIcon.setBackgroundColor(PLACEHOLDER_COLOR);
        placeholder.addView(mAppIcon);
        placeholder.startShimmer();
        FrameLayout adviewtext = getAdText();
        RelativeLayout.LayoutParams textLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // This top margin is 10 raw pixels, unlike the dp-converted sizes below.
        textLP.topMargin = 10;
        adviewtext.setLayoutParams(textLP);
        main.addView(adviewtext);
        ImageView adchoice = adChoiceIcon(new ImageView(getContext()));
        RelativeLayout.LayoutParams adchoiceparams = new RelativeLayout.LayoutParams(dpToPx(8), dpToPx(8));
        // The badge is an 8dp square pinned to the top-right corner, with a 3dp top inset and a
        // 2dp right inset.
        adchoiceparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adchoiceparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adchoiceparams.topMargin = dpToPx(3);
        adchoiceparams.rightMargin = dpToPx(2);
        adchoice.setLayoutParams(adchoiceparams);
        // The empty listener makes the badge clickable, so a tap on it is consumed there and does
        // nothing.
        adchoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        adchoiceview = new LinearLayout(getContext());
        adchoiceview.addView(adchoice);
        main.addView(adchoiceview);
        placeholder.addView(main);
        addView(placeholder);
    }

    @Override
    public void showAd(final MonsterAd monsterAd) {
        // Only the icon image is filled in; this layout sets no title or description text.
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getIcon(), mAppIcon);
        stopLoading();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monsterAd.goBrowser(getContext());
            }
        });
    }

    @Override
    public ImageView getAdIconView() {
        return mAppIcon;
    }

    @Override
    public LinearLayout getAdChoiceView() {
        return adchoiceview;
    }

    @Override
    public RelativeLayout getAdContainer() {
        return main;
    }

    @Override
    public FrameLayout getActionGroup() {
        return mButtonShimmer;
    }
}
