// Stand-in written for this project: replaces Google Mobile Ads' AdRequest
// (com.google.android.gms.ads.AdRequest).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
