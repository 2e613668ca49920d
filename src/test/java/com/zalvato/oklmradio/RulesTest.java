/*
 * Tests rules on the classes directly rather than through screens. It checks how
 * NewsUtils.hasVideo chooses between a post's video_url and an iframe's src and flags YouTube, and
 * how removeIframe strips iframes. It checks that DataInteractor.getFilteredPlaylists leaves no
 * gap when a kept playlist is missing. It also checks that Session values survive a fresh read of
 * shared preferences and that connection changes are posted as sticky EventBus events.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import com.zalvato.oklmradio.controllers.DataInteractor;
import com.zalvato.oklmradio.controllers.events.LostConnectionEvent;
import com.zalvato.oklmradio.controllers.events.RetrieveConnectionEvent;
import com.zalvato.oklmradio.utils.oklm.NewsUtils;
import com.zalvato.oklmradio.models.youtube.Playlist;
import com.zalvato.oklmradio.utils.session.Session;
import com.zalvato.oklmradio.ws.youtube.YoutubeApiService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Rules that the screen tests don't reach. */
@RunWith(Device.Runner.class)
public class RulesTest {

    @Test
    public void newsUtilsFindsThePostsVideoAndRemovesTheIframes() {
        String youtubeIframe = "<p>a</p><iframe width=\"560\" src=\"https://www.youtube.com/embed/Fk8Dw3Ro9Op\"></iframe><p>b</p>";
        // With an empty video_url, the id after "embed/" in the iframe is returned, flagged as
        // YouTube.
        assertVideo("Fk8Dw3Ro9Op", true, NewsUtils.hasVideo("", youtubeIframe));
        // video_url comes before the body's iframe.
        assertVideo("Zc2Ab5Pm1Qr", true, NewsUtils.hasVideo("https://www.youtube.com/watch?v=Zc2Ab5Pm1Qr", youtubeIframe));
        // A non-YouTube video_url is returned whole, flagged false.
        assertVideo("http://host/v.mp4", false, NewsUtils.hasVideo("http://host/v.mp4", "<p>a</p>"));
        // A null video_url is accepted, and an uppercase tag with single quotes is still found;
        // its non-YouTube src is returned whole with false.
        assertVideo("https://player.vimeo.com/video/7", false,
                NewsUtils.hasVideo(null, "<IFRAME SRC='https://player.vimeo.com/video/7'></IFRAME>"));
        // With no video at all, both the id and the flag come back as null and false.
        assertVideo(null, false, NewsUtils.hasVideo(null, "<p>a</p>"));

        assertEquals("<p>a</p><p>b</p>", NewsUtils.removeIframe(youtubeIframe));
        // Uppercase, self-closing and multi-line iframes are all removed, and the surrounding
        // paragraphs stay.
        assertEquals("<p>a</p><p></p>", NewsUtils.removeIframe("<p>a</p><IFRAME src='x'/><p><iframe src='y'>\n</iframe></p>"));
        assertEquals("<p>a</p>", NewsUtils.removeIframe("<p>a</p>"));
    }

    private static void assertVideo(String id, boolean youtube, Pair<String, Boolean> video) {
        assertEquals(id, video.first);
        // first holds the id or URL, and second holds the YouTube flag.
        assertEquals(youtube, video.second);
    }

    @Test
    public void aPlaylistThatTheChannelLacksLeavesNoGapInTheReplayRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Playlist> channel = YoutubeApiService.createService().getPlaylists(app.getString(R.string.google_api_key),
                app.getString(R.string.youtube_channel_id), "snippet,contentDetails", "50").execute().body().getItems();
        List<Playlist> shown = DataInteractor.getFilteredPlaylists(channel);
        // The first shown playlist is removed from the channel's answer; the filter must then
        // return the remaining shown playlists in the same order, with no gap.
        channel.remove(shown.get(0));
        assertEquals(shown.subList(1, shown.size()), DataInteractor.getFilteredPlaylists(channel));
    }

    @Test
    public void sessionOutlastsARestart() throws Exception {
        Session.init();
        // The sender id created at init must come back unchanged after the reload.
        String sender = Session.getSenderId();
        Session.setPremium(true);
        Session.setUserName("Zoe");
        // A new process: the preferences are read again from their file.
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        // Clearing this cache makes the next getSharedPreferences read the file again instead of
        // reusing the loaded values.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        Session.init();
        assertEquals(sender, Session.getSenderId());
        assertTrue(Session.isPremium());
        assertEquals("Zoe", Session.getUserName());
    }

    @Test
    public void networkChangesArePostedAsStickyEvents() {
        Device.network(false);
        assertNotNull(EventBus.getDefault().getStickyEvent(LostConnectionEvent.class));
        // Going offline posts only the lost-connection sticky event.
        assertNull(EventBus.getDefault().getStickyEvent(RetrieveConnectionEvent.class));
        Device.network(true);
        assertNotNull(EventBus.getDefault().getStickyEvent(RetrieveConnectionEvent.class));
    }
}
