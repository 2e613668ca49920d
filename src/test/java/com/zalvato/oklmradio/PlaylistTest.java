/*
 * Opens PlaylistActivity for one playlist and reads its fragment's mFastAdapter directly, then
 * compares the items' ids with the ids that Server lists for that playlist. One test checks the
 * first page of ten, then scrolls to the end and checks the full list. The other test holds the
 * YouTube API root, pulls to refresh while the first page is pending, then releases it and expects
 * that page once, with no toast. open() sets videos and activity, so each test must call it first.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.zalvato.oklmradio.adapters.items.PlaylistVideoItem;
import com.zalvato.oklmradio.controllers.activities.PlaylistActivity;
import com.zalvato.oklmradio.fragments.PlaylistFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The playlist screen, a page of 10 videos then the next page when scrolled to the end. */
@RunWith(Device.Runner.class)
public class PlaylistTest {

    /**
     * The same ID is passed as the extra and used in the server query, so the app's playlist and
     * the expected ids match.
     */
    private static final String ID = "PLFAkcMgcYwyOwtcvlvOOuG7WbVTfInQBJ";
    private List<String> videos;
    private PlaylistActivity activity;

    @SuppressWarnings("unchecked")
    private FastItemAdapter<PlaylistVideoItem> open() {
        Device.boot();
        // The query asks for up to 50 ids at once, while the app loads ten at a time; subList(0,
        // 10) needs at least ten.
        videos = Server.videoIds("playlistItems?playlistId=" + ID + "&maxResults=50");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class)
                .putExtra("ID", ID).putExtra("TITLE", "All Shows");
        activity = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
        PlaylistFragment fragment = (PlaylistFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The cast is unchecked: the fragment's adapter field is read as holding PlaylistVideoItem
        // rows.
        return (FastItemAdapter<PlaylistVideoItem>) fragment.mFastAdapter;
    }

    @Test
    public void playlistShowsItsVideosPageByPage() {
        FastItemAdapter<PlaylistVideoItem> adapter = open();
        assertEquals("All Shows", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(Device.runUntil(10000, () -> adapter.getAdapterItemCount() > 0));
        assertEquals(videos.subList(0, 10), ids(adapter));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Position 9 is the last row of the first page, and reaching it is what loads the next
        // page.
        list.scrollToPosition(9);
        assertTrue(Device.runUntil(10000, () -> adapter.getAdapterItemCount() > 10));
        assertEquals(videos, ids(adapter));
    }

    @Test
    public void aPullWhileTheFirstPageLoadsShowsThatPageOnce() {
        // Responses under the YouTube API root are held back, so the first page is still loading
        // when the pull arrives.
        Device.hold(Device.root(R.string.youtube_api_url));
        FastItemAdapter<PlaylistVideoItem> adapter = open();
        Screens.pull(activity.findViewById(R.id.swipe_refresh));
        Device.release();
        assertTrue(Device.runUntil(10000, () -> adapter.getAdapterItemCount() > 0));
        // This extra run gives any second load time to arrive before the items are compared, so a
        // duplicate page would show in the check.
        Device.run(1000);
        assertEquals(videos.subList(0, 10), ids(adapter));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private static List<String> ids(FastItemAdapter<PlaylistVideoItem> adapter) {
        List<String> ids = new ArrayList<>();
        // Each row's id is read from its snippet, the same field that the expected list holds.
        for (PlaylistVideoItem item : adapter.getAdapterItems()) ids.add(item.getContent().getSnippet().getId());
        return ids;
    }
}
