package com.zalvato.oklmradio.ws.tv;

import android.content.Context;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.models.TVUrl;
import com.zalvato.oklmradio.utils.APIUtils;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * Client of the live TV URL service. Not cached.
 */
public class TVApiService {

    private static Retrofit retrofit = null;

    /**
     * Calls of the live TV URL service
     */
    public interface TVApi {

        /** @return The HD and SD stream URLs */
        @GET("urls")
        Call<TVUrl> getTVUrls();
    }

    /**
     * Builds the Retrofit client on the live TV URL service's address
     * @param context {@link Context}
     */
    public static void init(Context context) {
        retrofit = APIUtils.initRetrofit(context, context.getString(R.string.tv_api_url), null);
    }

    /** @return The live TV URL service's calls */
    public static TVApi createService() {
        return retrofit.create(TVApi.class);
    }
}
