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

import java.util.ArrayList;
import java.util.List;

/** Job 3: the playlist screen, a page of 10 videos then the next page when scrolled to the end. */
@RunWith(Device.Runner.class)
public class PlaylistTest {

    @Test
    @SuppressWarnings("unchecked")
    public void playlistShowsItsVideosPageByPage() {
        Device.boot();
        String id = "PLFAkcMgcYwyOwtcvlvOOuG7WbVTfInQBJ";
        List<String> videos = Server.videoIds("playlistItems?playlistId=" + id + "&maxResults=50");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class)
                .putExtra("ID", id).putExtra("TITLE", "All Shows");
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
        assertEquals("All Shows", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        PlaylistFragment fragment = (PlaylistFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        FastItemAdapter<PlaylistVideoItem> adapter = (FastItemAdapter<PlaylistVideoItem>) fragment.mFastAdapter;
        assertTrue(Device.runUntil(10000, () -> adapter.getAdapterItemCount() > 0));
        assertEquals(videos.subList(0, 10), ids(adapter));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(9);
        assertTrue(Device.runUntil(10000, () -> adapter.getAdapterItemCount() > 10));
        assertEquals(videos, ids(adapter));
    }

    private static List<String> ids(FastItemAdapter<PlaylistVideoItem> adapter) {
        List<String> ids = new ArrayList<>();
        for (PlaylistVideoItem item : adapter.getAdapterItems()) ids.add(item.getContent().getSnippet().getId());
        return ids;
    }
}
