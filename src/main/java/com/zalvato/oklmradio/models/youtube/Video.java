package com.zalvato.oklmradio.models.youtube;

import com.google.gson.annotations.SerializedName;
import com.zalvato.oklmradio.models.abst.AModel;

import java.io.Serializable;

/**
 * YouTube video resource; id is a nested ID object mapped from JSON "id".
 */
public class Video extends AModel implements Serializable {

    @SerializedName("id")
    private ID id;

    @SerializedName("kind")
    private String kind;

    @SerializedName("etag")
    private String etag;

    @SerializedName("snippet")
    private Snippet snippet;


    public Video() { }

    /**
     * Sets only the ETag; id, kind and snippet stay null.
     */
    public Video(String etag) {
        this.etag = etag;
    }


    /** @return ETag of the resource */
    public String getEtag() {
        return etag;
    }

    /** @return Video ID */
    public String getId() {
        // Returns null instead of throwing when "id" was absent.
        return id != null ? id.getVideoId() : null;
    }

    /** @return Resource type */
    public String getKind() {
        return kind;
    }

    /** @return {@link Snippet} object containing resource's data(s) */
    public Snippet getSnippet() {
        return snippet;
    }


    /** Initialization hook */
    @Override
    public void init() {

    }
}
