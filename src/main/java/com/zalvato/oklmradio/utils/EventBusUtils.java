package com.zalvato.oklmradio.utils;

import android.os.Handler;

import org.greenrobot.eventbus.EventBus;

/**
 * This class regroups some useful methods to handle EventBus messages
 */
public class EventBusUtils {

    /**
     * This method removes a sticky event
     *
     * @param event Object to unpost
     */
    public static void removeStickyEvent(final Object event) {

        // Handler binds to the calling thread's Looper, so callers need a thread that has one,
        // such as the main thread.
        final Handler handler = new Handler();

        // Removal is deferred by 500 ms; subscribers that register within that window still
        // receive the sticky event.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().removeStickyEvent(event);
            }
        }, 500);

    }
}
