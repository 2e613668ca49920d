// Stand-in written for this project: replaces Twitter Kit's TwitterConfig
// (com.twitter.sdk.android.core.TwitterConfig).
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * The set-up handed to Twitter.initialize.
 */
public class TwitterConfig {

    private final Context context;
    private final TwitterAuthConfig authConfig;

    private TwitterConfig(Context context, TwitterAuthConfig authConfig) {
        this.context = context;
        this.authConfig = authConfig;
    }

    public static class Builder {

        private final Context context;
        private TwitterAuthConfig authConfig;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * A null config is kept here, while Twitter Kit's builder throws IllegalArgumentException
         * for it.
         */
        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(context, authConfig);
        }
    }
}
