package com.zalvato.oklmradio.ws.youtube;

import android.content.Context;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.models.youtube.ListPlaylist;
import com.zalvato.oklmradio.models.youtube.ListPlaylistVideo;
import com.zalvato.oklmradio.models.youtube.ListVideo;
import com.zalvato.oklmradio.utils.APIUtils;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Client of the video channel's data API (YouTube Data API v3). Its responses are cached.
 */
public class YoutubeApiService {

    private static Retrofit retrofit = null;

    /**
     * Calls of the data API (playlists, playlistItems and search resources)
     */
    public interface YoutubeApi {

        /** @return The channel's playlists */
        @GET("playlists")
        Call<ListPlaylist> getPlaylists(@Query("key") String key,
                                        @Query("channelId") String channelId,
                                        @Query("part") String part,
                                        @Query("maxResults") String maxResults);

        /** @return One page of a playlist's videos */
        @GET("playlistItems")
        Call<ListPlaylistVideo> getPlaylist(@Query("key") String key,
                                            @Query("playlistId") String playlistId,
                                            @Query("part") String part,
                                            @Query("maxResults") String maxResults,
                                            @Query("pageToken") String pageToken);

        /** @return One page of the videos related to a video */
        @GET("search")
        Call<ListVideo> getRelatedVideos(@Query("key") String key,
                                         @Query("relatedToVideoId") String relatedToVideoId,
                                         @Query("part") String part,
                                         @Query("maxResults") String maxResults,
                                         @Query("type") String type,
                                         @Query("pageToken") String pageToken);

        /** @return One page of the channel's videos */
        @GET("search")
        Call<ListVideo> getRecentVideos(@Query("key") String key,
                                        @Query("channelId") String channelId,
                                        @Query("part") String part,
                                        @Query("maxResults") String maxResults,
                                        @Query("order") String order,
                                        @Query("type") String type,
                                        @Query("pageToken") String pageToken);
    }

    /**
     * Builds the Retrofit client on the data API's address
     * @param context {@link Context}
     */
    public static void init(Context context) {
        retrofit = APIUtils.initRetrofit(context, context.getString(R.string.youtube_api_url), "youtube_cache");
    }

    /** @return The data API's calls */
    public static YoutubeApi createService() {
        return retrofit.create(YoutubeApi.class);
    }
}
