/*
 * Tests the live TV tab, whose stream URLs come from the TV API's "urls" object with "sd" and "hd"
 * entries. One test walks through playback, pausing the radio, auto-hiding controls, the HD
 * toggle, fullscreen and the chat button. The other owns the premium subscription before the start
 * and expects HD first.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.JsonObject;
import com.zalvato.oklmradio.controllers.BillingManager;
import com.zalvato.oklmradio.controllers.activities.ChatActivity;
import com.zalvato.oklmradio.controllers.activities.MainActivity;
import com.zalvato.oklmradio.controllers.radio.RadioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The live TV tab. */
@RunWith(Device.Runner.class)
public class LiveTvTest {

    @Test
    public void liveTvPlaysSdPausesTheRadioSwitchesHdAndFullscreenHidesControlsAndOpensChat() {
        MainActivity main = Device.start().get();
        JsonObject urls = Server.get(R.string.tv_api_url, "urls").getAsJsonObject();
        View tv = Screens.tab(main, R.id.navigation_tv);
        VideoView video = tv.findViewById(R.id.videoView);
        // The stream is loaded when the video's URI equals the SD URL, which is the default for a
        // user without the subscription.
        assertTrue(Device.runUntil(10000, () -> urls.get("sd").getAsString().equals(shadowOf(video).getVideoURIString())));

        Screens.click(tv.findViewById(R.id.btn_play_pause));
        assertTrue(video.isPlaying());
        // The pause intent is read straight from the started-service queue, before any
        // Device.runUntil call drains that queue through runServices.
        Intent pause = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RadioService.class.getName(), pause.getComponent().getClassName());
        assertEquals(RadioService.ACTION_PAUSE, pause.getAction());
        View controls = tv.findViewById(R.id.controls);
        // Idling 3900 ms and then 200 ms more shows that the controls hide between 3.9 s and 4.1 s
        // after play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, controls.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) on the video brings the controls back.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, controls.getVisibility());

        View hd = tv.findViewById(R.id.btn_hd);
        // The HD button toggles: its first click switches to the HD URL at full alpha, and the
        // second goes back to SD at alpha 0.5.
        Screens.click(hd);
        assertEquals(urls.get("hd").getAsString(), shadowOf(video).getVideoURIString());
        assertEquals(1f, hd.getAlpha(), 0);
        Screens.click(hd);
        assertEquals(urls.get("sd").getAsString(), shadowOf(video).getVideoURIString());
        assertEquals(0.5f, hd.getAlpha(), 0);

        View fullscreen = tv.findViewById(R.id.btn_fullscreen);
        // Fullscreen hides the bottom navigation and the toolbar and asks for landscape; a second
        // click restores both views and portrait.
        Screens.click(fullscreen);
        assertEquals(View.GONE, main.findViewById(R.id.navigation).getVisibility());
        assertEquals(View.GONE, tv.findViewById(R.id.toolbar).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        Screens.click(fullscreen);
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation).getVisibility());
        assertEquals(View.VISIBLE, tv.findViewById(R.id.toolbar).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());

        Screens.click(tv.findViewById(R.id.btn_chat));
        assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A premium user (the subscription owned, as the start's check finds) gets the HD stream first. */
    @Test
    public void premiumUserGetsHd() {
        // Set before the start because freshProcess resets the owned SKUs to none.
        IInAppBillingService.Stub.setOwnedSkusForTest(BillingManager.OKLM_PREMIUM);
        MainActivity main = Device.start().get();
        String hd = Server.get(R.string.tv_api_url, "urls").getAsJsonObject().get("hd").getAsString();
        View tv = Screens.tab(main, R.id.navigation_tv);
        // The premium user's first URI is already the HD one, and the HD button shows at full
        // alpha.
        assertTrue(Device.runUntil(10000, () -> hd.equals(shadowOf((VideoView) tv.findViewById(R.id.videoView)).getVideoURIString())));
        assertEquals(1f, tv.findViewById(R.id.btn_hd).getAlpha(), 0);
    }
}
