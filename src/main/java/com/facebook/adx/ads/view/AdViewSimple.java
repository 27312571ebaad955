/*
 * Builds a compact native-ad row: a 64dp icon beside a column holding a bold one-line title, an
 * italic "Sponsored" label and a shimmering call-to-action button. The ad-choice strip is added
 * straight to this view. initView creates the tree inside a shimmering placeholder and keeps the
 * child views in fields. showAd fills title, button label, rating and icon from a MonsterAd,
 * routes clicks to goBrowser, calls stopLoading and makes the view visible. The getters return
 * those same views to BaseAdView, so they are null until initView has run.
 */
package com.facebook.adx.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.adx.commons.ad.MonsterAd;
import com.facebook.adx.commons.lazylist.ImageLoader;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class AdViewSimple extends BaseAdView {

    private ImageView mAppIcon;
    private TextView mAppTitle;
    private TextView mSponsored;
    private Button installButton;
    private RelativeLayout container;
    private LinearLayout adchoiceview;
    private ShimmerFrameLayout mButtonShimmer;


    public AdViewSimple(Context context) {
        super(context);
    }

    @Override
    protected void initView() {

        int color = Color.parseColor("#F6F6F6");

        Drawable bcgColor = getBackground();
        if (bcgColor instanceof ColorDrawable) {
            color = ((ColorDrawable) bcgColor).getColor();
        }
        // The placeholder shimmer wraps container, which keeps a 4dp margin on every side inside
        // it.
        placeholder = new ShimmerFrameLayout(getContext());
        placeholder.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container = new RelativeLayout(getContext());
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
        container.setLayoutParams(containerParams);
        LinearLayout linear = new LinearLayout(getContext());
        linear.setOrientation(LinearLayout.HORIZONTAL);
        linear.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adchoiceview = adChoiceView(8);
        RelativeLayout.LayoutParams adchoiceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adchoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adchoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adchoiceLayoutParams.topMargin = dpToPx(1);
        adchoiceLayoutParams.rightMargin = dpToPx(1);
        adchoiceview.setLayoutParams(adchoiceLayoutParams);
        // The ad-choice strip goes onto this view itself, before the placeholder, so it sits
        // outside the shimmer and comes earlier in this view's child order.
        addView(adchoiceview);
        initAppIcon();
        linear.addView(mAppIcon);

        LinearLayout smallTextGroup = new LinearLayout(getContext());
        smallTextGroup.setOrientation(LinearLayout.VERTICAL);
        smallTextGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        initTitle();
        initSponsor();
        smallTextGroup.addView(mAppTitle);
        smallTextGroup.addView(mSponsored);
        initInstallButton();
        // The same pulse as in AdViewLargeNoIcon: 700 ms sweeps at base alpha 0.7, starting on
        // their own and repeating 10 times with 300 ms gaps.
        mButtonShimmer = new ShimmerFrameLayout(getContext());
        mButtonShimmer.addView(installButton);
        Shimmer.AlphaHighlightBuilder builder = new Shimmer.AlphaHighlightBuilder();
        builder.setDuration(700);
        builder.setBaseAlpha(0.7f);
        builder.setAutoStart(true);
        builder.setRepeatCount(10);
        builder.setRepeatDelay(300);
        builder.setDropoff(1f);
        mButtonShimmer.setShimmer(builder.build());
        // The button shimmer goes under the Sponsored label in the same column, so all three sit
        // to the right of the icon.
        smallTextGroup.addView(mButtonShimmer);
        linear.addView(smallTextGroup);
        container.addView(linear);


        placeholder.addView(container);
        placeholder.startShimmer();
        addView(placeholder);


    }


    @Override
    public void showAd(final MonsterAd monsterAd) {
        getAdTitleView().setText(monsterAd.getTitle());
        mAppTitle.setText(monsterAd.getTitle());
        // Black only when no title colour was set (0); a colour set by the caller stays.
        mAppTitle.setTextColor(getTitleColor() != 0 ? getTitleColor() : Color.BLACK);
        // The label comes from the ad's call-to-action text; initInstallButton sets none.
        installButton.setText(monsterAd.getCallAction());
        // The rate string must parse as a float; for example "4.5" gives 4.5f. A null or
        // non-numeric rate throws from Float.parseFloat, but only when a rating view exists.
        if (getAdRating() != null) getAdRating().setRating(Float.parseFloat(monsterAd.getRate()));
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getIcon(), getAdIconView());
        // The button gets its own listener because it consumes its own taps, which would then
        // never reach the listener set on this view.
        installButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monsterAd.goBrowser(getContext());
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monsterAd.goBrowser(getContext());

            }
        });
        stopLoading();
        // Ends by forcing the view visible, whatever visibility it had before.
        setVisibility(View.VISIBLE);
    }

    /**
     * A 64dp square on PLACEHOLDER_COLOR until the icon image loads, 8dp from the text column.
     */
    private void initAppIcon() {
        mAppIcon = new ImageView(getContext());
        mAppIcon.setId(createIdView());

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(64), dpToPx(64));
        iconParams.rightMargin = dpToPx(8);
        mAppIcon.setLayoutParams(iconParams);
        mAppIcon.setBackgroundColor(PLACEHOLDER_COLOR);
    }

    /**
     * No text size is set, so the title keeps the TextView default size on a single bold line
     * ellipsized at the end.
     */
    private void initTitle() {
        mAppTitle = new TextView(getContext());
        mAppTitle.setId(createIdView());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAppTitle.setLayoutParams(titleParams);
        mAppTitle.setTypeface(null, Typeface.BOLD);
        mAppTitle.setTextColor(getTitleColor());
        mAppTitle.setMaxLines(1);
        mAppTitle.setEllipsize(TextUtils.TruncateAt.END);
        mAppTitle.setBackgroundColor(PLACEHOLDER_COLOR);
        mAppTitle.setTextColor(getTitleColor());

    }

    /**
     * A fixed italic 10sp label in the sponsor colour; setTextColor recolours it later.
     */
    private void initSponsor() {
        mSponsored = new TextView(getContext());
        mSponsored.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSponsored.setText("Sponsored");
        mSponsored.setTypeface(null, Typeface.ITALIC);
        mSponsored.setTextColor(getSponsorColor());
        mSponsored.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    /**
     * Clearing both minimum heights and padding 25dp by 6dp makes the button's height come from
     * its 11sp text. Corner radius 6 and the 1px stroke are raw pixels.
     */
    private void initInstallButton() {
        installButton = new Button(getContext());
        installButton.setId(createIdView());
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnParams.setMargins(0, dpToPx(4), 0, 0);
        installButton.setLayoutParams(btnParams);


        installButton.setMinimumHeight(0);
        installButton.setMinHeight(0);
        installButton.setPadding(dpToPx(25), dpToPx(6), dpToPx(25), dpToPx(6));
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        installButton.setTextColor(getButtonTextColor());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getButtonColor());
        drawable.setStroke(1, getButtonColor());
        drawable.setCornerRadius(6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            installButton.setBackground(drawable);
        } else {
            installButton.setBackgroundDrawable(drawable);
        }
    }

    /**
     * There is no zero check here, unlike AdViewLargeNoIcon. Both views always take the base
     * class's colours after it records textColor, so initView must already have created them.
     */
    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        mAppTitle.setTextColor(getTitleColor());
        mSponsored.setTextColor(getSponsorColor());
    }


    @Override
    public ImageView getAdIconView() {
        return mAppIcon;
    }

    @Override
    public TextView getAdTitleView() {
        return mAppTitle;
    }

    @Override
    public Button getAdActionView() {
        return installButton;
    }

    @Override
    public RelativeLayout getAdContainer() {
        return container;
    }

    @Override
    public LinearLayout getAdChoiceView() {
        return adchoiceview;
    }
}
