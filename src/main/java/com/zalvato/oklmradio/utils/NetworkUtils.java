package com.zalvato.oklmradio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.zalvato.oklmradio.OKLMApp;

/**
 * This class regroups some useful methods to process networks
 */
public class NetworkUtils {

    /**
     * This method returns a label for a {@link TelephonyManager} network's type
     * @return Network type
     */
    public static String getNetworkType(){
        // Init a TelephonyManager
        TelephonyManager tm = (TelephonyManager) OKLMApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

        // Maps the mobile radio technology to a generation label. Anything not listed, including
        // NETWORK_TYPE_UNKNOWN and newer types, gives "Unknown".
        String networkType;
        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkType = "4G";
                break;
            // This reads only the cellular radio type, so Wi-Fi is not considered here.
            default:
                networkType = "Unknown";
        }

        return networkType;
    }

    /**
     * This method checks whether a network connection is available or not
     *
     * @return Network connection state
     */
    public static boolean isNetworkAvailable() {
        final Context context = OKLMApp.getInstance();
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts, even one without working internet access; this needs the
        // ACCESS_NETWORK_STATE permission.
        return cm.getActiveNetworkInfo() != null;
    }
}
