/*
 * Static helpers that fetch remote data with Retrofit and hand results to a DataCallback. One call
 * gets the live TV stream addresses, another lists up to 50 playlists of the app's YouTube
 * channel, and getFilteredPlaylists narrows such a list to a fixed set in a fixed order. Requests
 * are enqueued, so results arrive later on Retrofit's callback executor. A failed request goes to
 * onError, while any HTTP response, even an error status, goes to onDataRetrieved with a possibly
 * null body.
 */
package com.zalvato.oklmradio.controllers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.models.TVUrl;
import com.zalvato.oklmradio.models.youtube.ListPlaylist;
import com.zalvato.oklmradio.models.youtube.Playlist;
import com.zalvato.oklmradio.ws.tv.TVApiService;
import com.zalvato.oklmradio.ws.youtube.YoutubeApiService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataInteractor {

    public interface DataCallback<T> {
        void onDataRetrieved(T response);

        void onError(Throwable t);
    }

    /**
     * Keeps only playlists whose ids match a case below, each placed in its fixed slot from 0 to
     * 6, so output order does not depend on response order. For example, an input holding the slot
     * 4 playlist and then the slot 1 playlist gives [slot 1, slot 4]. Unknown ids are dropped, a
     * repeated id keeps its last occurrence, and a null input returns null rather than an empty
     * list.
     */
    public static List<Playlist> getFilteredPlaylists(List<Playlist> playlists) {
        List<Playlist> filteredPlaylist = null;

        if (playlists != null) {
            Playlist[] filteredTab = new Playlist[7];

            for (Playlist playlist : playlists)
                switch (playlist.getId()) {
                    case "PLFAkcMgcYwyOwtcvlvOOuG7WbVTfInQBJ":
                        filteredTab[0] = playlist;
                        break;
                    case "PLFAkcMgcYwyP1ciBo1is3tn-E10N3qYLn":
                        filteredTab[1] = playlist;
                        break;
                    case "PLFAkcMgcYwyNQVVmcBxv01c5m3aVT5yif":
                        filteredTab[2] = playlist;
                        break;
                    case "PLFAkcMgcYwyORW0NwHvj8wv6NsCSrcOzE":
                        filteredTab[3] = playlist;
                        break;
                    case "PLFAkcMgcYwyN8W94_wFnNjMKwu3ADE-M_":
                        filteredTab[4] = playlist;
                        break;
                    case "PLFAkcMgcYwyMfnt9qbTJJJFX9uDIGzbTK":
                        filteredTab[5] = playlist;
                        break;
                    case "PLFAkcMgcYwyPib2OPtlrGm4ihRprnUBTc":
                        filteredTab[6] = playlist;
                        break;
                }

            // Arrays.asList gives a fixed-size view of the array, so it is copied into an
            // ArrayList to allow removal.
            filteredPlaylist = new ArrayList<>(Arrays.asList(filteredTab));
            // A playlist that the channel lacks leaves no empty slot.
            filteredPlaylist.removeAll(Collections.singleton(null));
        }

        return filteredPlaylist;
    }

    public static void getLiveTVUrls(DataCallback<TVUrl> dataCallback) {
        TVApiService.createService().getTVUrls().enqueue(new Callback<TVUrl>() {
            @Override
            public void onResponse(@NonNull Call<TVUrl> call, @NonNull Response<TVUrl> response) {
                // body() is null for non-success HTTP responses, so callers must check for null,
                // as VideoItem does.
                dataCallback.onDataRetrieved(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<TVUrl> call, @NonNull Throwable t) {
                dataCallback.onError(t);
            }
        });
    }

    public static void getPlaylists(Context context, DataCallback<ListPlaylist> dataCallback) {
        // Asks for the snippet and contentDetails parts and at most 50 results, using the API key
        // and channel id from string resources. The context is used only to read those strings.
        YoutubeApiService.createService().getPlaylists(context.getString(R.string.google_api_key),
                context.getString(R.string.youtube_channel_id),
                "snippet,contentDetails", "50").enqueue(new Callback<ListPlaylist>() {

            @Override
            public void onResponse(@NonNull Call<ListPlaylist> call, @NonNull Response<ListPlaylist> response) {
                dataCallback.onDataRetrieved(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ListPlaylist> call, @NonNull Throwable t) {
                dataCallback.onError(t);
            }
        });
    }
}
