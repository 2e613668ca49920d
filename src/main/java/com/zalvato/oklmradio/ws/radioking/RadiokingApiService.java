package com.zalvato.oklmradio.ws.radioking;

import android.content.Context;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.models.Track;
import com.zalvato.oklmradio.utils.APIUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Client of the radio host's now-playing API. Not cached.
 */
public class RadiokingApiService {

    private static Retrofit retrofit = null;

    /**
     * Calls of the radio host
     */
    public interface RadiokingApi {

        /** @return The track now playing */
        @GET("track/current")
        Call<Track> getCurrentTrack();

        /**
         * @param limit Number of tracks
         * @return The current track first, then the ones played before it
         */
        @GET("track/last")
        Call<List<Track>> getTracklist(@Query("limit") int limit);
    }

    /**
     * Builds the Retrofit client on the radio host's address
     * @param context {@link Context}
     */
    public static void init(Context context) {
        retrofit = APIUtils.initRetrofit(context, context.getString(R.string.radioking_api_url), null);
    }

    /** @return The radio host's calls */
    public static RadiokingApi createService() {
        return retrofit.create(RadiokingApi.class);
    }
}
