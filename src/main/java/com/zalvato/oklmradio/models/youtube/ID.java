package com.zalvato.oklmradio.models.youtube;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * YouTube resource id object, as found in a search result's "id" or a snippet's "resourceId".
 */
public class ID implements Serializable {

    @SerializedName("videoId")
    private String videoId;


    /** @return Video ID */
    public String getVideoId() {
        return videoId;
    }
}
