/*
 * Root Gson-mapped configuration object: it nests the ad weights, update details and ad keys, and
 * carries a list and three integer settings. Every field has an initializer, so a freshly built
 * instance, or one parsed from JSON that lacks some keys, still holds usable values.
 */
package com.dalremex.kojicam.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {
    @SerializedName("ads_rate")
    @Expose
    private AdsRate adsRate = new AdsRate();

    @SerializedName("update")
    @Expose
    private Update update = new Update();

    @SerializedName("key_ads")
    @Expose
    private KeyAds keyAds = new KeyAds();

    /**
     * Starts as an empty mutable list, and the getter hands back this same list, so a caller's
     * changes show up here.
     */
    @SerializedName("system_ads")
    @Expose
    private List<SystemAd> systemAds = new ArrayList<>();

    @SerializedName("review_count")
    @Expose
    private int reviewCount = 5;

    /**
     * Written as 90 * 1000, which is 90000.
     */
    @SerializedName("delay_time")
    @Expose
    private int delayTime = 90 * 1000;

    @SerializedName("ads_count")
    @Expose
    private int adsCount = 5;


    public AdsRate getAdsRate() {
        return adsRate;
    }

    public void setAdsRate(AdsRate adsRate) {
        this.adsRate = adsRate;
    }

    public Update getUpdate() {
        return update;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }

    public KeyAds getKeyAds() {
        return keyAds;
    }

    public void setKeyAds(KeyAds keyAds) {
        this.keyAds = keyAds;
    }

    public List<SystemAd> getSystemAds() {
        return systemAds;
    }

    /**
     * Stores the reference as given, so a null or shared list is kept as it is.
     */
    public void setSystemAds(List<SystemAd> systemAds) {
        this.systemAds = systemAds;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getAdsCount() {
        return adsCount;
    }

    public void setAdsCount(int adsCount) {
        this.adsCount = adsCount;
    }


}
