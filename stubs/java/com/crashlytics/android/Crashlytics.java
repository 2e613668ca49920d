// Stand-in written for this project: replaces the Crashlytics kit (com.crashlytics.android.Crashlytics).
// No crash is reported anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics implements Kit {
}
