/*
 * Plays a single YouTube video in a support fragment. The video id comes in through the arguments
 * set by newInstance; onViewCreated reads it and calls init, which starts the player with the API
 * key. Once initialized, the player is kept in activePlayer, cues that id and reports state
 * changes to this class, and onLoaded then notifies the hosting YoutubeActivity. playVideo
 * switches videos on the live player, and quitFullscreen leaves fullscreen using the state
 * recorded by the fullscreen listener.
 */
package com.zalvato.oklmradio.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.controllers.activities.YoutubeActivity;

public class YoutubePlayerFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.PlayerStateChangeListener {

    /**
     * Only the fullscreen listener set in init's success callback changes this, so it can be true
     * only after activePlayer has been assigned.
     */
    private boolean fullscreen = false;
    private String id = "";

    private YouTubePlayer activePlayer;

    /**
     * Initialize the YouTubePlayer
     */
    private void init() {
        try{
            // If initialize throws IllegalStateException, the exception is caught and logged, and
            // a toast is shown only if the fragment is still added.
            initialize(
                    getString(R.string.google_api_key),
                    new YouTubePlayer.OnInitializedListener() {

                        @Override
                        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

                            // the method is called when initialization succeeds, a YouTubePlayer
                            // object is given to you which you can use to load videos etc
                            // add listeners to the YouTubePlayer instance
                            activePlayer = player;
                            activePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                            activePlayer.setFullscreenControlFlags(5);
                            activePlayer.setPlayerStateChangeListener(YoutubePlayerFragment.this);

                            // When the player restored its own state, cueing is skipped so the
                            // restored video and position are kept. Otherwise id is cued at 0 ms.
                            if (!wasRestored) {
                                activePlayer.cueVideo(id ,0);
                            }
                            activePlayer.setOnFullscreenListener(isFullscreen -> fullscreen = isFullscreen);
                        }

                        @Override
                        public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                            YouTubeInitializationResult errorReason) {
                        }
                    });
        }catch (IllegalStateException e){
            e.printStackTrace();
            if (isAdded()) {
                Toast.makeText(getActivity(), getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The id travels in the arguments Bundle under "VIDEO_ID", so onViewCreated can read it back
     * after the fragment is recreated.
     */
    public static YoutubePlayerFragment newInstance(String videoId){
        YoutubePlayerFragment youtubePlayerFragment = new YoutubePlayerFragment();
        Bundle args = new Bundle();
        args.putString("VIDEO_ID", videoId);
        youtubePlayerFragment.setArguments(args);
        return youtubePlayerFragment;
    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason reason) {

    }

    @Override
    public void onLoaded(String videoId) {
        // The cast requires the host to be a YoutubeActivity, and the isAdded check keeps
        // getActivity from returning null.
        if (isAdded()) {
            ((YoutubeActivity)getActivity()).videoLoaded();
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onVideoEnded() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, id keeps its empty default. getString returns null if the key is
        // absent.
        if(args != null){
            id = args.getString("VIDEO_ID");
        }

        init();
    }

    public void playVideo(String videoId){
        if(activePlayer != null){

            try{
                // The assignment inside the call also stores videoId in id, so a later
                // re-initialization cues the same video. If the player reports a next item, it
                // then advances to it.
                activePlayer.cueVideo(id = videoId);
                if (activePlayer.hasNext()) activePlayer.next();
            }catch (IllegalStateException e){
                e.printStackTrace();
                if(activePlayer != null){
                    activePlayer.release();
                }
                init();
            }
        }
    }

    public boolean quitFullscreen(){

        // fullscreen is only true after the player's listener has fired, so activePlayer is set
        // here. The return value tells the caller whether this call left fullscreen.
        if(fullscreen){
            activePlayer.setFullscreen(false);
            return true;
        }
        return false;
    }
}
