/*
 * Starts RadioService through intents and EventBus posts and watches it from two sides. The create
 * listener collects the shadow of each MediaPlayer in creation order, and the service's state and
 * quality events are recorded as short strings. runUntilEvents waits for a given number of events,
 * checks their exact order and then clears them, so each step sees only its own events. Quality
 * toggles are checked against the HD and SD stream URLs from string resources.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import com.zalvato.oklmradio.controllers.events.RadioQualityChangeEvent;
import com.zalvato.oklmradio.controllers.events.RadioStateChangeEvent;
import com.zalvato.oklmradio.controllers.events.RadioToggleQualityEvent;
import com.zalvato.oklmradio.controllers.radio.RadioService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The radio service plays, pauses and switches quality, reporting through events. */
@RunWith(Device.Runner.class)
public class RadioServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadows in creation order: index 0 is the first player and index 1 is the player made after
     * a toggle.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onState(RadioStateChangeEvent e) {
        // Loading is checked first, so an event with both loading and playing set is recorded as
        // "loading".
        events.add(e.isLoading() ? "loading" : e.isPlaying() ? "playing" : "stopped");
    }

    @Subscribe
    public void onQuality(RadioQualityChangeEvent e) {
        events.add("quality");
    }

    @Before
    public void setUp() {
        // The listener is set before boot so that no player created afterwards is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Device.boot();
        EventBus.getDefault().register(this);
    }

    private void send(String action) {
        app.startService(new Intent(app, RadioService.class).setAction(action));
        // Device.runServices follows each start so the service handles the intent before the test
        // checks events.
        Device.runServices();
    }

    private DataSource stream(int setting) {
        // The stream is built from the same string resource that names the URL, so it equals the
        // player's source when the service plays that stream.
        return DataSource.toDataSource(app.getString(setting));
    }

    private void runUntilEvents(String... expected) {
        // The result of the wait is not asserted; the exact-list assertion below fails if events
        // are missing or extra.
        Device.runUntil(5000, () -> events.size() >= expected.length);
        assertEquals(List.of(expected), events);
        events.clear();
    }

    @Test
    public void playsTheHdStreamSwitchesToSdWhilePlayingAndPauses() {
        send(RadioService.ACTION_PLAY);
        runUntilEvents("loading", "playing");
        // With no toggle yet, playback uses the HD stream.
        assertEquals(stream(R.string.radio_stream_hd), players.get(0).getDataSource());
        assertEquals(STARTED, players.get(0).getState());

        EventBus.getDefault().post(new RadioToggleQualityEvent());
        // A toggle while playing releases the old player (END) and creates a new one on SD,
        // reporting loading, playing, then quality.
        runUntilEvents("loading", "playing", "quality");
        assertEquals(END, players.get(0).getState());
        assertEquals(stream(R.string.radio_stream_sd), players.get(1).getDataSource());
        assertEquals(STARTED, players.get(1).getState());

        // Pausing releases the player instead of keeping it.
        send(RadioService.ACTION_PAUSE);
        runUntilEvents("stopped");
        assertEquals(END, players.get(1).getState());
    }

    @Test
    public void aToggleWhileStoppedReportsAtOnceThenPlaysSdAndAPlayerErrorReportsStopped() {
        // While stopped, the quality event arrives during the post itself, so it is asserted
        // without waiting, and no player is created.
        EventBus.getDefault().post(new RadioToggleQualityEvent());
        assertEquals(List.of("quality"), events);
        events.clear();

        send(RadioService.ACTION_PLAY);
        runUntilEvents("loading", "playing");
        // The first player plays SD because the earlier toggle switched the quality.
        assertEquals(stream(R.string.radio_stream_sd), players.get(0).getDataSource());

        // A server-died error makes the service report stopped and release that player.
        players.get(0).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        runUntilEvents("stopped");
        assertEquals(END, players.get(0).getState());
    }
}
