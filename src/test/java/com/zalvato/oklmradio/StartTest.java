/*
 * Starts the main activity and checks its first screen: the replay list filled past three items,
 * the bottom bar with four entries and replay selected, the categories heading, a bound radio
 * service and a sticky track event. The second test checks the exit rule. One back press only
 * shows a toast, and after 2.5 s a press counts as a first press again. Two quick presses finish
 * the activity, and destroying it must then drop its service connection.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ServiceConnection;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvato.oklmradio.controllers.activities.MainActivity;
import com.zalvato.oklmradio.controllers.events.NewTrackEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The start, and back twice to leave. */
@RunWith(Device.Runner.class)
public class StartTest {

    @Test
    public void startShowsTheReplayTabWithTheBottomBarAndRunsTheServices() {
        ActivityController<MainActivity> main = Device.start();
        RecyclerView list = main.get().findViewById(R.id.recycler_view);
        // The list fills after start, so the check waits up to 10 s for it rather than reading it
        // at once.
        assertTrue(Device.runUntil(10000, () -> list.getAdapter().getItemCount() > 3));

        BottomNavigationView navigation = main.get().findViewById(R.id.navigation);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        assertEquals(4, navigation.getMenu().size());
        assertEquals(R.id.navigation_replay, navigation.getSelectedItemId());
        assertTrue(Device.screenText(main.get()).contains(main.get().getString(R.string.categories)));
        // RadioService is bound, and TrackService runs: it announces the station's current track.
        assertTrue(ReflectionHelpers.<Boolean>getField(main.get(), "serviceBound"));
        // The event is sticky, so it is found even if it was posted before this check; up to 15 s
        // is allowed.
        assertTrue(Device.runUntil(15000, () -> EventBus.getDefault().getStickyEvent(NewTrackEvent.class) != null));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        ActivityController<MainActivity> controller = Device.start();
        MainActivity main = controller.get();
        main.onBackPressed();
        assertEquals(main.getString(R.string.double_tap_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2.5 s is past the two-second window, so the next press counts as a first press again and
        // does not finish the activity.
        Device.run(2500);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Gone, the activity no longer holds its bind of the radio service.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The connection is read by field name, so renaming serviceConnection or serviceBound in
        // MainActivity breaks these tests.
        ServiceConnection radio = ReflectionHelpers.getField(main, "serviceConnection");
        assertTrue(app.getBoundServiceConnections().contains(radio));
        // Finishing alone leaves the bind in place, as checked just above; only the destroy step
        // of the lifecycle is expected to remove it.
        controller.pause().stop().destroy();
        assertFalse(app.getBoundServiceConnections().contains(radio));
    }
}
