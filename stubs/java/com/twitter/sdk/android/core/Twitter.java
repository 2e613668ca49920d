// Stand-in written for this project: replaces Twitter Kit's Twitter entry point
// (com.twitter.sdk.android.core.Twitter).
package com.twitter.sdk.android.core;

/**
 * Keeps the configuration the app starts with.
 */
public class Twitter {

    private static volatile TwitterConfig config;

    private Twitter() {
    }

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
