// Stand-in written for this project: replaces Fabric (io.fabric.sdk.android.Fabric).
// Calls are accepted and nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
