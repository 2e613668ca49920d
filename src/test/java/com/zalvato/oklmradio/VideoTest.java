/*
 * Opens YoutubeActivity with a video id and a thumbnail address and follows its entry. The
 * thumbnail shows first with no player. After the enter transition come the player fragment,
 * naming the video, and a list of related videos. The expected list is built from the test
 * server's related search, keeping only results from the app's own channel, in their order.
 * Clicking a related row must cue that video in the same player with no subscriber throwing. The
 * second test shows that a thumbnail that fails to load still leads to the player.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.mikepenz.fastadapter.FastAdapter;
import com.zalvato.oklmradio.adapters.items.RelatedVideoItem;
import com.zalvato.oklmradio.controllers.activities.YoutubeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The video screen. */
@RunWith(Device.Runner.class)
public class VideoTest {

    /**
     * Filled through onError once the test registers. EventBus posts a SubscriberExceptionEvent
     * when a subscriber throws, so a failure in a callback shows up here instead of being lost.
     */
    private final List<SubscriberExceptionEvent> errors = new ArrayList<>();

    @Subscribe
    public void onError(SubscriberExceptionEvent event) {
        errors.add(event);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void videoScreenCuesTheVideoListsTheChannelsRelatedVideosAndPlaysOneInPlace() {
        Device.boot();
        String id = "Zc2Ab5Pm1Qr";
        String channel = RuntimeEnvironment.getApplication().getString(R.string.youtube_channel_id);
        List<String> related = new ArrayList<>();
        // Five video results related to id; only those whose snippet names the app's channel are
        // kept, so the expected list may be shorter than five.
        for (JsonElement item : Server.get(R.string.youtube_api_url, "search?relatedToVideoId=" + id + "&maxResults=5&type=video")
                .getAsJsonObject().getAsJsonArray("items")) {
            if (item.getAsJsonObject().getAsJsonObject("snippet").get("channelId").getAsString().equals(channel)) {
                related.add(item.getAsJsonObject().getAsJsonObject("id").get("videoId").getAsString());
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeActivity.class).putExtra("ID", id)
                .putExtra("THUMB", "http://127.0.0.1:8787/img/vi/" + id + "/hqdefault.png");
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();

        ImageView thumbnail = activity.findViewById(R.id.thumbnail);
        assertTrue(Device.runUntil(10000, () -> thumbnail.getDrawable() != null));
        // No player fragment exists before the enter transition ends; the thumbnail holds its
        // place.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.player_youtube));
        assertTrue(Device.endEnterTransition(activity));

        // After the transition the thumbnail becomes INVISIBLE, keeping its space. The list must
        // also have bound its first row, since that row is clicked below.
        assertTrue(Device.runUntil(10000, () -> thumbnail.getVisibility() == View.INVISIBLE
                && activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0) != null));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(activity.findViewById(R.id.player_youtube).isShown());
        // YouTubePlayerSupportFragment here labels its panel with the cued id, so finding the id
        // on screen shows the video was cued.
        assertTrue(Device.screenText(activity).contains(id));
        FastAdapter<RelatedVideoItem> adapter = (FastAdapter<RelatedVideoItem>) list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) shown.add(adapter.getItem(i).getContent().getId());
        assertEquals(related, shown);

        EventBus.getDefault().register(this);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // 100 ms lets the cue's posted loading and loaded callbacks run; a subscriber that throws
        // on them lands in errors.
        Device.run(100);
        assertTrue(errors.isEmpty());
        assertTrue(Device.screenText(activity).contains(related.get(0)));
        // The first id is gone from the screen, so the related video took its place in the same
        // player.
        assertFalse(Device.screenText(activity).contains(id));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aThumbnailThatFailsToLoadStillLetsThePlayerCome() {
        Device.boot();
        String id = "Zc2Ab5Pm1Qr";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeActivity.class).putExtra("ID", id)
                .putExtra("THUMB", RuntimeEnvironment.getApplication().getString(R.string.youtube_api_url) + "missing.jpg");
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();

        // Polled for up to 10 s, since a failing load gives no drawable to wait on first, as the
        // first test does.
        assertTrue(Device.runUntil(10000, () -> Device.endEnterTransition(activity)));
        Device.run(500);
        assertTrue(activity.findViewById(R.id.player_youtube).isShown());
        assertTrue(Device.screenText(activity).contains(id));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
