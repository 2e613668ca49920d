// Stand-in written for this project: replaces Google Mobile Ads' MobileAds
// (com.google.android.gms.ads.MobileAds). Nothing is sent.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
