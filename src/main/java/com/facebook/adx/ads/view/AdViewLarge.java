/*
 * Builds the large native-style ad. It has a top row with the icon, title and sponsor label, a
 * cover image with a 250dp minimum height, a two-line description, and an install button under its
 * own pulsing shimmer, all inside a shimmering placeholder. initView creates the regions, gives
 * them ids and chains them with RelativeLayout BELOW rules. showAd then writes the MonsterAd's
 * text, rating and images into those fields and stops loading. setTextColor recolours the text
 * views that initView created, and the getters expose the built views to callers.
 */
package com.facebook.adx.ads.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.adx.ads.ImageView9x16;
import com.facebook.adx.commons.ad.MonsterAd;
import com.facebook.adx.commons.lazylist.ImageLoader;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class AdViewLarge extends BaseAdView {
    private ImageView mAppIcon;
    private TextView mAppTitle;
    private TextView mSponsored;
    private RatingBar mRatingBar;
    private TextView mRateCount;
    private Button installButton;
    private ImageView mCover;
    private TextView mDescription;
    private ShimmerFrameLayout mButtonShimmer;
    private RelativeLayout main;
    private LinearLayout adchoiceview;
    private View bottomView;
    private Button removeAd;

    public AdViewLarge(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // There are two shimmers: placeholder wraps the whole ad, and mButtonShimmer wraps only
        // the install button.
        placeholder = new ShimmerFrameLayout(getContext());
        mButtonShimmer = new ShimmerFrameLayout(getContext());
        main = new RelativeLayout(getContext());
        main.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        View topRegion = getTopView();
        View bannerRegion = getCoverView();
        bottomView = getBottomView();
        installButton = new Button(getContext());
        // The ids are assigned before the BELOW rules below read them with getId(). A view without
        // an id returns View.NO_ID, which gives a rule nothing to anchor to.
        topRegion.setId(createIdView());
        bannerRegion.setId(createIdView());
        bottomView.setId(createIdView());
        installButton.setId(createIdView());
        mButtonShimmer.setId(createIdView());
        main.addView(topRegion);
        // The choice badge is pinned to the top-right of main with 1dp insets, so it sits over the
        // right edge of the top row.
        adchoiceview = adChoiceView(8);
        RelativeLayout.LayoutParams adchoiceparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adchoiceparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adchoiceparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adchoiceparams.topMargin = dpToPx(1);
        adchoiceparams.rightMargin = dpToPx(1);
        adchoiceview.setLayoutParams(adchoiceparams);
        main.addView(adchoiceview);
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.BELOW,topRegion.getId());
        // A 5dp bottom margin separates the cover from the description region.
        bannerParams.setMargins(0,0,0,dpToPx(5));
        bannerRegion.setLayoutParams(bannerParams);
        main.addView(bannerRegion);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.BELOW,bannerRegion.getId());
        bottomView.setLayoutParams(bottomParams);
        main.addView(bottomView);
        // initInstallButton needs bottomView's id for its BELOW rule, so it runs only after the
        // ids are assigned.
        initInstallButton();
        main.addView(mButtonShimmer);
        placeholder.addView(main);
        placeholder.startShimmer();
        addView(placeholder);
    }

    @Override
    public void showAd(final MonsterAd monsterAd) {
        // A rate of 4.8 is shown when the ad has none. A rate string that is not a number makes
        // Float.parseFloat throw NumberFormatException.
        float rate = 4.8F;
        if(monsterAd.getRate()!=null)
            rate = Float.parseFloat(monsterAd.getRate());
        mAppTitle.setText(monsterAd.getTitle());
        installButton.setText(monsterAd.getCallAction());
        // The null guards let showAd fill only the views that exist. This class never assigns
        // mRatingBar or mRateCount, so those two steps are skipped.
        if(mDescription!=null)
            mDescription.setText(monsterAd.getDescription());
        if(mRatingBar!=null)
            mRatingBar.setRating(rate);
        if(mRateCount!=null)
            mRateCount.setText(String.format("(%s)",monsterAd.getRateCount()));
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getIcon(), mAppIcon);
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getBanner(), mCover);
        // Only the install button opens the link; this method gives the rest of the layout no
        // click handler.
        installButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monsterAd.goBrowser(getContext());
            }
        });
        // stopLoading comes last, after every view has its text set or its image load requested.
        stopLoading();
    }

    private LinearLayout getTopView(){
        // This local main is the top row and is separate from the main field.
        LinearLayout main = new LinearLayout(getContext());
        int padding = dpToPx(8);
        main.setOrientation(LinearLayout.HORIZONTAL);
        // The row gets 8dp of right padding and 5dp of bottom padding; the icon has no left inset.
        main.setPadding(0,0,padding,dpToPx(5));
        main.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        initAppIcon();
        main.addView(mAppIcon);
        LinearLayout textRegion = new LinearLayout(getContext());
        textRegion.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,LayoutParams.WRAP_CONTENT));
        textRegion.setOrientation(LinearLayout.VERTICAL);
        initTitle();
        textRegion.addView(mAppTitle);
        // The title, rating row and sponsor label stack vertically beside the icon.
        textRegion.addView(getRatingLayout());
        initSponsor();
        textRegion.addView(mSponsored);
        main.addView(textRegion);
        return main;
    }

    private ImageView getCoverView(){
        mCover = new ImageView9x16(getContext());
        mCover.setId(createIdView());
        mCover.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCover.setBackgroundColor(PLACEHOLDER_COLOR);
        // The 250dp minimum keeps room for the cover, shown in the placeholder colour until the
        // image arrives.
        mCover.setMinimumHeight(dpToPx(250));
        return mCover;
    }

    private RelativeLayout getBottomView(){
        RelativeLayout bottom = new RelativeLayout(getContext());
        int paddings = dpToPx(8);
        bottom.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        bottom.setPadding(paddings,0,paddings,0);
        initDescription();
        bottom.addView(mDescription);
        return bottom;
    }
    private void initAppIcon(){
        mAppIcon = new ImageView(getContext());
        mAppIcon.setId(createIdView());
        // The icon is a fixed 50dp square with an 8dp gap before the text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
        params.rightMargin = dpToPx(8);
        mAppIcon.setLayoutParams(params);
        mAppIcon.setBackgroundColor(PLACEHOLDER_COLOR);
    }
    private void initTitle(){
        mAppTitle = new TextView(getContext());
        mAppTitle.setId(createIdView());
        mAppTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,LayoutParams.WRAP_CONTENT));
        mAppTitle.setTypeface(null,Typeface.BOLD);
        mAppTitle.setTextColor(getTitleColor());
        mAppTitle.setMaxLines(1);
        // This call replaces the getTitleColor() set above, so the title starts black until
        // setTextColor runs.
        mAppTitle.setTextColor(Color.BLACK);
        mAppTitle.setEllipsize(TextUtils.TruncateAt.END);
        mAppTitle.setBackgroundColor(PLACEHOLDER_COLOR);
    }
    private void initSponsor(){
        mSponsored = new TextView(getContext());
        mSponsored.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        mSponsored.setText("Sponsored");
        mSponsored.setTextColor(getSponsorColor());
        mSponsored.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
    }
    private void initInstallButton(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // The button group sits under the description region through bottomView's id, with 4dp
        // side and top margins.
        params.addRule(RelativeLayout.BELOW,bottomView.getId());
        params.setMargins(dpToPx(4),dpToPx(4),dpToPx(4),0);
        mButtonShimmer.setLayoutParams(params);
        mButtonShimmer.addView(installButton);
        // The highlight sweeps for 700ms over a 0.7 base alpha, starts on its own and repeats with
        // a count of 10 and a 300ms pause between runs.
        Shimmer shimmer = new Shimmer.AlphaHighlightBuilder()
                .setDuration(700)
                .setBaseAlpha(0.7f)
                .setAutoStart(true)
                .setRepeatCount(10)
                .setRepeatDelay(300)
                .setDropoff(1.0f)
                .build();
        mButtonShimmer.setShimmer(shimmer);
        // Both minimum-height settings are cleared, so the 15dp top and bottom padding sets the
        // button height instead of the platform default.
        installButton.setMinimumHeight(0);
        installButton.setMinHeight(0);
        installButton.setPadding(dpToPx(10),dpToPx(15),dpToPx(10),dpToPx(15));
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        installButton.setTextColor(getButtonTextColor());
        GradientDrawable shape =  new GradientDrawable();
        shape.setColor(getButtonColor());
        shape.setStroke(1, getButtonColor());
        shape.setCornerRadius(4);
        // setBackground exists from API 16 (JELLY_BEAN) on; older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            installButton.setBackground(shape);
        } else {
            installButton.setBackgroundDrawable(shape);
        }
        // The button was already added above, and clearing then re-adding leaves it as the
        // shimmer's only child.
        mButtonShimmer.removeAllViews();
        mButtonShimmer.addView(installButton);
    }

    private void initRemoveAd(){
        removeAd = new Button(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW,mButtonShimmer.getId());
        params.setMargins(dpToPx(4),dpToPx(6),dpToPx(4),0);
        removeAd.setLayoutParams(params);
        removeAd.setMinimumHeight(0);
        removeAd.setMinHeight(0);
        removeAd.setPadding(dpToPx(15),dpToPx(5),dpToPx(15),dpToPx(5));
        removeAd.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        removeAd.setTextColor(Color.WHITE);
        removeAd.setText("Remove this ads");
        GradientDrawable shape =  new GradientDrawable();
        shape.setColor(Color.parseColor("#424242"));
        shape.setStroke(1, Color.parseColor("#424242"));
        shape.setCornerRadius(4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            removeAd.setBackground(shape);
        } else {
            removeAd.setBackgroundDrawable(shape);
        }
        removeAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setTitle("Remove Ads")
                        .setMessage("Do you want to remove this ad?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    String billingAction = getContext().getPackageName()+".BILLING_ACTION";
                                    Intent goBrowser = new Intent();
                                    goBrowser.setAction(billingAction);
                                    getContext().startActivity(goBrowser);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });
    }

    private void initDescription(){
        mDescription = new TextView(getContext());
        mDescription.setId(createIdView());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // The description is centred vertically in the bottom region with an 8dp right margin,
        // kept to two lines and ellipsized at the end.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = dpToPx(8);
        mDescription.setLayoutParams(params);
        mDescription.setLines(2);
        mDescription.setEllipsize(TextUtils.TruncateAt.END);
        mDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        mDescription.setTextColor(getDescriptionColor());
        mDescription.setBackgroundColor(PLACEHOLDER_COLOR);
    }

    @Override
    public void setTextColor(int color){
        super.setTextColor(color);
        // A colour of 0 sets all three texts to black. Any other value gives each text the base
        // class's title, sponsor or description colour. AdView.init passes 0 when no colour has
        // been set, so a new AdViewLarge shows black text.
        if(color!=0) {
            mAppTitle.setTextColor(getTitleColor());
            mSponsored.setTextColor(getSponsorColor());
            mDescription.setTextColor(getDescriptionColor());
        }
        else{
            mAppTitle.setTextColor(Color.BLACK);
            mSponsored.setTextColor(Color.BLACK);
            mDescription.setTextColor(Color.BLACK);
        }
    }

    /**
     * These getters return the views that initView built and stored in fields.
     */
    @Override
    public ImageView getAdIconView() {
        return mAppIcon;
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
    public Button getAdActionView() {
        return installButton;
    }

    @Override
    public View getAdCoverView() {
        return mCover;
    }

    @Override
    public RatingBar getAdRating() {
        return mRatingBar;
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
