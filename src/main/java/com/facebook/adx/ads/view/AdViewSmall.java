/*
 * Builds a compact one-row ad card in code: an icon on the left, then a title, rating row and
 * one-line description stacked beside it, and a shimmering action button on the right, all wrapped
 * in a shimmering placeholder. initView must run before showAd, because showAd writes into the
 * views initView creates. showAd fills those views from a MonsterAd, switches the button between a
 * text style and an image style, points its click at the ad's browser action, then ends the
 * loading state and shows the card. The getters hand the created views back to the base class.
 */
package com.facebook.adx.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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

import com.facebook.adx.commons.BitmapUtils;
import com.facebook.adx.commons.ad.MonsterAd;
import com.facebook.adx.commons.lazylist.ImageLoader;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Small-format ad view; the action button's look depends on the call-to-action text of each ad
 * shown.
 */
public class AdViewSmall extends BaseAdView {
    private TextView mAppTitle;
    private ImageView mAppIcon;
    private Button mActionButton;
    private TextView mDescription;
    private RatingBar mRatingBar;
    private RelativeLayout mainAds;
    private LinearLayout adchoiceview;
    private ShimmerFrameLayout mButtonShimmer;
    // The text button's own background and size, put back when a game ad's image button is followed
    // by another ad.
    private GradientDrawable mButtonBackground;
    private FrameLayout.LayoutParams mButtonLayout;

    public AdViewSmall(Context context) {
        super(context);
    }

