/*
 * Opens the contact mail, the terms page and the privacy page from string resources, and starts
 * the remove-ads purchase dialog. displayPremium draws the premium row from Session. It runs once
 * in onCreate and again on each BillingResultEvent that arrives while the activity is registered
 * on the EventBus, which is between onStart and onStop.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.controllers.events.BillingResultEvent;
import com.zalvato.oklmradio.utils.BillingDialog;
import com.zalvato.oklmradio.utils.session.Session;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Contact, terms, privacy and the remove-ads entry, which shows whether the user is premium.
 */
public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.iv_no_ads) ImageView mIvNoAds;
    @BindView(R.id.tv_no_ads) TextView mTvNoAds;
    @BindView(R.id.iv_arrow) ImageView mIvArrow;

    /**
     * A premium user gets the icon at full opacity, the premium text and no arrow; anyone else
     * gets the icon dimmed to 30% opacity and the arrow shown.
     */
    private void displayPremium() {
        boolean premium = Session.isPremium();
        mIvNoAds.setAlpha(premium ? 1f : 0.3f);
        mTvNoAds.setText(premium ? R.string.settings_premium : R.string.settings_no_ads);
        mIvArrow.setVisibility(premium ? View.GONE : View.VISIBLE);
    }

    /**
     * Refreshes on every result, whatever its request code or outcome, because the state is read
     * from Session and not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillingResultEvent(BillingResultEvent event) {
        displayPremium();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        displayPremium();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events posted while the activity is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @OnClick({R.id.contact, R.id.conditions, R.id.confidential, R.id.no_ads, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact:
                // ACTION_SENDTO with a mailto: URI addresses the contact email from resources, and
                // mail apps handle it.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email))));
                break;

            case R.id.conditions:
                // The terms and privacy pages open in whichever app handles their URLs.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_conditions))));
                break;

            case R.id.confidential:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy))));
                break;

            case R.id.no_ads:
                // 1001 is the request code whose success MainActivity turns into premium.
                BillingDialog.show(this, 1001);
                break;

            case R.id.btn_close:
                onBackPressed();
                break;
        }
    }
}
