/*
 * Drives the settings screen, opened from the main screen's settings button. It checks that the
 * contact, conditions and privacy entries each start an activity with the expected action and
 * data. It then checks that the no-ads row changes from the purchase offer to the premium state
 * once the main activity is handed a successful result for request 1001. The settings field is set
 * at the start of the test and read by both helpers, so they can run only after Screens.open.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalvato.oklmradio.controllers.activities.MainActivity;
import com.zalvato.oklmradio.controllers.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen's entries and the premium state it shows. */
@RunWith(Device.Runner.class)
public class SettingsTest {

    private SettingsActivity settings;

    @Test
    public void settingsEntriesOpenTheirTargetsAndShowThePremiumState() {
        MainActivity main = Device.start().get();
        Screens.click(main.findViewById(R.id.btn_settings));
        settings = Screens.open(SettingsActivity.class);

        assertStarted(R.id.contact, Intent.ACTION_SENDTO, "mailto:" + settings.getString(R.string.contact_email));
        assertStarted(R.id.conditions, Intent.ACTION_VIEW, settings.getString(R.string.url_conditions));
        assertStarted(R.id.confidential, Intent.ACTION_VIEW, settings.getString(R.string.url_privacy));

        assertPremiumShown(false);
        Screens.click(settings.findViewById(R.id.no_ads));
        // With premium off, the no-ads entry opens a dialog. It is dismissed before the premium
        // step so it is not left showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Request code 1001 with RESULT_OK is what turns premium on here. The settings screen,
        // still open, is expected to show the change without being reopened.
        main.onActivityResult(1001, Activity.RESULT_OK, new Intent());
        assertPremiumShown(true);
        // A premium user gets no purchase dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Screens.click(settings.findViewById(R.id.no_ads));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        Screens.click(settings.findViewById(R.id.btn_close));
        assertTrue(settings.isFinishing());
    }

    private void assertStarted(int entry, String action, String data) {
        Screens.click(settings.findViewById(entry));
        // getNextStartedActivity takes the oldest intent not yet read. Each entry is therefore
        // clicked and checked in turn, before the next click.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    private void assertPremiumShown(boolean premium) {
        // Premium shows as a fully opaque icon; any other alpha counts as not premium.
        assertEquals(premium, settings.findViewById(R.id.iv_no_ads).getAlpha() == 1f);
        assertEquals(settings.getString(premium ? R.string.settings_premium : R.string.settings_no_ads),
                Screens.text(settings.getWindow().getDecorView(), R.id.tv_no_ads));
        assertEquals(premium ? View.GONE : View.VISIBLE, settings.findViewById(R.id.iv_arrow).getVisibility());
    }
}
