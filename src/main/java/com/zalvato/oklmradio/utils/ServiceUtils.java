package com.zalvato.oklmradio.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    /**
     * This method checks whether an Android service is currently running or not
     *
     * @param serviceClass Android service
     * @param context Context caller
     * @return true or false as a result
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Matches by fully-qualified class name. On Android 8.0 and later this list holds only the
        // calling app's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
