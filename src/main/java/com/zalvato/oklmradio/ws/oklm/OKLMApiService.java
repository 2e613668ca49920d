package com.zalvato.oklmradio.ws.oklm;

import android.content.Context;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.models.News;
import com.zalvato.oklmradio.utils.APIUtils;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Client of the station's news site (WordPress REST API). Its responses are cached.
 */
public class OKLMApiService {

    private static Retrofit retrofit = null;

    /**
     * Calls of the news site
     */
    public interface OKLMApi {

        /**
         * @param page Page number, from 1
         * @return One page of posts, with their embedded featured media
         */
        @GET("posts?_embed")
        Call<News[]> getNews(@Query("page") int page);
    }

    /**
     * Builds the Retrofit client on the news site's address
     * @param context {@link Context}
     */
    public static void init(Context context) {
        retrofit = APIUtils.initRetrofit(context, context.getString(R.string.oklm_api_url), "oklm_cache");
    }

    /** @return The news site's calls */
    public static OKLMApi createService() {
        return retrofit.create(OKLMApi.class);
    }
}
