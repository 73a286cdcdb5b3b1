/*
 * Holds two Gson-mapped weight sets under the JSON keys banner and popup; both start as fresh
 * instances, so their defaults stay when the JSON omits a key, since Gson builds the object
 * through its no-argument constructor.
 */
package com.dalremex.kojicam.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsRate {
    @SerializedName("banner")
    @Expose
    private Banner banner = new Banner();
    @SerializedName("popup")
    @Expose
    private Popup popup = new Popup();

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public Popup getPopup() {
        return popup;
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }
}
