// Stand-in written for this project: replaces Google Mobile Ads' AdListener
// (com.google.android.gms.ads.AdListener).
package com.google.android.gms.ads;

/**
 * Told what becomes of an ad; every event is ignored unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
