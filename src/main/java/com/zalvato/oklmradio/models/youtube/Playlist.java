package com.zalvato.oklmradio.models.youtube;

import com.google.gson.annotations.SerializedName;
import com.zalvato.oklmradio.models.abst.AModel;

import java.io.Serializable;

/**
 * YouTube playlist resource filled by Gson; id here is a plain string, unlike Video, where id is a
 * nested object.
 */
public class Playlist extends AModel implements Serializable {

    @SerializedName("etag")
    private String etag;

    @SerializedName("id")
    private String id;

    @SerializedName("kind")
    private String kind;

    @SerializedName("snippet")
    private Snippet snippet;


    /** @return Youtube API response Etag of the resource */
    public String getEtag() {
        return etag;
    }

    /** @return Playlist ID */
    public String getId() {
        return id;
    }

    /** @return Resource type */
    public String getKind() {
        return kind;
    }

    /** @return {@link Snippet} */
    public Snippet getSnippet() {
        // Null when the JSON had no "snippet" field.
        return snippet;
    }


    /** Initialization hook */
    @Override
    public void init() {

    }
}
