package com.zalvato.oklmradio.controllers.events;

/**
 * Asks the radio service to switch between the HD and SD streams.
 */
public class RadioToggleQualityEvent {

    public RadioToggleQualityEvent() {
    }
}
