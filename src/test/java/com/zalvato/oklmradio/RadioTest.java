/*
 * Opens the radio tab of MainActivity and checks through its views the current track, the play
 * toggle with its progress spinner, the HD button, sharing, and the buttons that open the tweets
 * and last-tracks screens. The test registers itself on the EventBus before start, so it catches
 * the NewTrackEvent and RadioQualityChangeEvent that the app posts; track and qualityChanged let
 * the assertions wait for those events. With the network off, a second test checks that each
 * button shows the offline toast and starts nothing.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvato.oklmradio.controllers.activities.LastTracksActivity;
import com.zalvato.oklmradio.controllers.activities.MainActivity;
import com.zalvato.oklmradio.controllers.activities.TweetsActivity;
import com.zalvato.oklmradio.controllers.events.NewTrackEvent;
import com.zalvato.oklmradio.controllers.events.RadioQualityChangeEvent;
import com.zalvato.oklmradio.controllers.radio.RadioService;
import com.zalvato.oklmradio.models.Track;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The radio tab. */
@RunWith(Device.Runner.class)
public class RadioTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    /**
     * Latest track posted by the app; null until the first NewTrackEvent.
     */
    private Track track;
    /**
     * Set by any quality change event and never reset within a test.
     */
    private boolean qualityChanged;

    @Subscribe
    public void onNewTrack(NewTrackEvent event) {
        track = event.getNewTrack();
    }

    @Subscribe
    public void onQualityChange(RadioQualityChangeEvent event) {
        qualityChanged = true;
    }

    @Before
    public void openRadioTab() {
        // Registering before the activity starts keeps an event posted during startup from being
        // missed.
        EventBus.getDefault().register(this);
        main = Device.start().get();
        view(R.id.navigation_radio).performClick();
        // The share button exists only once the radio tab's view is in place.
        assertTrue(Device.runUntil(5000, () -> view(R.id.btn_share) != null));
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) main.findViewById(id);
    }

    private void click(int id) {
        Screens.click(view(id));
    }

    private void assertOpens(int button, Class<?> screen) {
        click(button);
        // getNextStartedActivity removes the intent it returns, so each call checks only the
        // screen that its own tap started.
        assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheTrackPlaysSwitchesQualitySharesAndOpensTheScreens() {
        TextView title = view(R.id.track_title);
        ImageView cover = view(R.id.track_cover), background = view(R.id.iv_background);
        // Waits for both the posted track and the background image, since the texts and the cover
        // are checked against them.
        assertTrue(Device.runUntil(15000, () -> track != null && background.getDrawable() != null));
        assertEquals(track.getTitle(), title.getText().toString());
        assertEquals(track.getArtist(), ((TextView) view(R.id.track_artist)).getText().toString());
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);

        ImageView toggle = view(R.id.btn_toggle);
        View progress = view(R.id.progress);
        click(R.id.btn_toggle);
        // peek leaves the service intent queued; the tap must start the service with ACTION_PLAY.
        assertEquals(RadioService.ACTION_PLAY, shadowOf(app).peekNextStartedService().getAction());
        // While the stream loads, the spinner shows and the toggle is hidden.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, toggle.getVisibility());
        assertTrue(Device.runUntil(5000, () -> toggle.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, progress.getVisibility());
        // Once playing, the toggle comes back showing the pause icon.
        assertEquals(R.drawable.ic_pause, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        click(R.id.btn_hd);
        // The HD button is dimmed to 0.5 at once, before the quality event arrives.
        assertEquals(0.5f, view(R.id.btn_hd).getAlpha(), 0f);
        assertTrue(Device.runUntil(5000, () -> qualityChanged));
        assertEquals(View.GONE, progress.getVisibility());

        click(R.id.btn_share);
        // The share tap starts a chooser whose EXTRA_INTENT holds the actual share intent with the
        // text and the image stream.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.radio_share, track.getArtist(), track.getTitle()),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.zalvato.oklmradio.provider", share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getAuthority());

        assertOpens(R.id.btn_twitter, TweetsActivity.class);
        assertOpens(R.id.btn_playlist, LastTracksActivity.class);
    }

    @Test
    public void offlineEachButtonShowsTheOfflineToastInstead() {
        Device.network(false);
        int shown = ShadowToast.shownToastCount();
        int[] buttons = {R.id.btn_toggle, R.id.btn_hd, R.id.btn_twitter, R.id.btn_playlist};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            // Each tap must add exactly one toast: after tap i the count is the starting count
            // plus i + 1.
            assertEquals(shown + i + 1, ShadowToast.shownToastCount());
            assertEquals(main.getString(R.string.you_are_offline), ShadowToast.getTextOfLatestToast());
        }
        // The HD button keeps full alpha because the offline tap did not switch quality.
        assertEquals(1f, view(R.id.btn_hd).getAlpha(), 0f);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).peekNextStartedService());
    }
}
