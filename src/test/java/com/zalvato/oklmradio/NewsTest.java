/*
 * Selects the news tab, reads the posts from the server's news.json, sorts them newest first and
 * checks that the first ten rows show those titles in that order. From those ten rows it then
 * picks three posts: one whose body embeds an iframe, one whose video_url is a relative path and
 * one with neither. It opens each post by tapping its row and checks the article body, the play
 * button and the intent that the button starts. The test method fills posts and list before it
 * calls first, open or play, and those helpers depend on both.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import com.zalvato.oklmradio.controllers.activities.MainActivity;
import com.zalvato.oklmradio.controllers.activities.NewsActivity;
import com.zalvato.oklmradio.controllers.activities.YoutubeActivity;
import com.zalvato.oklmradio.fragments.NewsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The news tab lists the station's posts, and a post opens with its body and its video. */
@RunWith(Device.Runner.class)
public class NewsTest {

    /**
     * The server's posts, sorted newest first, so index i is expected to match adapter position i.
     */
    private final List<JSONObject> posts = new ArrayList<>();
    private RecyclerView list;

    @Test
    public void newsTabListsThePostsNewestFirstAndOpensThem() throws Exception {
        MainActivity main = Device.start().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_news);
        // The fragment and its view appear only after the tab switch is processed, and the lookups
        // below would otherwise get null.
        assertTrue(Device.runUntil(5000, () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewsFragment && f.getView() != null)));
        Fragment news = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsFragment).findFirst().get();
        list = news.getView().findViewById(R.id.recycler_view);
        JSONArray data = new JSONObject(Screens.data("news.json")).getJSONArray("posts");
        for (int i = 0; i < data.length(); i++) posts.add(data.getJSONObject(i));
        // Comparing b to a reverses string order, so the greatest date string comes first;
        // optString gives an empty string for a missing date, which then sorts last.
        posts.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));

        // At least ten rows are needed because both the title check and first() read positions 0
        // to 9.
        assertTrue(Device.runUntil(10000, () -> list.getAdapter().getItemCount() >= 10));
        for (int i = 0; i < 10; i++) {
            // Screens.row creates and binds a fresh holder for the position, so no scrolling is
            // needed here.
            assertEquals(title(posts.get(i)), Screens.text(Screens.row(list, i), R.id.tv_title));
        }

        int youtube = first(p -> p.getString("content").contains("<iframe"));
        NewsActivity article = open(youtube);
        String body = shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        // The text before the first iframe must be kept and every iframe removed, so the article
        // shows the body without the embedded player.
        assertTrue(body.contains(posts.get(youtube).getString("content").split("<iframe")[0]));
        assertFalse(body.contains("<iframe"));
        Intent video = play(article);
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        // With (?s) the dots also match newlines, and the group keeps the word characters and
        // hyphens after "embed/"; for example, ".../embed/ab-1_x?rel=0" gives "ab-1_x", which must
        // equal the ID extra.
        assertEquals(posts.get(youtube).getString("content").replaceAll("(?s).*embed/([\\w-]+).*", "$1"), video.getStringExtra("ID"));
        assertTrue(video.getStringExtra("THUMB").endsWith("/" + posts.get(youtube).getString("slug") + ".png"));

        int other = first(p -> p.getString("video_url").startsWith("/"));
        video = play(open(other));
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // A relative path that starts with "/" replaces the base URL's whole path, so a base path
        // of /api/ and a video_url of /v/1.mp4 resolve to /v/1.mp4 on the same host.
        assertEquals(new URL(new URL(main.getString(R.string.oklm_api_url)), posts.get(other).getString("video_url")).toString(),
                video.getDataString());

        // When no such post exists among the first ten, first() throws an AssertionError and the
        // test fails here.
        int none = first(p -> p.getString("video_url").isEmpty() && !p.getString("content").contains("<iframe"));
        assertEquals(View.GONE, open(none).findViewById(R.id.btn_play).getVisibility());
    }

    private static String title(JSONObject post) throws Exception {
        // Decodes HTML entities such as &amp; so that the expected text matches what the views
        // show.
        return Html.fromHtml(post.getString("title")).toString();
    }

    /**
     * Unlike Predicate, this interface lets the checks throw the JSONException that getString
     * declares.
     */
    private interface PostTest {
        boolean test(JSONObject post) throws Exception;
    }

    /** The first listed post that passes the test. */
    private int first(PostTest test) throws Exception {
        // Only positions 0 to 9 are scanned, which matches the ten rows that the test waits for.
        for (int i = 0; i < 10; i++) if (test.test(posts.get(i))) return i;
        throw new AssertionError("no such post");
    }

    /** A tap on the listed post opens the article, with its title. */
    private NewsActivity open(int position) throws Exception {
        // findViewHolderForAdapterPosition is null for a position that has not been laid out, so
        // the list is scrolled there first.
        list.scrollToPosition(position);
        assertTrue(Device.runUntil(5000, () -> list.findViewHolderForAdapterPosition(position) != null));
        Screens.click(list.findViewHolderForAdapterPosition(position).itemView);
        // Screens.open takes the next intent the app started, checks its class and builds that
        // activity.
        NewsActivity article = Screens.open(NewsActivity.class);
        assertEquals(title(posts.get(position)), Screens.text(article.getWindow().getDecorView(), R.id.tv_title));
        return article;
    }

    private static Intent play(NewsActivity article) {
        View play = article.findViewById(R.id.btn_play);
        // A hidden button would make the click meaningless, so the button must be visible before
        // the tap.
        assertEquals(View.VISIBLE, play.getVisibility());
        Screens.click(play);
        // Reading from the application shadow catches both the YouTube activity intent and the
        // ACTION_VIEW intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
