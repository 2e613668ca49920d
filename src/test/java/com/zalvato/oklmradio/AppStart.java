package com.zalvato.oklmradio;

import com.zalvato.oklmradio.controllers.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * The start of the app in its host (the README's start command, not part of the plain test run):
 * Robolectric creates OKLMApp and launches MainActivity, the device's part runs the services and
 * the main looper for -Dseconds=N (10 by default) while the app talks to the replacement server,
 * then the visible text of the screen is printed.
 */
@RunWith(Device.Runner.class)
public class AppStart {

    @Test
    public void start() {
        ActivityController<MainActivity> main = Device.start();
        Device.run(Long.getLong("seconds", 10) * 1000);
        System.out.println("---- screen ----\n" + Device.screenText(main.get()) + "----------------");
    }
}
