package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvato.oklmradio.controllers.activities.MainActivity;
import com.zalvato.oklmradio.controllers.radio.RadioService;
import com.zalvato.oklmradio.controllers.radio.TrackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 17: the start, and back twice to leave. */
@RunWith(Device.Runner.class)
public class StartTest {

    @Test
    public void startShowsTheReplayTabWithTheBottomBarAndRunsTheServices() {
        ActivityController<MainActivity> main = Device.start();
        RecyclerView list = main.get().findViewById(R.id.recycler_view);
        assertTrue(Device.runUntil(10000, () -> list.getAdapter().getItemCount() > 3));

        BottomNavigationView navigation = main.get().findViewById(R.id.navigation);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        assertEquals(4, navigation.getMenu().size());
        assertEquals(R.id.navigation_replay, navigation.getSelectedItemId());
        assertTrue(Device.screenText(main.get()).contains(main.get().getString(R.string.categories)));
        assertTrue(Device.service(TrackService.class).get() != null);
        assertTrue(Device.service(RadioService.class).get() != null);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Device.start().get();
        main.onBackPressed();
        assertEquals(main.getString(R.string.double_tap_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Device.run(2500);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