    // Base64-encoded PNG used as the action button background for "play game" ads
    private String buttonGame = "iVBORw0KGgoAAAANSUhEUgAAAHYAAAAiCAYAAACKuC3wAAAAAXNSR0IArs4c6QAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAdqADAAQAAAABAAAAIgAAAAA7ZXoSAAAINklEQVRoBe1bB3AVVRQ9+0NCCRACBJyAoYqCFAEHCyKIZlCKM/QioIAwCozAUKUXQUGKIEURVEpAEJQqbZQmDChF0CG0CEFAKRKCNIFkPXdfNvt/2s//7Ieoe2f277739919e8+75b19X4MPpB9AKC6jAZLREBrKsWmkcejI74MYh9WbBjRcJctZ49ARBxe+QSFs0Krhmrem5n3NvMjqrG9FdegYRp6XeM6TFa9zL0Aa0HCTktfRoMZodbHf21OyBFbfgVK4hbEU1o6AZsnr7UHOfZs0oBEJHYsQgiFabcRnJjVTsPQthnUuZsOwzBo79fdVA4k0tbZaPVpxBuTKoA50vX1Zv4aHA2pGCsoZdYLNmhSs0vUoncUajMmYmI7Tqci5GnChH+PuJPcOegBruF+xVJ15mN0UVABIZlKnJ9st2ZGncZ4CNHZ3y6kAGomSjsUBAbVADaDaJiBXYQeEQGhADJHYGRimyE8F1sh+AxFTg4sCFRcCGh9151IgXsuRqTQQloKhUTKANeapMqWxm7RcQIWPgHwVgYurHDdst37TyiOGBpasVxarYzhN2SPepm3jV7kU1zQimitAL3/nlwinkQ8aEAzVQhI0Y5kwARdZYe+KUkRLoBKnwVoQcONXYE9VICnbK2I+vI39rJe5oHcxESjHBVPN/uFuf4fdJcoKVTiK5jLWfu0GNX91uuBZClR5aOL3foOaOxoIol9xSYhOAqqUAbo1Abo2BvYdBVqPAo7FuL+Z/9fHzwCdxwOHTwGFCwLnmBI0rQPM7APkCfFf7j1tKVhyPd9lLOjb+eTgCCZL84DgIpbUhA3WtR9XO2cAV7m+cnMjMOENoPsU4NQ5PwRl0eTG30A0l2UaPUlAvya484G4RcBeDp4BTBP+VcSPNC56ZflKYw9pwcDDHwOhVSx5dxKAS0TEJnqOzqB8CWD7wfQCR3wGPNIReOx1YBwTcaFlW5UVqhLwJ11sLQ6OK2miwpy1QLFwYGA7y/2K1cYMVS7ZbL9uN1CvNxDVCmg/VrlsuTd5KfD+F0CrkeSnjAmMQou/pTo6cKbXhZHoiCkBmL2aUepVdUxbbtXbdkVM6eCMT2/2yCw9Aija1FNW0nWgON+uJLVhHiV6ck5LrflIN28BX26h66XLjH7cs/H+Y/z0QaV/NRpYMpzucyVw4DjwREVgIafQEjeF1u5SbrVgqCqbvwfigGfcxqNZX5muv1cLVdJ1oD+tt19rAsXxKzR1mTr/dl4NpmbPApO6A4NmAzNWAAsGK7nDP1V8KxmV3o0BpvRgP6muWexnDPtnM0XmosBIW4QWa8NhPCi9qNw0r/KTPeslmTpPP5dNqt7VYsyXGxj5mrKu0xes+jACtWiYsuZLV4ASRZUb7dwQqFkBWP8D0KY+sGon0KKu1c68OkNZUcXMEtCWA2T5Nqt8ghYYXoBA9AHqVAVu3VbP2nXI4mlOufIMoeLhwJsv0ztwYCUlAx3GqXoBu0dToEEtVZZBs3QL8Eq0Ktv0awB797IK1GSyNNNKlrKSKK75UEvg9qWsuDzubWZMlaRJMtRC+VUi5cHAQl4CPnoeLXa74hHrNqllPWA1AW1WB9i0h1bW07xjnUtEALtjrfIn/YHpvYDrjL1RtFAaq/EMcaldJzIfpAeI5OCJKGS1KUkZJoUE09WWViVJ/mQgCEmC9uNh5aqlfPsOw0eUXNlLYrFneVTwW6wkSZWW0rVyiHojPQk4Sj/11z5vnB73BcwiYR5V6QoSUxOo7GM8i5tt8rbFIhY6lvUCapWytGY3AEwuGTji5pPYxaAgIH9edcT+bHKouD6elrvjQ8ZROqL5G1QcNTlcHHjeSDzLmM6WhcoAvH7TWyuf75/lWDKA9bllagOdQ+40Teo4fVTqwXh6dX8qS+rFqffogplhBIBkihJNxyGgnvidyv+FViZmRooqDjxUEhg8B2hJkDOiLo24QEarH/E5v1XQdUrbLT8Bb01T0y1pI8+oVk6BKlOvJZuVJWckL7O6+jVUOwFUjk5UySTahc1EYGVPzd3QnUTgzHSC+4HbMZV+M8RT6sUVwMlRnnU2lno2BYbOBZ6iQ5B41rGBslIzaRJAY+OtGJj20WKhy0erLDqMID/YSs2Re7cAnn5UcYtLP/kHY3Y3oHInFWslaZOEKLs0pD0zc+YAZZiSlKKLl+uBbbPbOpt8xFTj2mIzzmWXZ7NJ9tjCanPOsY3guhT/NZrPgecZaM5nr72fXDIXvXBZWaiIOJ+gkiy5XrARWEEABDxvFE/wJOEpG5kxZxzjZKkHGH3osmXaJPHUlwUM8QZxZ5VsmbrZTi40D8ySYpkxfPOhqr+SJB2M9jmu2vmyMkedtASYO4DWV9lOyTlQVsqSoitlS+N627ooa8OF6QeFJFk61uO+girdEPf5vwBVXpbTecHUyOOMTz069jLeGmV138/f0EoMQns5J8kDxL/DTGaYn4KcZj5rQL7taKgp21ONIGjsU5UtjXZQ+AsK1AAnS3Z09T8ngxgaWPLFUrIbXnGfKn+Z4t4FSbIUwTTy+lHgCFNHmQo5dK80kJiCofG8VGCNzcfcp0pTZj7oJwVxFUF2TcQyp799wU8hTjOfNSCYyR5jtw3k6WIq421fsnHRzA8Si3Xl41zhqh+NnSZ+a8Db9lNTsAGujgkMxakWbd5zzjlIA8pSB6TdUyw9TGexZrd15y8epipy6tn3v3jIm2jyn5AQVONlDOHnWolDOUIDCosYwcbAKJNOZWqx7vwp89zhrHuREHOC6tA914Cdf6NM23nnj89pNRKgsg1/fP4HX49Xq32n2xQAAAAASUVORK5CYII=";

