package com.zalvato.oklmradio.controllers.events;

import com.zalvato.oklmradio.models.Track;

/**
 * Posted when the radio starts a new track. It carries the track that just ended (null for the
 * first one) and the track now playing.
 */
public class NewTrackEvent {

    private final Track previousTrack;
    private final Track newTrack;

    public NewTrackEvent(Track previousTrack, Track newTrack) {
        this.previousTrack = previousTrack;
        this.newTrack = newTrack;
    }

    /** @return The track that just ended */
    public Track getTrack() {
        return previousTrack;
    }

    /** @return The track now playing */
    public Track getNewTrack() {
        return newTrack;
    }
}
