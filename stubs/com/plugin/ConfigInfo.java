package com.plugin;

/**
 * Stand-in for the game's house-ads config: whether house ads show, and their share in percent.
 */
public class ConfigInfo {
    private boolean isShowAds;
    private int adsPercent;

    public boolean getIsShowAds() {
        return isShowAds;
    }

    public void setIsShowAds(boolean isShowAds) {
        this.isShowAds = isShowAds;
    }

    public int getAdsPercent() {
        return adsPercent;
    }

    public void setAdsPercent(int adsPercent) {
        this.adsPercent = adsPercent;
    }
}
