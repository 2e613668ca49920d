// Stand-in written for this project: replaces the YouTube player API's YouTubePlayerSupportFragment
// (com.google.android.youtube.player.YouTubePlayerSupportFragment). No video is played: the view
// is a dark panel naming the cued video.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView videoLabel;
    private String cuedVideoId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout panel = new FrameLayout(inflater.getContext());
        panel.setBackgroundColor(0xFF111111);

        videoLabel = new TextView(inflater.getContext());
        videoLabel.setTextColor(0xFFEEEEEE);
        videoLabel.setText(cuedVideoId);
        panel.addView(videoLabel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return panel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        videoLabel = null;
    }

    /**
     * Hands a new player to the listener at once.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The real fragment connects to the YouTube service and reports the outcome later. Here
        // success is reported synchronously, before initialize returns, and the developer key is
        // ignored.
        listener.onInitializationSuccess(this, new Player(), false);
    }

    private void showCuedVideo(String videoId) {
        cuedVideoId = videoId;
        if (videoLabel != null) {
            videoLabel.setText(videoId);
        }
    }

    private class Player implements YouTubePlayer {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private PlayerStateChangeListener stateListener;
        private OnFullscreenListener fullscreenListener;

        /**
         * The style is ignored here, unlike the real player, which changes its controls to match
         * it.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void cueVideo(String videoId) {
            cueVideo(videoId, 0);
        }

        /**
         * Reports loading, then loaded, later on the main thread as a real player answers.
         */
        @Override
        public void cueVideo(final String videoId, int timeMillis) {
            showCuedVideo(videoId);
            mainHandler.post(() -> {
                if (stateListener != null) {
                    stateListener.onLoading();
                }
            });
            mainHandler.post(() -> {
                if (stateListener != null) {
                    stateListener.onLoaded(videoId);
                }
            });
        }

        /**
         * There is no playlist, so there is no next video.
         */
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public void next() {
            throw new java.util.NoSuchElementException("no next video");
        }

        @Override
        public void release() {
            stateListener = null;
            fullscreenListener = null;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }
    }
}
