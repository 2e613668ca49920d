// Stand-in written for this project: replaces Batch's Config (com.batch.android.Config).
package com.batch.android;

/**
 * The Batch API key.
 */
public class Config {

    private final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
