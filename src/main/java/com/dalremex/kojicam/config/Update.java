/*
 * Holds update settings read by Gson: an integer force value, a store page address, a message and
 * an integer version, each with a default used when the JSON omits it.
 */
package com.dalremex.kojicam.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Update {
    /**
     * Stored as an int rather than a boolean, so the JSON value is a number; the default is 0.
     */
    @SerializedName("force")
    @Expose
    private int force = 0;

    @SerializedName("url_android")
    @Expose
    private String urlAndroid = "https://play.google.com/store/apps/details?id=com.analogphoto.rainbow";

    /**
     * Defaults to an empty string rather than null.
     */
    @SerializedName("msg")
    @Expose
    private String msg = "";

    @SerializedName("android_version")
    @Expose
    private int androidVersion =  1;

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getUrlAndroid() {
        return urlAndroid;
    }

    public void setUrlAndroid(String urlAndroid) {
        this.urlAndroid = urlAndroid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }


}
