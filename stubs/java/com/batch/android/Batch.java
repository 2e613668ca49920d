// Stand-in written for this project: replaces the Batch push SDK (com.batch.android.Batch).
// Calls are accepted and nothing is sent.
package com.batch.android;

import android.app.Activity;
import android.content.Intent;

public class Batch {

    private Batch() {
    }

    public static void setConfig(Config config) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static class Push {

        private Push() {
        }

        public static void setGCMSenderId(String senderId) {
        }

        public static void setSmallIconResourceId(int resId) {
        }

        public static void setNotificationsColor(int color) {
        }
    }
}
