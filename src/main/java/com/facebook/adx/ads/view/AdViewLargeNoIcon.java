/*
 * Builds a large native-ad layout. A cover image sits on top. Below it is a row holding an icon
 * and a text column with a bold one-line title, the view from getRatingLayout and a description,
 * with a shimmering install button laid over the column's bottom-right corner. An ad-choice strip
 * is pinned to the top-right corner. initView builds the whole tree inside a shimmering
 * placeholder and keeps the child views in fields. showAd later fills them from a MonsterAd,
 * routes clicks on the whole view to the ad and calls stopLoading. The getters hand those same
 * views back to BaseAdView, so they stay null until initView has run.
 */
package com.facebook.adx.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.adx.ads.ImageView9x16;
import com.facebook.adx.commons.ad.MonsterAd;
import com.facebook.adx.commons.lazylist.ImageLoader;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class AdViewLargeNoIcon extends BaseAdView {


    /**
     * Child views created once by initView and its helpers; each is returned unchanged by the
     * matching getter at the end of the class.
     */
    private ImageView mAppIcon;
    private TextView mAppTitle;
    private TextView mDescription;
    private ImageView mCover;
    private LinearLayout adchoiceview;
    private Button installButton;
    /**
     * Wraps installButton so only the button pulses; it is handed out by getActionGroup in place
     * of the bare button.
     */
    private ShimmerFrameLayout mButtonShimmer;
    private RelativeLayout main;


    public AdViewLargeNoIcon(Context context) {
        super(context);
    }

    /**
     * Builds main as a RelativeLayout holding the row, the cover and the ad-choice strip, wraps
     * main in the placeholder shimmer and adds that to this view.
     */
    @Override
    protected void initView() {
        placeholder = new ShimmerFrameLayout(getContext());
        main = new RelativeLayout(getContext());
        View topView = getTopView();
        View coverView = getCoverView();
        adchoiceview = adChoiceView(8);
        RelativeLayout.LayoutParams adchoiceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adchoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adchoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adchoiceLayoutParams.topMargin = dpToPx(1);
        adchoiceLayoutParams.rightMargin = dpToPx(1);
        adchoiceview.setLayoutParams(adchoiceLayoutParams);
        // Fresh ids replace the one getCoverView gave mCover; the BELOW rule reads
        // coverView.getId() only after this, so it points at the id the view really has.
        topView.setId(createIdView());
        coverView.setId(createIdView());
        main.addView(topView);
        RelativeLayout.LayoutParams topViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // They place the top row below the cover even though it was added to main first.
        topViewParams.addRule(RelativeLayout.BELOW,coverView.getId());
        topView.setLayoutParams(topViewParams);

        main.addView(coverView);

        // Added last, so it is drawn above the cover where both sit at the top of main.
        main.addView(adchoiceview);

        placeholder.addView(main);
        placeholder.startShimmer();
        addView(placeholder);
    }


    /**
     * A null description leaves mDescription with whatever text it already holds, which is empty
     * on first use. Icon and banner load through the shared ImageLoader. A click anywhere on this
     * view goes to monsterAd.goBrowser. The button keeps the "Install" label from
     * initInstallButton.
     */
    @Override
    public void showAd(final MonsterAd monsterAd) {
        mAppTitle.setText(monsterAd.getTitle());
        if (monsterAd.getDescription() != null) {
            mDescription.setText(monsterAd.getDescription());
        }
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getIcon(), mAppIcon);
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getBanner(), mCover);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monsterAd.goBrowser(getContext());
            }
        });
        stopLoading();
    }

    /**
     * Builds the icon, text and button row; the button, inside its shimmer, sits over the text.
     */
    private LinearLayout getTopView(){
        LinearLayout topView = new LinearLayout(getContext());
        topView.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams topViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topViewLayoutParams.setMargins(0,dpToPx(5),0,0);
        topView.setLayoutParams(topViewLayoutParams);
        initAppIcon();
        topView.addView(mAppIcon);
        LinearLayout rightLayout = new LinearLayout(getContext());
        rightLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        initTitle();
        rightLayout.addView(mAppTitle);
        rightLayout.addView(getRatingLayout());
        initDescription();
        rightLayout.addView(mDescription);
        // The FrameLayout stacks the button shimmer over the text column instead of beside it, so
        // the column keeps the full width left by the icon.
        FrameLayout rightContainer = new FrameLayout(getContext());
        rightContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rightContainer.addView(rightLayout);
        initInstallButton();
        mButtonShimmer = new ShimmerFrameLayout(getContext());
        mButtonShimmer.addView(installButton);
        // Each sweep takes 700 ms at base alpha 0.7 and starts on its own once attached. It
        // repeats 10 times with 300 ms between sweeps, so no startShimmer call is needed.
        Shimmer.AlphaHighlightBuilder builder = new Shimmer.AlphaHighlightBuilder();
        builder.setDuration(700);
        builder.setBaseAlpha(0.7f);
        builder.setAutoStart(true);
        builder.setRepeatCount(10);
        builder.setRepeatDelay(300);
        builder.setDropoff(1f);
        mButtonShimmer.setShimmer(builder.build());
        rightContainer.addView(mButtonShimmer);
        topView.addView(rightContainer);
        return topView;
    }
    /**
     * The cover is cropped to fill and is never shorter than 250dp. It shows PLACEHOLDER_COLOR
     * until a banner covers it, with a 5dp gap below it.
     */
    private ImageView getCoverView(){
        mCover = new ImageView9x16(getContext());
        mCover.setId(createIdView());
        LinearLayout.LayoutParams coverVideoLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        coverVideoLayoutParam.setMargins(0,0,0,dpToPx(5));
        mCover.setLayoutParams(coverVideoLayoutParam);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCover.setBackgroundColor(PLACEHOLDER_COLOR);
        mCover.setMinimumHeight(dpToPx(250));

        return mCover;
    }



    /**
     * Gravity and margins put the button at the bottom-right of rightContainer, 4dp in from both
     * edges.
     */
    private void initInstallButton() {
        installButton = new Button(getContext());
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(0, 0, dpToPx(4), dpToPx(4));
        btnParams.gravity = Gravity.BOTTOM  | Gravity.RIGHT;
        installButton.setLayoutParams(btnParams);
        installButton.setText("Install");

        // setMinimumHeight is View's minimum and setMinHeight is TextView's, and each holds its
        // own value. Clearing both lets the height come from the 12sp text plus 10dp padding
        // instead of a theme minimum.
        installButton.setMinimumHeight(0);
        installButton.setMinHeight(0);
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        installButton.setTextColor(getButtonTextColor());
        installButton.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        // Fill and 1px stroke both use getButtonColor, so the edge blends into the fill. Stroke
        // width and corner radius 4 are raw pixels, not dp.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getButtonColor());
        drawable.setStroke(1, getButtonColor());
        drawable.setCornerRadius(4);
        // setBackground exists only from API 16 (JELLY_BEAN); older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            installButton.setBackground(drawable);
        } else {
            installButton.setBackgroundDrawable(drawable);
        }
    }

    private void initAppIcon() {
        mAppIcon = new ImageView(getContext());
        mAppIcon.setId(createIdView());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
        iconParams.rightMargin = dpToPx(5);
        iconParams.leftMargin = dpToPx(5);
        mAppIcon.setLayoutParams(iconParams);
    }

    /**
     * The title is one bold 12sp line, ellipsized at the end, on PLACEHOLDER_COLOR. The
     * getTitleColor call comes after the black, so its colour is the one that stays.
     */
    private void initTitle() {
        mAppTitle = new TextView(getContext());
        mAppTitle.setId(createIdView());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.rightMargin = dpToPx(5);
        mAppTitle.setTextColor(Color.BLACK);
        mAppTitle.setLayoutParams(titleParams);
        mAppTitle.setTypeface(null, Typeface.BOLD);
        mAppTitle.setTextColor(getTitleColor());
        mAppTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mAppTitle.setMaxLines(1);
        mAppTitle.setEllipsize(TextUtils.TruncateAt.END);
        mAppTitle.setBackgroundColor(PLACEHOLDER_COLOR);
    }

    private void initDescription() {
        mDescription = new TextView(getContext());
        mDescription.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDescription.setTextColor(getDescriptionColor());
        mDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    /**
     * After the base class records textColor, a title colour of 0 returns early and leaves both
     * text views untouched. Otherwise the title takes getTitleColor, and the description, once
     * built, takes getSponsorColor.
     */
    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        if(getTitleColor()==0)return;
        mAppTitle.setTextColor(getTitleColor());
        if(mDescription!=null)mDescription.setTextColor(getSponsorColor());
    }


    @Override
    public ImageView getAdIconView() {
        return mAppIcon;
    }

    @Override
    public Button getAdActionView() {
        return installButton;
    }

    @Override
    public TextView getAdTitleView() {
        return mAppTitle;
    }
    @Override
    public View getAdCoverView(){
        return mCover;
    }

    @Override
    public TextView getAdDescriptionView(){
        return mDescription;
    }

    @Override
    public LinearLayout getAdChoiceView(){
        return adchoiceview;
    }

    @Override
    public RelativeLayout getAdContainer(){
        return main;
    }

    @Override
    public FrameLayout getActionGroup(){
        return mButtonShimmer;
    }
}
