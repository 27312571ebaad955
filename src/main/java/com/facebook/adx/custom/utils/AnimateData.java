package com.facebook.adx.custom.utils;

/**
 * A promo view's settings: where a click goes and who sees the view.
 */
public class AnimateData {
    /**
     * Each string field stays null when its JSON key is absent; DataUtils.parseData fills these
     * fields.
     */
    private String animation;
    private String target;
    private String url;
    private String keyword;
    private String countries;
    /**
     * False unless hide_vip is true in the JSON.
     */
    private boolean hideVip;

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCountries() {
        return countries;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }

    public boolean getHideVip() {
        return hideVip;
    }

    public void setHideVip(boolean hideVip) {
        this.hideVip = hideVip;
    }
}
