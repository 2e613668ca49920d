/*
 * Holds two strings that Gson reads from the JSON keys "hd" and "sd"; there are getters but no
 * setters.
 */
package com.zalvato.oklmradio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TVUrl implements Serializable {

    @SerializedName("hd")
    private String hd;
    @SerializedName("sd")
    private String sd;

    public String getHd() {
        return hd;
    }

    public String getSd() {
        return sd;
    }

}
