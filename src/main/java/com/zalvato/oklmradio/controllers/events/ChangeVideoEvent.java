package com.zalvato.oklmradio.controllers.events;

/**
 * Asks the video player to play another video.
 */
public class ChangeVideoEvent {

    public final String videoId;

    public ChangeVideoEvent(String videoId) {
        this.videoId = videoId;
    }
}
