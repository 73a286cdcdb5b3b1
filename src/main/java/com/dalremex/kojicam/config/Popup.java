/*
 * Holds three integer weights that Gson reads from the keys adx, admob and fb, defaulting to 0,
 * 100 and 0, and sums them in getTotalRate.
 */
package com.dalremex.kojicam.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Popup {
    @SerializedName("adx")
    @Expose
    private int adx = 0;

    @SerializedName("admob")
    @Expose
    private int admob = 100;

    @SerializedName("fb")
    @Expose
    private int fb = 0;

    public int getAdx() {
        return adx;
    }

    public void setAdx(int adx) {
        this.adx = adx;
    }

    public int getAdmob() {
        return admob;
    }

    public void setAdmob(int admob) {
        this.admob = admob;
    }

    public int getFb() {
        return fb;
    }

    public void setFb(int fb) {
        this.fb = fb;
    }

    /**
     * No range check is made; the defaults give 0 + 100 + 0 = 100, weights 10, 60 and 30 give 100,
     * and a negative weight lowers the sum.
     */
    public int getTotalRate() {
        return adx + admob + fb;
    }
}
