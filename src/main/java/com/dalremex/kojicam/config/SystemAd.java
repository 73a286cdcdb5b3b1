package com.dalremex.kojicam.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of "system_ads": another app offered on exit. linkAndroid is its package name; icon
 * and cover are image URLs.
 */
public class SystemAd {
    @SerializedName("link_android")
    @Expose
    private String linkAndroid;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("cover")
    @Expose
    private String cover;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("body")
    @Expose
    private String body;

    public String getLinkAndroid() {
        return linkAndroid;
    }

    public String getIcon() {
        return icon;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