    @Override
    protected void initView() {
        // The whole card is built inside this shimmer frame, so the loading animation sweeps over
        // the empty placeholder blocks until an ad is bound.
        placeholder = new ShimmerFrameLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        placeholder.setLayoutParams(params);


        mainAds = new RelativeLayout(getContext());
        // Each child gets a generated id because the RelativeLayout rules below (RIGHT_OF,
        // LEFT_OF, BELOW) find their siblings by id.
        mainAds.setId(createIdView());
        mainAds.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mAppIcon = new ImageView(getContext());
        mAppIcon.setId(createIdView());
        // The icon is a 50 dp square with an 8 dp gap before the text column; its placeholder
        // color marks the slot until the image arrives.
        LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
        iconLayout.rightMargin = dpToPx(8);
        mAppIcon.setLayoutParams(iconLayout);
        mainAds.addView(mAppIcon);
        mAppIcon.setBackgroundColor(PLACEHOLDER_COLOR);

        // The ad-choice view is added to this view directly, not to mainAds, so it is positioned
        // apart from the card's own children at top right with 1 dp insets.
        adchoiceview = adChoiceView(8);
        RelativeLayout.LayoutParams layoutParamsAdChoice = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsAdChoice.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsAdChoice.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParamsAdChoice.topMargin = dpToPx(1);
        layoutParamsAdChoice.rightMargin = dpToPx(1);
        adchoiceview.setLayoutParams(layoutParamsAdChoice);
        addView(adchoiceview);

        mButtonShimmer = new ShimmerFrameLayout(getContext());
        RelativeLayout.LayoutParams layoutParamsButtonShimmer = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsButtonShimmer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsButtonShimmer.addRule(RelativeLayout.CENTER_VERTICAL);
        mButtonShimmer.setId(createIdView());
        // Each cycle lasts about 1 s (a 700 ms sweep plus a 300 ms delay), and the sweep plays
        // once and then repeats 10 more times. The button shimmer therefore stops on its own after
        // roughly 11 s instead of looping forever.
        Shimmer.AlphaHighlightBuilder buttonBuilder = new Shimmer.AlphaHighlightBuilder();
        buttonBuilder.setDuration(700L);
        buttonBuilder.setBaseAlpha(0.7f);
        buttonBuilder.setAutoStart(true);
        buttonBuilder.setRepeatCount(10);
        buttonBuilder.setRepeatDelay(300L);
        buttonBuilder.setDropoff(1f);
        mButtonShimmer.setShimmer(buttonBuilder.build());
        layoutParamsButtonShimmer.rightMargin = dpToPx(5);
        mButtonShimmer.setLayoutParams(layoutParamsButtonShimmer);
        mButtonShimmer.startShimmer();

        mActionButton = new Button(getContext(), null, android.R.style.Widget_Button_Small);
        FrameLayout.LayoutParams buttonLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonLayout.topMargin = dpToPx(3);
        mActionButton.setId(createIdView());
        mActionButton.setPadding(dpToPx(10), dpToPx(7), dpToPx(10), dpToPx(7));

        mActionButton.setLayoutParams(buttonLayout);
        // Kept so showAd can restore the button's wrap-content size after a game ad has replaced
        // it with fixed 118×34 dp params.
        mButtonLayout = buttonLayout;
        // Zeroing both minimum heights lets the small button shrink to its 11 sp text plus 7 dp
        // vertical padding, rather than the platform's default minimum height.
        mActionButton.setMinimumHeight(0);
        mActionButton.setMinHeight(0);
        mActionButton.setText("Install App");
        mActionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mActionButton.setTextColor(getButtonTextColor());
        // Fill and 1 px stroke share the button color, so the outline blends into the fill; the
        // corner radius of 6 is in pixels, not dp.
        GradientDrawable drawable = new GradientDrawable();
        mButtonBackground = drawable;
        drawable.setColor(getButtonColor());
        drawable.setStroke(1, getButtonColor());
        drawable.setCornerRadius(6);
        // View.setBackground exists only from API 16 (Jelly Bean); older devices need the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mActionButton.setBackground(drawable);
        else mActionButton.setBackgroundDrawable(drawable);

        mButtonShimmer.addView(mActionButton);

        mAppTitle = new TextView(getContext());
        mAppTitle.setId(createIdView());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Width is MATCH_PARENT but bounded by the icon on the left and the button on the right,
        // so long titles are cut to one ellipsized line before the button.
        titleParams.addRule(RelativeLayout.RIGHT_OF, mAppIcon.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, mButtonShimmer.getId());
        titleParams.rightMargin = dpToPx(10);
        mAppTitle.setLayoutParams(titleParams);
        mAppTitle.setTypeface(null, Typeface.BOLD);
        mAppTitle.setMaxLines(1);
        mAppTitle.setTextColor(Color.BLACK);
        mAppTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mAppTitle.setEllipsize(TextUtils.TruncateAt.END);
        // The placeholder color gives the empty title a visible block for the shimmer to sweep
        // over while loading.
        mAppTitle.setBackgroundColor(PLACEHOLDER_COLOR);
        mainAds.addView(mAppTitle);

        View ratingLayout = getRatingLayout();
        // The layout's second child is its rating bar, which showAd sets to the ad's rate.
        mRatingBar = (RatingBar) ((RelativeLayout) ratingLayout).getChildAt(1);
        // The id is set here so the description rule below can place itself BELOW the rating row.
        ratingLayout.setId(createIdView());

        mDescription = new TextView(getContext());
        mDescription.setTextColor(getDescriptionColor());
        mDescription.setMaxLines(1);
        mDescription.setEllipsize(TextUtils.TruncateAt.END);
        mDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        RelativeLayout.LayoutParams desLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This completes the vertical stack beside the icon: title, rating row below the title,
        // then description below the rating row. The rule can name ratingLayout before it is added
        // because RelativeLayout resolves rules at layout time.
        desLayout.addRule(RelativeLayout.BELOW, ratingLayout.getId());
        desLayout.addRule(RelativeLayout.LEFT_OF, mButtonShimmer.getId());
        desLayout.addRule(RelativeLayout.RIGHT_OF, mAppIcon.getId());
        desLayout.rightMargin = dpToPx(8);

        mDescription.setLayoutParams(desLayout);
        mainAds.addView(mDescription);
        mainAds.addView(mButtonShimmer);
        RelativeLayout.LayoutParams ratingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ratingParams.addRule(RelativeLayout.BELOW, mAppTitle.getId());
        ratingParams.addRule(RelativeLayout.LEFT_OF, mButtonShimmer.getId());
        ratingParams.addRule(RelativeLayout.RIGHT_OF, mAppIcon.getId());
        ratingLayout.setLayoutParams(ratingParams);
        mainAds.addView(ratingLayout);
        placeholder.addView(mainAds);
        placeholder.startShimmer();
        addView(placeholder);
    }

