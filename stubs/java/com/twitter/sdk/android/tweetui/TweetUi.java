// Stand-in written for this project: replaces Twitter Kit's TweetUi
// (com.twitter.sdk.android.tweetui.TweetUi).
package com.twitter.sdk.android.tweetui;

/**
 * The tweet UI kit. getInstance may be called from any thread and needs no Looper.
 */
public class TweetUi {

    private static TweetUi instance;

    private TweetUi() {
    }

    public static synchronized TweetUi getInstance() {
        if (instance == null) {
            instance = new TweetUi();
        }
        return instance;
    }
}
