/*
 * Tests LastTracksActivity, which pages through past tracks as "title / artist" entries read from
 * its ViewPager adapter. The first test registers itself on EventBus to catch the NewTrackEvent
 * for a track that ends, and compares the pages with the server's tracklist. The other tests steer
 * the network through Device: a gateway that answers with a short canned list, a request held
 * until the screen has stopped, and no network at all.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalvato.oklmradio.adapters.EnchantedPagerAdapter;
import com.zalvato.oklmradio.controllers.activities.LastTracksActivity;
import com.zalvato.oklmradio.controllers.events.NewTrackEvent;
import com.zalvato.oklmradio.models.Track;
import com.zalvato.oklmradio.ws.radioking.RadiokingApiService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The last tracks screen. */
@RunWith(Device.Runner.class)
public class LastTracksTest {

    /**
     * The last NewTrackEvent delivered once this test is registered; null until then.
     */
    private NewTrackEvent change;
    private LastTracksActivity activity;

    /**
     * Only the first test registers this object, so only it ever fills the field.
     */
    @Subscribe
    public void onNewTrack(NewTrackEvent event) {
        change = event;
    }

    /**
     * Milliseconds until the track ends, negative once it has ended; "Z" is appended so the
     * zone-less end time parses as UTC.
     */
    private static long left(Track track) {
        return Instant.parse(track.getEndAt() + "Z").toEpochMilli() - System.currentTimeMillis();
    }

    /**
     * The same "title / artist" form that selected() builds from the two text views, so pages and
     * selection compare as strings.
     */
    private static String name(Track track) {
        return track.getTitle() + " / " + track.getArtist();
    }

    /**
     * Only called after a wait for the adapter, since a null adapter would throw here.
     */
    private List<String> pages() {
        EnchantedPagerAdapter adapter = (EnchantedPagerAdapter) this.<ViewPager>view(R.id.viewpager).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(name(adapter.getItem(i)));
        return names;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private String selected() {
        return this.<TextView>view(R.id.track_title).getText() + " / " + this.<TextView>view(R.id.track_artist).getText();
    }

    @Test
    public void holdsTheTracksBeforeTheCurrentOneOldestFirstAndAppendsTheOneThatEnds() throws Exception {
        Device.start();
        // Opens once the track service has announced the track now playing, with time left.
        assertTrue(Device.runUntil(30000, () -> {
            NewTrackEvent announced = EventBus.getDefault().getStickyEvent(NewTrackEvent.class);
            return announced != null && left(announced.getNewTrack()) > 5000;
        }));
        Track current = EventBus.getDefault().getStickyEvent(NewTrackEvent.class).getNewTrack();
        List<Track> server = RadiokingApiService.createService().getTracklist(22).execute().body();
        ActivityController<LastTracksActivity> controller = Robolectric.buildActivity(LastTracksActivity.class).setup();
        activity = controller.get();
        EventBus.getDefault().register(this);
        assertTrue(Device.runUntil(10000, () -> this.<ViewPager>view(R.id.viewpager).getAdapter() != null));

        // The newest server track is the one now playing, and it is kept out of the expected
        // pages.
        assertEquals(name(current), name(server.get(0)));
        List<String> expected = new ArrayList<>();
        // Jingles are dropped and the rest reversed to oldest first; of the 21 older tracks, 10
        // must remain.
        for (Track track : server.subList(1, server.size())) {
            if (!track.getTitle().startsWith("Jingle")) expected.add(name(track));
        }
        Collections.reverse(expected);
        assertEquals(10, expected.size());
        assertEquals(expected, pages());
        // The last page, index 9, is the selected one.
        assertEquals(expected.get(9), selected());

        // Waits for the current track's remaining time plus 20 s of margin for its end to be
        // announced.
        assertTrue(Device.runUntil(left(current) + 20000, () -> change != null));
        assertEquals(name(current), name(change.getTrack()));
        // The oldest entry drops and the ended track joins at the end, so the list stays at 10
        // with page 9 selected.
        expected.remove(0);
        expected.add(name(current));
        assertEquals(expected, pages());
        assertEquals(9, this.<ViewPager>view(R.id.viewpager).getCurrentItem());
        assertEquals(name(current), selected());

        // Left and shown again, the screen holds the same tracks.
        controller.pause().stop();
        // After the screen is restarted and resumed, half a second later the pages must be the
        // same list as before.
        controller.restart().resume();
        Device.run(500);
        assertEquals(expected, pages());
    }

    @Test
    public void aTrackThatEndsJoinsAShortListAtItsEnd() throws Exception {
        // Every request is answered with the last six tracks, so after the same filtering fewer
        // than 10 pages remain.
        Device.gateway("200 OK", Server.get(R.string.radioking_api_url, "track/last?limit=6").toString());
        activity = Robolectric.buildActivity(LastTracksActivity.class).setup().get();
        assertTrue(Device.runUntil(10000, () -> this.<ViewPager>view(R.id.viewpager).getAdapter() != null));
        // The gateway is closed before the next request, so the current track below comes from the
        // real server.
        Device.direct();
        List<String> expected = pages();
        assertTrue(expected.size() < 10);

        Track ended = RadiokingApiService.createService().getCurrentTrack().execute().body();
        // The pages are read right after the post, with no looper run in between.
        EventBus.getDefault().postSticky(new NewTrackEvent(ended, null));
        expected.remove(0);
        expected.add(name(ended));
        assertEquals(expected, pages());
    }

    @Test
    public void aRequestCancelledWhenTheScreenStopsIsSentAgainWhenItComesBack() {
        // Requests to the radio API's server root wait in the proxy selector until release.
        Device.hold(Device.root(R.string.radioking_api_url));
        ActivityController<LastTracksActivity> controller = Robolectric.buildActivity(LastTracksActivity.class).setup();
        activity = controller.get();
        controller.pause().stop();
        // The held request goes on only after the screen has stopped; a second of looper time
        // without a toast shows the cancelled request is not reported as an error.
        Device.release();
        Device.run(1000);
        assertEquals(0, ShadowToast.shownToastCount());

        controller.restart().resume();
        // Once the screen is back, the request is sent again and must fill at least 10 pages.
        assertTrue(Device.runUntil(10000, () -> this.<ViewPager>view(R.id.viewpager).getAdapter() != null));
        assertTrue(pages().size() >= 10);
    }

    @Test
    public void aFailedRequestShowsTheErrorToast() {
        // The radio host can't be reached.
        Device.network(false);
        activity = Robolectric.buildActivity(LastTracksActivity.class).setup().get();
        assertTrue(Device.runUntil(10000, () -> ShadowToast.shownToastCount() > 0));
        assertEquals(activity.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast());
        // On failure the progress bar is hidden and no adapter is ever set.
        assertEquals(View.GONE, view(R.id.progress_bar).getVisibility());
        assertNull(this.<ViewPager>view(R.id.viewpager).getAdapter());
    }
}
