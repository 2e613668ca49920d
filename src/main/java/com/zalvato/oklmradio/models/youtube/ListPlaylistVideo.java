package com.zalvato.oklmradio.models.youtube;

import com.google.gson.annotations.SerializedName;
import com.zalvato.oklmradio.models.abst.AResponse;

import java.io.Serializable;
import java.util.List;

/**
 * YouTube playlistItems response: one page of {@link PlaylistVideo} and the token of the next page.
 */
public class ListPlaylistVideo extends AResponse implements Serializable {

    @SerializedName("nextPageToken")
    private String nextPageToken;

    @SerializedName("items")
    private List<PlaylistVideo> items;


    public ListPlaylistVideo() {
        super(0, 0, null);
    }


    /** @return Token of the next page, null on the last page */
    public String getNextPageToken() {
        return nextPageToken;
    }

    /** @return Videos of this page */
    public List<PlaylistVideo> getItems() {
        return items;
    }

    /** @return Videos of this page */
    @Override
    public Object getResponse() {
        return items;
    }
}
