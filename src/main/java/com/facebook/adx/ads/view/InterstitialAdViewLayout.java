/*
 * Builds a full-screen interstitial ad: a semi-transparent black overlay with a round close
 * control at the top right, and a white panel below it that holds a cover image, an "Ad" label, an
 * app icon, a title, a rating line, a description and an action button. initView creates every
 * child view once and keeps the ones showAd later fills in as fields. showAd writes the ad's text
 * into those views and swaps the icon and cover for fresh image views that ImageLoader draws into.
 * It then starts a countdown that turns the close control into an "X", which finishes the host
 * Activity when tapped.
 */
package com.facebook.adx.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.facebook.adx.commons.Convert;
import com.facebook.adx.commons.ViewUtils;
import com.facebook.adx.commons.ad.MonsterAd;
import com.facebook.adx.commons.lazylist.ImageLoader;
import com.facebook.adx.store.SquareImageView;

import java.util.Random;

public class InterstitialAdViewLayout extends BaseAdView implements Countdown, GradientBackground {
    private TextView cancel;
    private TextView title, advertiser, description;
    private ImageView icon, cover;
    private Button action;
    /**
     * Runs for 6 seconds with a tick each second. The cancel view shows the whole seconds left,
     * and it only becomes clickable once onFinish runs, so the ad cannot be closed during the
     * countdown.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 5999 ms shows "5", and 800 ms gives 0, which
            // shows "X".
            long seconds = millisUntilFinished / 1000;
            if (seconds > 0) {
                cancel.setText(Long.toString(seconds));
            } else {
                cancel.setText("X");
            }
        }

        public void onFinish() {
            cancel.setText("X");
            // This is the only place the close control gets a click listener, so before the timer
            // finishes, taps on it do nothing.
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.wtf("InterstitialAdViewLayout", "click finish");
                    ((Activity) getContext()).finish();
                }
            });
        }
    };
    public InterstitialAdViewLayout(Context context) {
        super(context);
    }


    @Override
    protected void initView() {
        // initCancel has to run first, because initAdsLayout places the panel BELOW the cancel
        // view's id and reads cancel directly.
        initCancel();
        initAdsLayout();
        // An alpha of A6 gives a black overlay of roughly 65% opacity, so the app behind stays
        // faintly visible around the panel.
        setBackgroundColor(Color.parseColor("#A6000000"));
    }

    @Override
    public void showAd(MonsterAd ad) {
        getAdTitleView().setText(ad.getTitle());
        // Each replace call swaps the current view out of its parent before the image loads, and
        // the icon and cover fields take the new views, so a later showAd replaces those.
        ImageLoader.getInstance(getContext()).DisplayImage(ad.getIcon(), replaceWithAdIconView(getAdIconView()));
        ImageLoader.getInstance(getContext()).DisplayImage(ad.getBanner(), replaceWithMediaView(getAdCoverView()));
        getAdDescriptionView().setText(ad.getDescription());
        getAdActionView().setText(ad.getCallAction());
        // With a rate of 4.3 and a count of 120, the text reads "4.3 ★ ( 120+ )".
        getAdvertiserView().setText(ad.getRate() +" ★ "+(String.format("( %s+ )", ad.getRateCount())));
        // setBackgroundGradient has an empty body, so this leaves the overlay color set in
        // initView unchanged.
        setBackgroundGradient(0,0);
        startCountdown();
    }

    private void initCancel() {
        cancel = new TextView(getContext());
        cancel.setId(ViewUtils.createIdView());
        cancel.setTextColor(Color.WHITE);
        cancel.setBackground(createBgCancel());
        // This placeholder is shown until startCountdown runs and the first tick replaces it.
        cancel.setText("5");
        LayoutParams paramsCancel = new LayoutParams(Convert.dpToPx(getContext(), 36),
                Convert.dpToPx(getContext(), 36));
        paramsCancel.addRule(ALIGN_PARENT_RIGHT);
        paramsCancel.topMargin = Convert.dpToPx(getContext(), 16);
        paramsCancel.rightMargin = Convert.dpToPx(getContext(), 16);
        cancel.setGravity(Gravity.CENTER);
        cancel.setLayoutParams(paramsCancel);
        addView(cancel);
    }

    private void initAdsLayout() {
        RelativeLayout layout = new RelativeLayout(getContext());
        LayoutParams paramsLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The panel fills the rest of the screen under the close control, with a 16dp margin on
        // every side.
        paramsLayout.addRule(BELOW, cancel.getId());
        paramsLayout.topMargin = Convert.dpToPx(getContext(), 16);
        paramsLayout.leftMargin = Convert.dpToPx(getContext(), 16);
        paramsLayout.rightMargin = Convert.dpToPx(getContext(), 16);
        paramsLayout.bottomMargin = Convert.dpToPx(getContext(), 16);
        layout.setLayoutParams(paramsLayout);
        layout.setBackgroundColor(Color.WHITE);
        addView(layout);

        // The cover has no placement rule, so it sits at the top of the panel. The icon, title and
        // all views below it are positioned against its id.
        cover = new ImageView9x16(getContext());
        cover.setId(ViewUtils.createIdView());
        LayoutParams paramsCover = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cover.setLayoutParams(paramsCover);
        layout.addView(cover);

        ImageView imageView = adChoiceIcon(new ImageView(getContext()));
        // The view from adChoiceIcon is a 10dp square placed 5dp in from the panel's top-right
        // corner, on top of the cover.
        RelativeLayout.LayoutParams paramsIcon = new RelativeLayout.LayoutParams(dpToPx(10), dpToPx(10));
        paramsIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsIcon.topMargin = dpToPx(5);
        paramsIcon.rightMargin = dpToPx(5);
        imageView.setLayoutParams(paramsIcon);
        layout.addView(imageView);

        FrameLayout adText = getAdText();
        // These params replace the LinearLayout params built in getAdText, so its 3dp top margin
        // does not apply here. With no rules, the label sits at the panel's top-left, over the
        // cover.
        adText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layout.addView(adText);


        icon = new ImageView(getContext());
        icon.setId(ViewUtils.createIdView());
        RelativeLayout.LayoutParams paramsAvatar = new RelativeLayout.LayoutParams(Convert.dpToPx(getContext(), 80),
                Convert.dpToPx(getContext(), 80));
        // The icon is an 80dp square under the cover with 32dp margins all round. The title and
        // advertiser views are placed RIGHT_OF it, and the rating is placed BELOW it.
        paramsAvatar.addRule(BELOW, cover.getId());
        paramsAvatar.leftMargin = Convert.dpToPx(getContext(), 32);
        paramsAvatar.rightMargin = Convert.dpToPx(getContext(), 32);
        paramsAvatar.topMargin = Convert.dpToPx(getContext(), 32);
        paramsAvatar.bottomMargin = Convert.dpToPx(getContext(), 32);

        icon.setLayoutParams(paramsAvatar);
        layout.addView(icon);

        title = new TextView(getContext());
        title.setId(ViewUtils.createIdView());
        title.setTextColor(getTitleColor());
        title.setTypeface(null, Typeface.BOLD);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        paramsTitle.topMargin = Convert.dpToPx(getContext(), 32);
        paramsTitle.rightMargin = Convert.dpToPx(getContext(), 32);
        paramsTitle.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        paramsTitle.addRule(RelativeLayout.BELOW, cover.getId());
        // This later call wins, so the title is drawn in black rather than in getTitleColor.
        title.setTextColor(Color.BLACK);
        title.setLayoutParams(paramsTitle);
        layout.addView(title);

        action = new Button(getContext());
        action.setId(ViewUtils.createIdView());
        RelativeLayout.LayoutParams paramsButton = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsButton.rightMargin = Convert.dpToPx(getContext(), 16);
        paramsButton.leftMargin = Convert.dpToPx(getContext(), 16);
        paramsButton.bottomMargin = Convert.dpToPx(getContext(), 16);
        paramsButton.topMargin = Convert.dpToPx(getContext(), 16);
        // The button is pinned to the panel's bottom and does not depend on the other views, so a
        // long description can reach down to it.
        paramsButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        action.setLayoutParams(paramsButton);
        action.setTextColor(Color.WHITE);
        action.setTypeface(null, Typeface.BOLD);
        action.setAllCaps(true);
        action.setBackgroundColor(Color.parseColor("#2466b7"));
        layout.addView(action);

        //rating
        RelativeLayout ratingLayout = getRatingLayout();
        // The rating layout needs an id because the description is placed BELOW it.
        ratingLayout.setId(createIdView());
        RelativeLayout.LayoutParams paramsRate = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // These params replace the ones set inside getRatingLayout. The rating is centered under
        // the icon row.
        paramsRate.addRule(RelativeLayout.BELOW, icon.getId());
        paramsRate.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ratingLayout.setLayoutParams(paramsRate);
        layout.addView(ratingLayout);

        description = new TextView(getContext());
        description.setId(ViewUtils.createIdView());
        description.setTextColor(Color.BLACK);
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams paramsDescription = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        paramsDescription.leftMargin = Convert.dpToPx(getContext(), 32);
        paramsDescription.rightMargin = Convert.dpToPx(getContext(), 32);
        // The description hangs below the rating, with the same 32dp side margins as the icon.
        paramsDescription.addRule(RelativeLayout.BELOW, ratingLayout.getId());
        description.setLayoutParams(paramsDescription);
        layout.addView(description);

        advertiser = new TextView(getContext());
        advertiser.setId(ViewUtils.createIdView());
        advertiser.setTextColor(getTitleColor());
        advertiser.setMaxLines(1);
        advertiser.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams paramsAdvertiser = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Sits under the title and beside the icon, 8dp down. One line, cut with an ellipsis, for
        // the rating text built in showAd.
        paramsAdvertiser.addRule(BELOW, title.getId());
        paramsAdvertiser.addRule(RIGHT_OF, icon.getId());
        paramsAdvertiser.topMargin = Convert.dpToPx(getContext(), 8);
        advertiser.setLayoutParams(paramsAdvertiser);
        layout.addView(advertiser);
    }


    /**
     * A plain dark-grey oval, which turns the 36dp cancel view into a round badge behind the
     * countdown digits.
     */
    private Drawable createBgCancel() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.parseColor("#333333"));
        return gradientDrawable;
    }

    @Override
    protected RelativeLayout getRatingLayout() {


        RelativeLayout ratingLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ratingLayout.setLayoutParams(params);

        // The indicator style gives a small rating bar that only displays a value and cannot be
        // changed by the user.
        RatingBar ratingBar = new RatingBar(getContext(), null, android.R.attr.ratingBarStyleIndicator);
        RelativeLayout.LayoutParams paramsRating = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ratingBar.setLayoutParams(paramsRating);
        // Scaling to 0.6 shrinks how the bar is drawn, but the layout keeps its unscaled size.
        ratingBar.setScaleX(0.6f);
        ratingBar.setScaleY(0.6f);
        ratingBar.setNumStars(5);
        // The shown stars are fixed at 4.5 of 5 for every ad. showAd does not touch this bar; the
        // ad's own rate goes into the advertiser text.
        ratingBar.setRating(4.5f);
        ratingLayout.addView(ratingBar);
        return ratingLayout;
    }

    @Override
    protected FrameLayout getAdText() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(3);
        frameLayout.setLayoutParams(params);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#F7DC6F"));
        // The stroke is the same color as the fill, so the 2px-radius corners show no visible
        // border.
        gradientDrawable.setStroke(1, Color.parseColor("#F7DC6F"));
        gradientDrawable.setCornerRadius(2f);
        frameLayout.setBackground(gradientDrawable);
        TextView textView = new TextView(getContext());
        FrameLayout.LayoutParams paramsText = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsText.leftMargin = dpToPx(4);
        paramsText.rightMargin = dpToPx(4);
        textView.setLayoutParams(paramsText);
        textView.setText("Ad");
        // Uses a 7sp size so the label stays a small tag on top of the cover image.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f);
        textView.setTextColor(Color.DKGRAY);
        frameLayout.addView(textView);
        return frameLayout;
    }

    /**
     * These getters return whatever the fields hold at the time of the call. After showAd, icon
     * and cover are the replacement views, not the ones made in initAdsLayout.
     */
    @Override
    public View getAdIconView() {
        return icon;
    }

    @Override
    public View getAdCoverView() {
        return cover;
    }

    @Override
    public Button getAdActionView() {
        return action;
    }

    @Override
    public TextView getAdTitleView() {
        return title;
    }

    @Override
    public TextView getAdDescriptionView() {
        return description;
    }

    @Override
    public TextView getAdvertiserView() {
        return advertiser;
    }

    @Override
    public void startCountdown() {
        // The same timer instance is used for every showAd call.
        countDownTimer.start();
    }

    /**
     * Each channel is drawn from 0 to 99 out of 255, so the color is always fairly dark. For
     * example, 40, 80, 15 gives a dim olive.
     */
    private int randomDarkColor() {
        Random rand = new Random();
        int r = rand.nextInt(100);
        int g = rand.nextInt(100);
        int b = rand.nextInt(100);
        return Color.rgb(r, g, b);
    }

    private ImageView replaceWithAdIconView(View oldView) {
        // There is no null check on the parent here, unlike replaceWithMediaView. The icon view
        // must still be attached, or this call throws.
        ViewGroup parent = (ViewGroup) oldView.getParent();
        int index = parent.indexOfChild(oldView);
        SquareImageView fallback = new SquareImageView(getContext());
        // Copying the id and layout params lets the title, advertiser and rating rules that point
        // at the icon's id keep working on the replacement.
        fallback.setId(oldView.getId());
        fallback.setLayoutParams(oldView.getLayoutParams());
        parent.removeView(oldView);
        // Re-adding at the same index keeps the drawing order, so views added after the icon still
        // draw over it.
        parent.addView(fallback, index);
        icon = fallback;
        return fallback;
    }

    private ImageView replaceWithMediaView(View oldView) {
        ViewGroup parent = (ViewGroup) oldView.getParent();
        // When the cover is detached, this returns null and leaves the cover field unchanged. That
        // null is what showAd hands to ImageLoader.
        if (parent == null) return null;
        int index = parent.indexOfChild(oldView);
        ImageView fallback = new ImageView9x16(getContext());
        fallback.setId(oldView.getId());
        fallback.setLayoutParams(oldView.getLayoutParams());
        // CENTER_CROP fills the whole cover area with the banner and trims whatever overflows,
        // rather than letterboxing it.
        fallback.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parent.removeView(oldView);
        parent.addView(fallback, index);
        cover = fallback;
        return fallback;
    }


    /**
     * The method has no body, so gradient colors passed here change nothing on this layout.
     */
    @Override
    public void setBackgroundGradient(int color1, int color2) {
    }
}
