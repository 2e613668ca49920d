// Stand-in written for this project: replaces the YouTube player API's YouTubePlayer
// (com.google.android.youtube.player.YouTubePlayer). No video is played.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setPlayerStyle(PlayerStyle style);

    void setFullscreenControlFlags(int flags);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void cueVideo(String videoId);

    void cueVideo(String videoId, int timeMillis);

    boolean hasNext();

    void next();

    void release();

    void setFullscreen(boolean fullscreen);

    /**
     * What hands out players.
     */
    interface Provider {
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    interface PlayerStateChangeListener {

        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface OnFullscreenListener {

        void onFullscreen(boolean isFullscreen);
    }

    enum PlayerStyle {
        DEFAULT
    }

    /**
     * The stand-in player reports no error, so it has no reasons.
     */
    enum ErrorReason {
    }
}
