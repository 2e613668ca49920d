/*
 * Drives one MediaPlayer on the station's stream. A start command with ACTION_PLAY releases any
 * current player and prepares a new one asynchronously, and ACTION_PAUSE releases it. Each step
 * posts a sticky RadioStateChangeEvent that moves from loading to playing, or to stopped on a
 * pause or an error. A RadioToggleQualityEvent on the EventBus flips between the HD and SD URLs
 * and restarts a live player. Bound clients reach the instance through LocalBinder.
 */
package com.zalvato.oklmradio.controllers.radio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.controllers.events.RadioQualityChangeEvent;
import com.zalvato.oklmradio.controllers.events.RadioStateChangeEvent;
import com.zalvato.oklmradio.controllers.events.RadioToggleQualityEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays and stops the station's stream on the play and pause actions, reports its state as sticky
 * RadioStateChangeEvents and switches between the HD and SD stream.
 */
public class RadioService extends Service {

    public static final String ACTION_PLAY = "com.oklm.oklmradio.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.oklm.oklmradio.ACTION_PAUSE";

    private final IBinder mBinder = new LocalBinder();
    private MediaPlayer mMediaPlayer = null;
    /**
     * The first play uses the HD stream.
     */
    private boolean isHd = true;
    /**
     * Set while the stream restarts for a quality toggle, so its start posts RadioQualityChangeEvent.
     */
    private boolean mQualityChanging = false;

    /**
     * Returns this running instance so that a bound client can call it directly.
     */
    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    private void play() {
        stop();
        // Sticky, so a screen that registers later still receives the latest state, which here is
        // loading and not playing.
        EventBus.getDefault().postSticky(new RadioStateChangeEvent(true, false));

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            EventBus.getDefault().postSticky(new RadioStateChangeEvent(false, true));
            if (mQualityChanging) {
                mQualityChanging = false;
                EventBus.getDefault().post(new RadioQualityChangeEvent());
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call an
        // OnCompletionListener.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stop();
            EventBus.getDefault().postSticky(new RadioStateChangeEvent(false, false));
            return true;
        });

        try {
            mMediaPlayer.setDataSource(getString(isHd ? R.string.radio_stream_hd : R.string.radio_stream_sd));
            // Returns at once; the prepared listener starts playback and posts the playing state.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            stop();
            EventBus.getDefault().postSticky(new RadioStateChangeEvent(false, false));
        }
    }

    private void stop() {
        // Cleared on every stop, so a pause during a quality restart posts no
        // RadioQualityChangeEvent.
        mQualityChanging = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_PLAY.equals(intent.getAction())) {
            play();
        } else if (intent != null && ACTION_PAUSE.equals(intent.getAction())) {
            stop();
            EventBus.getDefault().postSticky(new RadioStateChangeEvent(false, false));
        }
        // The system does not recreate the service after killing it, so playback resumes only on a
        // new ACTION_PLAY.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        stop();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRadioToggleQualityEvent(RadioToggleQualityEvent event) {
        isHd = !isHd;
        // A player that is loading or playing restarts on the new stream; play() clears the flag,
        // so it is set after.
        if (mMediaPlayer != null) {
            play();
            mQualityChanging = true;
        } else {
            EventBus.getDefault().post(new RadioQualityChangeEvent());
        }
    }
}
