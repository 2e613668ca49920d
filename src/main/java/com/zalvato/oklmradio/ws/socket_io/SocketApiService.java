package com.zalvato.oklmradio.ws.socket_io;

import android.content.Context;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.models.socket_io.Message;
import com.zalvato.oklmradio.utils.APIUtils;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Client of the chat server's history API. Not cached.
 */
public class SocketApiService {

    private static Retrofit retrofit = null;

    /**
     * Calls of the chat server
     */
    public interface SocketApi {

        /**
         * @param limit Number of messages
         * @return The last messages, oldest first
         */
        @GET("messages")
        Call<Message[]> getMessages(@Query("limit") int limit);
    }

    /**
     * Builds the Retrofit client on the chat server's address
     * @param context {@link Context}
     */
    public static void init(Context context) {
        retrofit = APIUtils.initRetrofit(context, context.getString(R.string.socket_api_url), null);
    }

    /** @return The chat server's calls */
    public static SocketApi createService() {
        return retrofit.create(SocketApi.class);
    }
}
