package com.zalvato.oklmradio.controllers.events;

/**
 * Posted by the radio service when its player state changes.
 */
public class RadioStateChangeEvent {

    private final boolean loading;
    private final boolean playing;

    public RadioStateChangeEvent(boolean loading, boolean playing) {
        this.loading = loading;
        this.playing = playing;
    }

    /** @return True while the stream is loading */
    public boolean isLoading() {
        return loading;
    }

    /** @return True while the stream is playing */
    public boolean isPlaying() {
        return playing;
    }
}
