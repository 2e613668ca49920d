package com.zalvato.oklmradio.models.youtube;

import com.google.gson.annotations.SerializedName;
import com.zalvato.oklmradio.models.abst.AModel;

import java.io.Serializable;

/**
 * YouTube playlistItem resource; the video id is in its snippet's resourceId.
 */
public class PlaylistVideo extends AModel implements Serializable {

    @SerializedName("snippet")
    private Snippet snippet;


    /** @return {@link Snippet} object containing resource's data(s) */
    public Snippet getSnippet() {
        return snippet;
    }


    /** Initialization hook */
    @Override
    public void init() {

    }
}
