/*
 * Checks how MainActivity's three tabs follow the network, with each test in a fresh process from
 * Device.Runner. Device switches the network and runs the main looper, Screens opens tabs and
 * clicks, and Server fetches what the app should show. One test starts offline, then turns the
 * network on and waits for every tab's content; the other drops the network while the live TV
 * plays.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonElement;
import com.zalvato.oklmradio.controllers.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The replay, TV and radio tabs offline, then back when the network returns. */
@RunWith(Device.Runner.class)
public class ConnectivityTest {

    @Test
    public void lostNetworkShowsOfflineViewsAndRegainedOneBringsTheContentBack() {
        // Turned off before the start, so the requests the app sends at launch fail.
        Device.network(false);
        MainActivity main = Device.start().get();
        View replay = main.findViewById(R.id.container);
        // The replay tab is the one shown at start, and its offline view gets up to 10 s of looper
        // time to appear.
        assertTrue(Device.runUntil(10000, () -> replay.findViewById(R.id.no_network).isShown()));
        View tv = Screens.tab(main, R.id.navigation_tv);
        assertEquals(View.VISIBLE, tv.findViewById(R.id.no_network).getVisibility());
        assertEquals(View.GONE, tv.findViewById(R.id.content).getVisibility());
        View radio = Screens.tab(main, R.id.navigation_radio);
        // Half a second of looper time lets the radio tab settle before its views are read.
        Device.run(500);
        assertEquals(View.VISIBLE, radio.findViewById(R.id.no_network).getVisibility());
        assertEquals(View.GONE, radio.findViewById(R.id.root).getVisibility());

        Device.network(true);
        RecyclerView list = replay.findViewById(R.id.recycler_view);
        VideoView video = tv.findViewById(R.id.videoView);
        TextView title = radio.findViewById(R.id.track_title);
        // One wait of up to 15 s covers all three tabs: more than three replay items, a stream URI
        // set on the video, and the track title shown.
        assertTrue(Device.runUntil(15000, () -> list.getAdapter().getItemCount() > 3 && shadowOf(video).getVideoURIString() != null
                && title.isShown()));
        assertEquals(View.GONE, replay.findViewById(R.id.no_network).getVisibility());
        assertEquals(View.GONE, tv.findViewById(R.id.no_network).getVisibility());
        assertEquals(View.VISIBLE, tv.findViewById(R.id.content).getVisibility());
        assertEquals(View.GONE, radio.findViewById(R.id.no_network).getVisibility());
        List<String> titles = new ArrayList<>();
        // The shown title only has to be among the last three tracks, so a track change between
        // the app's request and this one still passes.
        for (JsonElement track : Server.get(R.string.radioking_api_url, "track/last?limit=3").getAsJsonArray()) {
            titles.add(track.getAsJsonObject().get("title").getAsString());
        }
        assertTrue(titles.contains(title.getText().toString()));
    }

    /** A network lost while the live TV plays pauses it (its controls then stay), and play only says the device is offline. */
    @Test
    public void lostNetworkPausesTheLiveTv() {
        MainActivity main = Device.start().get();
        View tv = Screens.tab(main, R.id.navigation_tv);
        VideoView video = tv.findViewById(R.id.videoView);
        assertTrue(Device.runUntil(10000, () -> shadowOf(video).getVideoURIString() != null));
        Screens.click(tv.findViewById(R.id.btn_play_pause));
        assertTrue(video.isPlaying());

        Device.network(false);
        // Device.network idles the main looper, so the pause has already happened when it returns.
        assertFalse(video.isPlaying());
        // 4100 ms is past the point at which LiveTvTest sees the controls hide after play, yet
        // here they must still show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(View.VISIBLE, tv.findViewById(R.id.controls).getVisibility());
        Screens.click(tv.findViewById(R.id.btn_play_pause));
        assertFalse(video.isPlaying());
        assertEquals(main.getString(R.string.you_are_offline), ShadowToast.getTextOfLatestToast());
    }
}
