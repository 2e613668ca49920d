/*
 * Runs TrackService against the test server's schedule. Every NewTrackEvent it posts on the
 * default EventBus is collected into events through the onNewTrack subscriber, which each test
 * registers. The first test checks that the first event has no previous track and that the second
 * arrives after the current track's end, skipping the jingle. It also checks that no third event
 * follows soon after. The second test has Device.gateway answer the first poll with each prepared
 * failure. It checks that the service still announces a track once traffic goes direct, and that a
 * service destroyed during the failure posts nothing.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvato.oklmradio.controllers.events.NewTrackEvent;
import com.zalvato.oklmradio.controllers.radio.TrackService;
import com.zalvato.oklmradio.models.Track;
import com.zalvato.oklmradio.ws.radioking.RadiokingApiService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/** The track service announces the current track, then the next, never a jingle. */
@RunWith(Device.Runner.class)
public class TrackServiceTest {

    private final List<NewTrackEvent> events = new ArrayList<>();

    @Subscribe
    public void onNewTrack(NewTrackEvent event) {
        events.add(event);
    }

    // The schedule (stubs/server/data/tracks.json) plays a jingle between every two tracks, so the
    // test waits for the current track to end and sees the jingle after it skipped.
    @Test
    public void announcesTheCurrentTrackThenTheNextOneButNotTheJingleBetween() throws Exception {
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, TrackService.class).setAction("com.oklm.action.START"));
        assertTrue(Device.runUntil(20000, () -> events.size() == 1));
        Track first = events.get(0).getNewTrack();
        assertNull(events.get(0).getTrack());
        assertSame(first, EventBus.getDefault().getStickyEvent(NewTrackEvent.class).getNewTrack());

        // Waits until 20 s past the first track's end. For example, a track ending 90 000 ms from
        // now gives a wait of 110 000 ms.
        long wait = first.getEndAtDate().getTime() - System.currentTimeMillis() + 20000;
        assertTrue(Device.runUntil(wait, () -> events.size() == 2));
        assertSame(first, events.get(1).getTrack());
        // As the assertions read it, index 0 is the track now playing, 1 the jingle that was
        // skipped, and 2 the track announced first.
        List<Track> server = RadiokingApiService.createService().getTracklist(3).execute().body();
        assertEquals(server.get(0).getTitle(), events.get(1).getNewTrack().getTitle());
        assertEquals(server.get(0).getEndAt(), events.get(1).getNewTrack().getEndAt());
        assertTrue(server.get(1).getTitle().startsWith("Jingle"));
        assertEquals(server.get(2).getTitle(), first.getTitle());
        assertEquals(server.get(2).getEndAt(), first.getEndAt());
        // One more second must bring no third event, so the new track is announced only once.
        Device.run(1000);
        assertEquals(2, events.size());
    }

    // A poll that fails (a dropped request, an error answer, a track whose end can't be read) is
    // made again 3 s later, and the service then announces the current track; a destroyed service
    // polls no more.
    @Test
    public void aFailedPollIsMadeAgainUntilTheServiceIsDestroyed() throws Exception {
        EventBus.getDefault().register(this);
        JsonObject song = null;
        // Keeps the last non-jingle track of the three, then gives it an end_at that cannot be
        // read as a date.
        for (JsonElement track : Server.get(R.string.radioking_api_url, "track/last?limit=3").getAsJsonArray()) {
            if (!track.getAsJsonObject().get("title").getAsString().startsWith("Jingle")) song = track.getAsJsonObject();
        }
        song.addProperty("end_at", "soon");
        // The three failures named above, in order, each as a status line and a body for
        // Device.gateway: both null, a 503 with an empty object, and a 200 carrying the edited
        // track.
        String[][] answers = {{null, null}, {"503 Service Unavailable", "{}"}, {"200 OK", song.toString()}};
        for (String[] answer : answers) {
            events.clear();
            Device.gateway(answer[0], answer[1]);
            ServiceController<TrackService> service = start();
            // One second lets the first poll meet the failing answer before traffic goes direct,
            // so the announcement can only come from a later poll.
            Device.run(1000);
            Device.direct();
            assertTrue(Device.runUntil(20000, () -> events.size() == 1));
            service.destroy();
        }

        events.clear();
        Device.gateway(null, null);
        // Here the service is destroyed while the failing answer is still in place. The 5 s that
        // follow cover more than one 3 s retry delay, so a retry still scheduled would have posted
        // by then.
        ServiceController<TrackService> service = start();
        Device.run(1000);
        service.destroy();
        Device.direct();
        Device.run(5000);
        assertTrue(events.isEmpty());
    }

    private static ServiceController<TrackService> start() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildService(TrackService.class, new Intent(app, TrackService.class).setAction("com.oklm.action.START"))
                .create().startCommand(0, 1);
    }
}
