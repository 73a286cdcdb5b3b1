/*
 * Holds six string identifiers that Gson reads from keys pairing an ad source (admob, adx, fb)
 * with a format (banner or popup), each ending in _android. Each field starts with a fixed default
 * string that stays when the JSON omits that key. Getters and setters pass values through
 * unchanged, with no validation.
 */
package com.dalremex.kojicam.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyAds {
    /**
     * Each key matches its field name in snake case, but only the SerializedName value decides
     * which JSON key is read, so renaming a field does not change the mapping.
     */
    @SerializedName("admob_banner_android")
    @Expose
    private String admobBannerAndroid = "YOUR_ADMOB_BANNER_ID";

    @SerializedName("admob_popup_android")
    @Expose
    private String admobPopupAndroid = "YOUR_ADMOB_POPUP_ID";

    @SerializedName("adx_banner_android")
    @Expose
    private String adxBannerAndroid = "YOUR_ADX_BANNER_ID";

    @SerializedName("adx_popup_android")
    @Expose
    private String adxPopupAndroid = "YOUR_ADX_POPUP_ID";

    @SerializedName("fb_banner_android")
    @Expose
    private String fbBannerAndroid = "YOUR_FB_BANNER_ID";

    @SerializedName("fb_popup_android")
    @Expose
    private String fbPopupAndroid = "YOUR_FB_POPUP_ID";

    /**
     * Returns whatever was last stored, which is null if a setter stored null.
     */
    public String getAdmobBannerAndroid() {
        return admobBannerAndroid;
    }

    public void setAdmobBannerAndroid(String admobBannerAndroid) {
        this.admobBannerAndroid = admobBannerAndroid;
    }

    public String getAdmobPopupAndroid() {
        return admobPopupAndroid;
    }

    public void setAdmobPopupAndroid(String admobPopupAndroid) {
        this.admobPopupAndroid = admobPopupAndroid;
    }

    public String getAdxBannerAndroid() {
        return adxBannerAndroid;
    }

    public void setAdxBannerAndroid(String adxBannerAndroid) {
        this.adxBannerAndroid = adxBannerAndroid;
    }

    public String getAdxPopupAndroid() {
        return adxPopupAndroid;
    }

    public void setAdxPopupAndroid(String adxPopupAndroid) {
        this.adxPopupAndroid = adxPopupAndroid;
    }

    public String getFbBannerAndroid() {
        return fbBannerAndroid;
    }

    public void setFbBannerAndroid(String fbBannerAndroid) {
        this.fbBannerAndroid = fbBannerAndroid;
    }

    public String getFbPopupAndroid() {
        return fbPopupAndroid;
    }

    public void setFbPopupAndroid(String fbPopupAndroid) {
        this.fbPopupAndroid = fbPopupAndroid;
    }



}
