package com.zalvato.oklmradio.models.youtube;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One thumbnail of a snippet, keyed by its size name ("default", "medium", "high", "standard",
 * "maxres") in the snippet's map.
 */
public class Thumbnail implements Serializable {

    @SerializedName("url")
    private String url;


    /** @return Downloadable URL of the thumbnail */
    public String getUrl() {
        return url;
    }
}
