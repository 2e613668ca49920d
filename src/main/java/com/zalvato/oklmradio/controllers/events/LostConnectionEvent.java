package com.zalvato.oklmradio.controllers.events;

/**
 * Posted (sticky) when the device loses its network connection.
 */
public class LostConnectionEvent {

    public LostConnectionEvent() {
    }
}