    @Override
    public void showAd(final MonsterAd monsterAd) {

        // Every field is overwritten on each call, so the same view can be rebound to another ad.
        mAppTitle.setText(monsterAd.getTitle());
        mDescription.setText(monsterAd.getDescription());
        mActionButton.setText(monsterAd.getCallAction());
        // getRate must be a numeric string, for example "4.5" gives four and a half stars. A
        // non-numeric value throws NumberFormatException and a null one throws
        // NullPointerException.
        if (mRatingBar != null)
            mRatingBar.setRating(Float.parseFloat(monsterAd.getRate()));

        {
            // The icon URL is handed to ImageLoader, which fills mAppIcon; the rest of showAd does
            // not wait for the image.
            ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getIcon(), getAdIconView());
        }
        // Game ads get an image button instead of the text button
        if (monsterAd.getCallAction().toLowerCase().equals("play game")) {
            mActionButton.setText("");
            // The image is decoded from the embedded string on every game ad shown; the text is
            // cleared so only the image is visible on the fixed 118×34 dp button.
            BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapUtils.bitmapFromBase64(buttonGame));
            mActionButton.setBackground(drawable);
            FrameLayout.LayoutParams buttonLayout = new FrameLayout.LayoutParams(dpToPx(118), dpToPx(34));
            buttonLayout.rightMargin = dpToPx(5);
            mActionButton.setLayoutParams(buttonLayout);

        } else {
            // Restoring the saved background and params is needed because the view can be reused.
            // Without it, a normal ad shown after a game ad would keep the image and fixed size.
            mActionButton.setBackground(mButtonBackground);
            mActionButton.setLayoutParams(mButtonLayout);
        }

        // The listener is replaced on each call and captures this ad, so a click always opens the
        // most recently bound ad.
        mActionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                monsterAd.goBrowser(getContext());
            }
        });
        // The card is made visible only after the loading state is stopped.
        stopLoading();
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setTextColor(int color) {
        // The base class gets the color first; this override then applies it to the title and
        // description.
        super.setTextColor(color);
        // A color of 0 (fully transparent) is treated as "use defaults": a black title and a dark
        // gray description. Transparent text therefore cannot be chosen through this method.
        if (color != 0) {
            mAppTitle.setTextColor(color);
            // Only the description is null-checked; the title is used as is.
            if (mDescription != null)
                mDescription.setTextColor(color);
        } else {
            mAppTitle.setTextColor(Color.BLACK);
            if (mDescription != null)
                mDescription.setTextColor(Color.DKGRAY);
        }
    }

    /**
     * These getters expose the views built in initView to the base class.
     */
    @Override
    public Button getAdActionView() {
        return mActionButton;
    }

    @Override
    public TextView getAdTitleView() {
        return mAppTitle;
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
        return mainAds;
    }

    /**
     * Returns the shimmer frame that wraps the button, not the button itself.
     */
    @Override
    public FrameLayout getActionGroup() {
        return mButtonShimmer;
    }
}
