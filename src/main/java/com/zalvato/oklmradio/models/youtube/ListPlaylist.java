package com.zalvato.oklmradio.models.youtube;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * YouTube playlists response: the channel's {@link Playlist}s.
 */
public class ListPlaylist implements Serializable {

    @SerializedName("items")
    private List<Playlist> items;


    /** @return Playlists of the channel */
    public List<Playlist> getItems() {
        return items;
    }
}
