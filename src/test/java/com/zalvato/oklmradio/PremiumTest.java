/*
 * Checks the premium flow from start to purchase. The stubbed billing service reports owned SKUs
 * before MainActivity starts; Session.isPremium must follow them, and the activity creates its
 * interstitial ad only when the user is not premium, which the test reads by reflection from
 * mInterstitialAd. The test then drives BillingDialog's pager and its yes and no buttons. Finally
 * it feeds onActivityResult with request code 1001 and checks the toasts, the Session flag and the
 * BillingResultEvents on the default EventBus. The test collects those events only after it
 * registers itself.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.android.vending.billing.IInAppBillingService;
import com.zalvato.oklmradio.controllers.BillingManager;
import com.zalvato.oklmradio.controllers.activities.MainActivity;
import com.zalvato.oklmradio.controllers.events.BillingResultEvent;
import com.zalvato.oklmradio.utils.BillingDialog;
import com.zalvato.oklmradio.utils.session.Session;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The purchase check at start, the purchase dialog and results; the ad only without premium. */
@RunWith(Device.Runner.class)
public class PremiumTest {

    /**
     * BillingResultEvents in posting order; the list fills only after register(this) in the last
     * test.
     */
    private final List<BillingResultEvent> events = new ArrayList<>();

    @Subscribe
    public void onBillingResultEvent(BillingResultEvent event) {
        events.add(event);
    }

    @Test
    public void anOwnerIsFoundPremiumAtStartAndGetsNoAd() {
        // The owned SKU must be set before the activity starts, because the purchase check runs at
        // start.
        IInAppBillingService.Stub.setOwnedSkusForTest(BillingManager.OKLM_PREMIUM);
        MainActivity main = Device.start().get();
        assertTrue(Session.isPremium());
        // A null field means the ad was never created for the premium user.
        assertNull(ReflectionHelpers.getField(main, "mInterstitialAd"));
    }

    @Test
    public void anUnpaidUserIsNotPremiumAndGetsTheAd() {
        MainActivity main = Device.start().get();
        assertFalse(Session.isPremium());
        assertNotNull(ReflectionHelpers.getField(main, "mInterstitialAd"));
    }

    @Test
    public void purchaseDialogShowsItsPagesAndYesAsksToBuyNoCloses() {
        MainActivity main = Device.start().get();
        // 1001 is the request code, the same one that the result test passes to onActivityResult.
        BillingDialog.show(main, 1001);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewPager pager = dialog.findViewById(R.id.pager);
        TabLayout dots = dialog.findViewById(R.id.tab_layout);
        // There are three pages with one dot tab each.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getTabCount());
        pager.setCurrentItem(2);
        // Moving the pager to its last page selects the matching tab, so the dots follow the
        // pager.
        assertEquals(2, dots.getSelectedTabPosition());
        Screens.click(dialog.findViewById(R.id.no));
        assertFalse(dialog.isShowing());

        // A fresh dialog is shown because the no button dismissed the first one.
        BillingDialog.show(main, 1001);
        dialog = ShadowDialog.getLatestDialog();
        Screens.click(dialog.findViewById(R.id.yes));
        assertFalse(dialog.isShowing());
        // The bound billing service answers without a buy intent: no purchase screen and no error.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(Session.isPremium());
    }

    @Test
    public void purchaseResultsTurnIntoPremiumOrTheFailure() {
        MainActivity main = Device.start().get();
        EventBus.getDefault().register(this);
        // A cancelled result shows the failure toast and leaves premium off.
        main.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent());
        assertEquals(main.getString(R.string.billing_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(Session.isPremium());
        // An OK result, even with an empty intent, shows the success toast and turns premium on.
        main.onActivityResult(1001, Activity.RESULT_OK, new Intent());
        assertEquals(main.getString(R.string.billing_succes), ShadowToast.getTextOfLatestToast());
        assertTrue(Session.isPremium());
        // One event is posted per result, in order, and the success event carries the request code
        // back.
        assertEquals(2, events.size());
        assertFalse(events.get(0).isSuccess());
        assertTrue(events.get(1).isSuccess());
        assertEquals(1001, events.get(1).getRequestCode());
    }
}
