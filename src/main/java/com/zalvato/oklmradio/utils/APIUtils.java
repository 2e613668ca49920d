package com.zalvato.oklmradio.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class regroups some useful utilities to handle API calls
 */
public class APIUtils {

    /** Cache Interceptor used to override the "Cache-Control" request header */
    private static final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = chain -> {
        // Online, cached responses count as fresh for 60 seconds. Offline, only the cache is used,
        // and entries up to 7 days old (604800 s) are accepted; a cache miss gets OkHttp's 504
        // response.
        Request request = chain.request();
        request = NetworkUtils.isNetworkAvailable() ?
                request.newBuilder().header("Cache-Control", "public, max-age=60").build() :
                request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + String.valueOf(7 * 24 * 60 * 60)).build();

        return chain.proceed(request);
    };


    /**
     * Use this method to initialize an OkHttpClient and a Retrofit client
     *
     * @param context {@link Context}
     * @param baseURL Base URL
     * @param cacheFileName Cache file's name, if null no caching will be handled.
     * @return {@link Retrofit} object instantiated
     */
    public static Retrofit initRetrofit(Context context, String baseURL, String cacheFileName) {

        // Create an http logging interceptor
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs full request and response bodies of every call.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Init an OkHttpClient
        final OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(loggingInterceptor)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        // Without a cache name, neither the cache nor the Cache-Control rewrite is installed.
        if (cacheFileName != null) {
            File httpCacheDirectory = new File(context.getCacheDir(), cacheFileName);
            int cacheSize = 10 * 1024 * 1024; // 10 MiB
            Cache cache = new Cache(httpCacheDirectory, cacheSize);

            // As an application interceptor it rewrites the header before the cache sees the
            // request; the logging interceptor, added earlier, logs the request before this
            // change.
            client.cache(cache)
                    .addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);

        }

        // Create a Json builder
        final Gson gson = new GsonBuilder().setLenient().create();

        // Handle the Retrofit client
        final Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseURL)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create(gson));

        return builder.build();
    }
}
