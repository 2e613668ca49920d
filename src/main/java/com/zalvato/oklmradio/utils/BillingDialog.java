/*
 * Builds and shows the premium offer dialog, with paged content linked to tab dots plus buy and
 * close buttons, but only while the session is not premium.
 */
package com.zalvato.oklmradio.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.controllers.BillingManager;
import com.zalvato.oklmradio.utils.custom.CustomTextView;
import com.zalvato.oklmradio.utils.custom.WizardPagerAdapter;
import com.zalvato.oklmradio.utils.session.Session;

public class BillingDialog {

    /**
     * Shows the premium purchase dialog unless the user is already premium
     *
     * @param context Context
     * @param source Purchase source passed to the billing manager
     */
    public static void show(Context context, int source) {

        // A premium user gets no dialog; the call just returns.
        if (!Session.isPremium()) {
            // Create the dialog
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.billing_dialog);

            // getWindow can return null, and then sizing and the transparent background are
            // skipped; otherwise the dialog fills the width and wraps its content height.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Get layout's components
            final WizardPagerAdapter adapter = new WizardPagerAdapter();
            final ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);
            pager.setAdapter(adapter);

            final TabLayout tabLayout = (TabLayout) dialog.findViewById(R.id.tab_layout);
            // Passing true makes the tabs repopulate when the adapter's data changes.
            tabLayout.setupWithViewPager(pager, true);

            final CustomTextView yesButton = (CustomTextView) dialog.findViewById(R.id.yes);
            final CustomTextView noButton = (CustomTextView) dialog.findViewById(R.id.no);

            // Buy button
            yesButton.setOnClickListener(v -> {
                // The dialog closes first, then the purchase starts for the fixed product ID with
                // the caller's source.
                dialog.dismiss();

                BillingManager.getInstance().tryToPurchase("oklm_android_premium", source);
            });

            // Closing is the only effect; no purchase is attempted.
            noButton.setOnClickListener(v -> dialog.dismiss());

            // Show the dialog
            dialog.show();
        }
    }
}
