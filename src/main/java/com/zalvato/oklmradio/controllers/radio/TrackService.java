/*
 * Polls the radio API for the current track and tells the rest of the app when a new song starts.
 * getCurrentTrackData fetches the track asynchronously. A skipped or failed response calls loop,
 * which retries three seconds later. An accepted track is posted as a sticky NewTrackEvent, and
 * startTracker schedules the next fetch for just after that track ends. The trackIsPlaying flag
 * links these paths: it is set while that end-of-track fetch is pending and stops loop from
 * rescheduling. Polling starts from an ACTION_START intent or a sticky RetrieveConnectionEvent.
 */
package com.zalvato.oklmradio.controllers.radio;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zalvato.oklmradio.controllers.events.NewTrackEvent;
import com.zalvato.oklmradio.controllers.events.RetrieveConnectionEvent;
import com.zalvato.oklmradio.models.Track;
import com.zalvato.oklmradio.ws.radioking.RadiokingApiService;

import java.text.ParseException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackService extends Service {

    /**
     * Only intents carrying this action start polling in onStartCommand; any other intent is
     * ignored.
     */
    public static final String ACTION_START = "com.oklm.action.START";

    /**
     * Last track accepted and announced; its end time identifies a repeat of the same song, and it
     * is sent as the previous track in the next NewTrackEvent.
     */
    private Track mTrack = null;
    private NextTrack mNextTrack = null;
    /**
     * True from startTracker until mMetadataRunnable runs; while set, responses are ignored and
     * loop posts nothing, so only the scheduled end-of-track fetch continues the cycle.
     */
    private boolean trackIsPlaying = false;

    /**
     * Created with the service, so it runs posted callbacks on the looper of the thread that
     * builds the service, and onDestroy can clear all of them in one call.
     */
    private Handler mMetadataHandler = new Handler();
    private Runnable mMetadataRunnable = () -> {
        // set now playing to false just in case..
        trackIsPlaying = false;
        getCurrentTrackData();
    };

    /**
     * Requests the current track and decides whether it is new; each path either schedules another
     * attempt or starts the tracker, except while trackIsPlaying is true, where the call to loop
     * does nothing.
     */
    private void getCurrentTrackData() {
        RadiokingApiService.createService().getCurrentTrack()
            .enqueue(new Callback<Track>() {

                @Override
                public void onFailure(@NonNull Call<Track> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loop();
                }

                @Override
                public void onResponse(@NonNull Call<Track> call, @NonNull Response<Track> response) {
                    if (response.isSuccessful()) {
                        // The body is skipped if it is null, a jingle or without an end time, if
                        // its end time equals mTrack's (the song already announced), or if a
                        // tracker is already pending.
                        Track trackData = response.body();

                        // jingle, Voice tracking or null
                        if (trackData == null ||
                            trackData.getTitle().startsWith("Jingle") || trackData.getEndAt() == null || trackData.getEndAt().isEmpty() ||
                            (mTrack != null && trackData.getEndAt().equals(mTrack.getEndAt()))
                        || trackIsPlaying) {
                            loop();
                        } else {

                            try {
                                // The current track's end time is taken as the moment the next
                                // track starts.
                                mNextTrack = new NextTrack(trackData.getEndAtDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                                loop();
                                return;
                            }

                            // Whole seconds, truncated: with 2.5 s left this is 2 and the tracker
                            // fires after 2*1000+3000 = 5000 ms; with under one second left, or an
                            // end time already past, it is 0 or less and the service polls again
                            // instead.
                            if (mNextTrack.secondsUntilStart() > 0) {
                                // Posted before mTrack is replaced so the event carries the
                                // previous track (null the first time) and the new one; being
                                // sticky, it also reaches subscribers that register later.
                                EventBus.getDefault().postSticky(new NewTrackEvent(mTrack, trackData));

                                mTrack = trackData;
                                startTracker();
                            } else {
                                loop();
                            }
                        }
                    } else {
                        loop();
                    }
                }
            });
    }

    /**
     * Retries the fetch after three seconds, but does nothing while a tracker is pending, so the
     * end-of-track fetch is not doubled.
     */
    private void loop() {
        if (!trackIsPlaying) {
            mMetadataHandler.postDelayed(
                    this::getCurrentTrackData,
                    3000);
        }
    }

    private void startTracker() {
        if (mNextTrack != null) {
            trackIsPlaying = true;
            // Waits until the reported end plus three extra seconds before asking again; the
            // runnable clears trackIsPlaying before fetching so the new response is not ignored.
            mMetadataHandler.postDelayed(mMetadataRunnable, mNextTrack.secondsUntilStart() * 1000 + 3000);
        }
    }

    public void initTracker() {
        getCurrentTrackData();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null &&
                intent.getAction() != null &&
                intent.getAction().equals(ACTION_START)) {
            initTracker();
        }
        // If the system kills the service it is not recreated until something starts it again.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registering delivers any sticky RetrieveConnectionEvent already posted, which starts
        // polling right away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the tracker and any pending poll.
        mMetadataHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRetrieveConnectionEvent(RetrieveConnectionEvent event) {
        initTracker();
    }

    /**
     * Holds the moment the next track should begin and reports how far away it is.
     */
    private class NextTrack {
        private Date startedAt;

        NextTrack(Date startedAt) {
            this.startedAt = startedAt;
        }

        long secondsUntilStart() {
            return (startedAt.getTime() - System.currentTimeMillis()) / 1000;
        }

        public Date startedAt() {
            return startedAt;
        }
    }
}
