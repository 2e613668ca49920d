/*
 * Opens the tweets screen from the radio tab's Twitter button and checks its rows against
 * tweets.json. Only tweets whose text contains oklm, in any case, are expected, sorted by
 * created_at with the newest first. A pull to refresh must swap in a new adapter, end the refresh
 * state and show the same rows again.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvato.oklmradio.controllers.activities.MainActivity;
import com.zalvato.oklmradio.controllers.activities.TweetsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The tweets screen, opened from the radio tab, and its pull to refresh. */
@RunWith(Device.Runner.class)
public class TweetsTest {

    @Test
    public void tweetsScreenShowsTheMatchingTweetsNewestFirstAndReloadsOnPull() throws Exception {
        MainActivity main = Device.start().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_radio);
        // The radio tab builds its content after the selection, so the button is looked up only
        // once it exists.
        assertTrue(Device.runUntil(5000, () -> main.findViewById(R.id.btn_twitter) != null));
        main.findViewById(R.id.btn_twitter).performClick();
        TweetsActivity tweets = Screens.open(TweetsActivity.class);
        RecyclerView list = tweets.findViewById(R.id.recycler_view);

        // The data's tweets about the station (each names it), newest first.
        JSONArray data = new JSONArray(Screens.data("tweets.json"));
        List<JSONObject> matching = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getString("text").toLowerCase().contains("oklm")) matching.add(data.getJSONObject(i));
        }
        // created_at is compared as a string in descending order; a tweet without it gets an empty
        // string and sorts last.
        matching.sort((a, b) -> b.optString("created_at").compareTo(a.optString("created_at")));
        List<String> expected = new ArrayList<>();
        for (JSONObject tweet : matching) expected.add(tweet.getString("text"));
        assertTrue(Device.runUntil(10000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        assertEquals(expected, rows(list));

        RecyclerView.Adapter<?> first = list.getAdapter();
        SwipeRefreshLayout swipe = tweets.findViewById(R.id.swipe_refresh);
        Screens.pull(swipe);
        // A new adapter object shows that the pull reloaded the list instead of keeping the old
        // one.
        assertNotSame(first, list.getAdapter());
        // The refresh state is expected to be off right after the pull; the wait below then covers
        // the rows arriving.
        assertFalse(swipe.isRefreshing());
        assertTrue(Device.runUntil(10000, () -> list.getAdapter().getItemCount() > 0));
        assertEquals(expected, rows(list));
    }

    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is expected to be a LinearLayout whose second child is the text view with
            // the tweet's text; a layout change there breaks these casts.
            texts.add(((TextView) ((LinearLayout) Screens.row(list, i)).getChildAt(1)).getText().toString());
        }
        return texts;
    }
}
