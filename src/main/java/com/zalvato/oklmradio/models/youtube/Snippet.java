package com.zalvato.oklmradio.models.youtube;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.TreeMap;

public class Snippet implements Serializable {

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("channelTitle")
    private String channelTitle;

    @SerializedName("description")
    private String description;

    @SerializedName("resourceId")
    private ID id;

    @SerializedName("publishedAt")
    private String publishedAt;

    /**
     * Thumbnails keyed by size name, such as "default" or "high", kept in sorted key order.
     */
    @SerializedName("thumbnails")
    private TreeMap<String, Thumbnail> thumbnails;

    @SerializedName("title")
    private String title;


    /** @return ID of the channel */
    public String getChannelId() {
        return channelId;
    }

    /** @return Channel title */
    public String getChannelTitle() {
        return channelTitle;
    }

    /** @return Description */
    public String getDescription() {
        return description;
    }

    /** @return Video ID of the resource */
    public String getId() {
        // Throws NullPointerException when the JSON had no "resourceId"; Video.getId handles a
        // missing id by returning null.
        return id.getVideoId();
    }

    /** @return Date of publication */
    public String getPublishedAt() {
        return publishedAt;
    }

    /** @param sizePreference Size preference ({@link Thumbnail})
     *  @return Downloadable URI of a thumbnail */
    public String getThumbnailURI(String sizePreference) {
        // Returns null when there are no thumbnails or no key for sizePreference.
        String thumbnailURI = null;

        if (thumbnails != null) {
            if (thumbnails.containsKey(sizePreference)) {
                final Thumbnail thumbnail = thumbnails.get(sizePreference);
                // A key that is present but maps to null falls back to the "default" entry.
                thumbnailURI = thumbnail != null ? thumbnail.getUrl() : thumbnails.get("default").getUrl();
            }
        }

        return thumbnailURI;
    }

    /** @return Map containing the thumbnails of different sizes */
    public TreeMap<String, Thumbnail> getThumbnails() {
        return thumbnails;
    }

    /** @return Snippet's title */
    public String getTitle() {
        return title;
    }
}
