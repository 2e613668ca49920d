package com.zalvato.oklmradio.utils.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvato.oklmradio.OKLMApp;

import java.util.UUID;

/**
 * This class keeps the user's session (premium state, chat identity) in the app's
 * SharedPreferences, so it outlasts a restart
 */
public class Session {

    private static final String PREFERENCES_NAME = "session";
    private static final String KEY_PREMIUM = "premium";
    private static final String KEY_SENDER_ID = "sender_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_PICTURE = "user_picture";

    private static SharedPreferences getPreferences() {
        return OKLMApp.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Prepares the session: makes the sender id of this install once
     */
    public static void init() {
        getSenderId();
    }

    /** @return True when the user bought the premium subscription */
    public static boolean isPremium() {
        return getPreferences().getBoolean(KEY_PREMIUM, false);
    }

    /** @param premium New premium state */
    public static void setPremium(boolean premium) {
        getPreferences().edit().putBoolean(KEY_PREMIUM, premium).apply();
    }

    /** @return The id made for this install, kept across restarts */
    public static String getSenderId() {
        String senderId = getPreferences().getString(KEY_SENDER_ID, null);
        if (senderId == null) {
            senderId = UUID.randomUUID().toString();
            getPreferences().edit().putString(KEY_SENDER_ID, senderId).apply();
        }
        return senderId;
    }

    /** @return The user's chat name, null until one is given */
    public static String getUserName() {
        return getPreferences().getString(KEY_USER_NAME, null);
    }

    /** @param name New chat name; null or blank clears it */
    public static void setUserName(String name) {
        if (name == null || name.trim().isEmpty()) {
            getPreferences().edit().remove(KEY_USER_NAME).apply();
        } else {
            getPreferences().edit().putString(KEY_USER_NAME, name).apply();
        }
    }

    /** @return URL of the user's picture, null when none */
    public static String getUserPicture() {
        return getPreferences().getString(KEY_USER_PICTURE, null);
    }
}
