package com.zalvato.oklmradio.controllers.events;

/**
 * Posted (sticky) when a network connection is available again.
 */
public class RetrieveConnectionEvent {

    public RetrieveConnectionEvent() {
    }
}
