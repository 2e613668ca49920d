/*
 * Opens MainActivity without choosing a tab and reads its list. The list holds a categories
 * header, a row with a horizontal list of playlists, a latest-videos header, then one row per
 * video. The expected video ids and playlist titles come from Server queries for the channel and
 * are compared with the adapters' items. The test then taps the first playlist and the first video
 * to check the intents they start, and finally taps a video offline to check the toast and that
 * nothing starts.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mikepenz.fastadapter.FastAdapter;
import com.zalvato.oklmradio.adapters.items.PlaylistItem;
import com.zalvato.oklmradio.adapters.items.VideoItem;
import com.zalvato.oklmradio.controllers.activities.MainActivity;
import com.zalvato.oklmradio.controllers.activities.PlaylistActivity;
import com.zalvato.oklmradio.controllers.activities.YoutubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The replay tab. */
@RunWith(Device.Runner.class)
public class ReplayTest {

    @Test
    @SuppressWarnings("unchecked")
    public void replayTabShowsCategoriesThenLatestVideosAndOpensThem() {
        MainActivity main = Device.start().get();
        String channel = main.getString(R.string.youtube_channel_id);
        // The channel's latest videos, newest first, give the expected order of the video rows.
        List<String> videos = Server.videoIds("search?channelId=" + channel + "&maxResults=50&order=date&type=video");
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Three rows come before the videos, and row 2 must be bound so the headers can be read.
        assertTrue(Device.runUntil(10000, () -> list.getAdapter().getItemCount() == 3 + videos.size()
                && list.findViewHolderForAdapterPosition(2) != null));
        FastAdapter<VideoItem> rows = (FastAdapter<VideoItem>) list.getAdapter();
        assertEquals(main.getString(R.string.categories), ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText());
        assertEquals(main.getString(R.string.last_videos), ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText());
        List<String> shown = new ArrayList<>();
        // Video rows start at position 3, after the two headers and the playlist row.
        for (int i = 3; i < rows.getItemCount(); i++) shown.add(rows.getItem(i).getContent().getId());
        assertEquals(videos, shown);

        // the kept playlists, in the app's order, from the server's answer
        List<String> kept = Arrays.asList("PLFAkcMgcYwyOwtcvlvOOuG7WbVTfInQBJ", "PLFAkcMgcYwyP1ciBo1is3tn-E10N3qYLn",
                "PLFAkcMgcYwyNQVVmcBxv01c5m3aVT5yif", "PLFAkcMgcYwyORW0NwHvj8wv6NsCSrcOzE", "PLFAkcMgcYwyN8W94_wFnNjMKwu3ADE-M_",
                "PLFAkcMgcYwyMfnt9qbTJJJFX9uDIGzbTK", "PLFAkcMgcYwyPib2OPtlrGm4ihRprnUBTc");
        // Titles are placed by each id's index in kept, so the expected list follows the app's
        // order whatever order the server answers in.
        List<String> titles = new ArrayList<>(kept);
        for (JsonElement p : Server.get(R.string.youtube_api_url, "playlists?channelId=" + channel + "&maxResults=50")
                .getAsJsonObject().getAsJsonArray("items")) {
            JsonObject o = p.getAsJsonObject();
            int i = kept.indexOf(o.get("id").getAsString());
            if (i >= 0) titles.set(i, o.getAsJsonObject("snippet").get("title").getAsString());
        }
        // The playlists live in a nested list inside row 1.
        RecyclerView playlists = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_playlist);
        assertTrue(Device.runUntil(10000, () -> playlists.getAdapter() != null
                && playlists.findViewHolderForAdapterPosition(0) != null));
        FastAdapter<PlaylistItem> row = (FastAdapter<PlaylistItem>) playlists.getAdapter();
        List<String> shownTitles = new ArrayList<>();
        for (int i = 0; i < row.getItemCount(); i++) shownTitles.add(row.getItem(i).getContent().getSnippet().getTitle());
        assertEquals(titles, shownTitles);

        // Tapping the first playlist must pass its id and its server title to PlaylistActivity.
        playlists.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent playlist = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals(kept.get(0), playlist.getStringExtra("ID"));
        assertEquals(titles.get(0), playlist.getStringExtra("TITLE"));

        // Row 3 may be off screen, and its holder exists only after it is laid out.
        list.scrollToPosition(3);
        assertTrue(Device.runUntil(5000, () -> list.findViewHolderForAdapterPosition(3) != null));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(videos.get(0), video.getStringExtra("ID"));
        // The thumbnail extra must end with "/<id>/hqdefault.png" for the first video.
        assertTrue(video.getStringExtra("THUMB").endsWith("/" + videos.get(0) + "/hqdefault.png"));

        Device.network(false);
        // With the network off, the same tap shows the offline toast, and since the earlier
        // intents were already taken, no new one may appear.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(main.getString(R.string.you_are_offline), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
