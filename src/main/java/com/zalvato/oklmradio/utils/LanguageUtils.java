package com.zalvato.oklmradio.utils;

import java.util.Locale;

/**
 * This class regroups some useful utilities to manage language stuff
 */
public class LanguageUtils {

    /** @return Device's language */
    public static String getLanguage() {
        // Language code of the default locale, e.g. "fr" for a French locale; it is read on every
        // call, not cached.
        return Locale.getDefault().getLanguage();
    }

    /** @return Whether device's language is setup in English or not */
    public static boolean isInEnglish() {
        return getLanguage().equals("en");
    }

    /** @return Whether device's language is setup in French or not */
    public static boolean isInFrench() {
        return getLanguage().equals("fr");
    }
}
