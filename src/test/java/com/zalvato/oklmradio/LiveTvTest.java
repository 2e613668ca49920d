package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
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

/** Job 5: the live TV tab. */
@RunWith(Device.Runner.class)
public class LiveTvTest {

    /** A tap, then what the main thread does at once (ButterKnife's clicks wait for it to take the next). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the tab the bottom bar's item shows. */
    static View tab(MainActivity main, int item) {
        click(main.findViewById(item));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container && !fragment.isHidden()) return fragment.getView();
        }
        throw new AssertionError("no tab shown");
    }

    @Test
    public void liveTvPlaysSdPausesTheRadioSwitchesHdAndFullscreenHidesControlsAndOpensChat() {
        MainActivity main = Device.start().get();
        JsonObject urls = Server.get(R.string.tv_api_url, "urls").getAsJsonObject();
        View tv = tab(main, R.id.navigation_tv);
        VideoView video = tv.findViewById(R.id.videoView);
        assertTrue(Device.runUntil(10000, () -> urls.get("sd").getAsString().equals(shadowOf(video).getVideoURIString())));

        click(tv.findViewById(R.id.btn_play_pause));
        assertTrue(video.isPlaying());
        Intent pause = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RadioService.class.getName(), pause.getComponent().getClassName());
        assertEquals(RadioService.ACTION_PAUSE, pause.getAction());
        View controls = tv.findViewById(R.id.controls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, controls.getVisibility());
        long now = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, controls.getVisibility());

        View hd = tv.findViewById(R.id.btn_hd);
        click(hd);
        assertEquals(urls.get("hd").getAsString(), shadowOf(video).getVideoURIString());
        assertEquals(1f, hd.getAlpha(), 0);
        click(hd);
        assertEquals(urls.get("sd").getAsString(), shadowOf(video).getVideoURIString());
        assertEquals(0.5f, hd.getAlpha(), 0);

        View fullscreen = tv.findViewById(R.id.btn_fullscreen);
        click(fullscreen);
        assertEquals(View.GONE, main.findViewById(R.id.navigation).getVisibility());
        assertEquals(View.GONE, tv.findViewById(R.id.toolbar).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        click(fullscreen);
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation).getVisibility());
        assertEquals(View.VISIBLE, tv.findViewById(R.id.toolbar).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());

        click(tv.findViewById(R.id.btn_chat));
        assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A premium user (the subscription owned, as the start's check finds) gets the HD stream first. */
    @Test
    public void premiumUserGetsHd() {
        IInAppBillingService.Stub.setOwnedSkusForTest(BillingManager.OKLM_PREMIUM);
        MainActivity main = Device.start().get();
        String hd = Server.get(R.string.tv_api_url, "urls").getAsJsonObject().get("hd").getAsString();
        View tv = tab(main, R.id.navigation_tv);
        assertTrue(Device.runUntil(10000, () -> hd.equals(shadowOf((VideoView) tv.findViewById(R.id.videoView)).getVideoURIString())));
        assertEquals(1f, tv.findViewById(R.id.btn_hd).getAlpha(), 0);
    }
}
