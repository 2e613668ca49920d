package com.zalvato.oklmradio.controllers.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvato.oklmradio.controllers.events.LostConnectionEvent;
import com.zalvato.oklmradio.controllers.events.RetrieveConnectionEvent;
import com.zalvato.oklmradio.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives connectivity changes and posts the matching sticky event, so screens registered later
 * still get the current state.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().postSticky(new RetrieveConnectionEvent());
        } else {
            EventBus.getDefault().postSticky(new LostConnectionEvent());
        }
    }
}
