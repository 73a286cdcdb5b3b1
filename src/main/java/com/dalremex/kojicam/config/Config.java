package com.dalremex.kojicam.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The remote config document; its content is under "data". Starts with a default Data, so
 * getData is never null unless the JSON sets "data" to null.
 */
public class Config {
    @SerializedName("data")
    @Expose
    private Data data = new Data();

    public Data getData() {
        return data;
    }
}
