// Stand-in written for this project: replaces Twitter Kit's SearchTimeline
// (com.twitter.sdk.android.tweetui.SearchTimeline). It asks the tweet search of the replacement
// server, whose address is the tw__api_url setting.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The tweets matching a search query, newest first, at most maxItemsPerRequest of them.
 */
public class SearchTimeline {

    private static final String TAG = "SearchTimeline";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String query;
    private final int maxItemsPerRequest;

    private SearchTimeline(String query, int maxItemsPerRequest) {
        this.query = query;
        this.maxItemsPerRequest = maxItemsPerRequest;
    }

    /**
     * Fetches the tweets and hands them to the listener on the main thread; on a failure the
     * listener is not called.
     */
    void load(Context context, final TweetsListener listener) {
        HttpUrl url = HttpUrl.get(context.getString(R.string.tw__api_url) + "search/tweets.json")
                .newBuilder()
                .addQueryParameter("q", query)
                .addQueryParameter("count", String.valueOf(maxItemsPerRequest))
                .build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "Tweet search failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Log.w(TAG, "Tweet search answered " + response.code());
                        return;
                    }
                    SearchResult result = new Gson().fromJson(body.string(), SearchResult.class);
                    final List<Tweet> tweets = result != null && result.statuses != null
                            ? result.statuses : new ArrayList<Tweet>();
                    mainHandler.post(() -> listener.onTweets(tweets));
                }
            }
        });
    }

    interface TweetsListener {

        void onTweets(List<Tweet> tweets);
    }

    static class SearchResult {
        List<Tweet> statuses;
    }

    static class Tweet {
        String id_str;
        String created_at;
        String text;
        User user;
    }

    static class User {
        String name;
        String screen_name;
    }

    public static class Builder {

        private String query;
        /**
         * Left unset, the count sent is 0 in this stub, whereas Twitter Kit's builder defaults to
         * 30.
         */
        private int maxItemsPerRequest;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public Builder maxItemsPerRequest(int maxItemsPerRequest) {
            this.maxItemsPerRequest = maxItemsPerRequest;
            return this;
        }

        /**
         * A null query goes through unchecked here, while Twitter Kit's build throws
         * IllegalStateException for it.
         */
        public SearchTimeline build() {
            return new SearchTimeline(query, maxItemsPerRequest);
        }
    }
}
