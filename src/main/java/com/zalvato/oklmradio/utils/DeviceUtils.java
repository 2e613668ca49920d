package com.zalvato.oklmradio.utils;

import com.zalvato.oklmradio.OKLMApp;
import com.zalvato.oklmradio.R;

/**
 * This class regroups some useful methods to process references about devices
 */
public class DeviceUtils {

    public static final String PHONE = "device:phone";
    public static final String TABLET = "device:tablet";


    /**
     * This method checks whether the end-user is using a tablet or a mobile phone
     */
    public static String deviceType(){
        // The isTablet resource flag decides, so the result follows the resource qualifiers of the
        // current configuration.
        return OKLMApp.getInstance().getResources().getBoolean(R.bool.isTablet) ? TABLET : PHONE;
    }
}
