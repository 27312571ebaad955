/*
 * Holds one ad's display fields as strings and carries them between Android components through
 * Parcelable. The getters for color, rate and call action swap in defaults for missing or
 * malformed values. The color and call action defaults are stored back into their fields, so they
 * travel with a later writeToParcel only if the getter ran first. goBrowser opens the link in one
 * of two in-app screens or the system browser, chosen by the link's ending. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.facebook.adx.commons.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.adx.ads.webview.GameActivity;
import com.facebook.adx.ads.webview.Playgame;

public class MonsterAd implements Parcelable {
    private String title;
    private String packageName;
    private String description;
    private String banner;
    private String icon;
    private String link;
    private String coin;
    private String rate;
    private String install;
    private String callAction;
    private String devName;
    private String color;
    private String rateCount;

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getColor() {
        // Only the length is checked, so any seven-character value such as "#RRGGBB" passes
        // unchanged. The default is written into the field, so the first read changes the stored
        // state.
        if (color == null || color.length() != 7) {
            color = "#1be8a0";
        }
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getRateCount() {
        return rateCount;
    }

    public void setRateCount(String rateCount) {
        this.rateCount = rateCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    /**
     * Returns the raw string, not the rounded number. For example, "4.6" rounds to 5 and returns
     * "4.6", while "0.3" rounds to 0 and returns "5". A null rate or unparsable text like "abc"
     * throws inside parseFloat; the exception is caught and "5" is returned.
     */
    public String getRate() {
        try {
            int i = Math.round(Float.parseFloat(rate));
            if (i == 0) {
                return "5";
            } else {
                return rate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "5";
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getInstall() {
        return install;
    }

    public void setInstall(String install) {
        this.install = install;
    }

    public String getCallAction() {
        // A null or empty value becomes the default and is stored, just as in getColor.
        if (callAction == null || callAction.isEmpty()) {
            callAction = "Install App";
        }
        return callAction;
    }

    public void setCallAction(String callAction) {
        this.callAction = callAction;
    }

    /**
     * Requires a link to be set. The suffix checks run in order, so a link ending in
     * "instant_game" never reaches the "inside_browser" test. Any other link becomes an
     * ACTION_VIEW intent, which the system resolves to a browser or another handler.
     */
    public void goBrowser(Context mContext) {
        if (this.getLink().endsWith("instant_game")) {
            Playgame.launch(mContext, this.getLink());
        } else if (this.getLink().endsWith("inside_browser")) {
            GameActivity.launch(mContext, this.getLink());
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.getLink()));
            mContext.startActivity(browserIntent);
        }
    }

    public MonsterAd() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields, not the getter results, so defaults appear here only if a getter
        // already stored them.
        dest.writeString(this.title);
        dest.writeString(this.packageName);
        dest.writeString(this.description);
        dest.writeString(this.banner);
        dest.writeString(this.icon);
        dest.writeString(this.link);
        dest.writeString(this.coin);
        dest.writeString(this.rate);
        dest.writeString(this.install);
        dest.writeString(this.callAction);
        dest.writeString(this.devName);
        dest.writeString(this.color);
        dest.writeString(this.rateCount);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a field added to one must be added at
     * the same position in the other.
     */
    protected MonsterAd(Parcel in) {
        this.title = in.readString();
        this.packageName = in.readString();
        this.description = in.readString();
        this.banner = in.readString();
        this.icon = in.readString();
        this.link = in.readString();
        this.coin = in.readString();
        this.rate = in.readString();
        this.install = in.readString();
        this.callAction = in.readString();
        this.devName = in.readString();
        this.color = in.readString();
        this.rateCount = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild MonsterAd objects from a Parcel.
     */
    public static final Creator<MonsterAd> CREATOR = new Creator<MonsterAd>() {
        @Override
        public MonsterAd createFromParcel(Parcel source) {
            return new MonsterAd(source);
        }

        @Override
        public MonsterAd[] newArray(int size) {
            return new MonsterAd[size];
        }
    };
}
