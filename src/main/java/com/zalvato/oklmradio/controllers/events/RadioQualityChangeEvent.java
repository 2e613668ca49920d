package com.zalvato.oklmradio.controllers.events;

/**
 * Posted by the radio service once it has switched the stream quality.
 */
public class RadioQualityChangeEvent {

    public RadioQualityChangeEvent() {
    }
}
