/*
 * Application class that installs multidex, keeps itself as a static instance and, in onCreate,
 * runs every startup setup in a fixed order. The instance is stored before any setup step, so code
 * those steps reach can already call getInstance. The private helpers run only from onCreate. They
 * set up crash reporting, Twitter, five API services, AdMob, a connectivity receiver and Batch
 * push, and then Glide's view tag, the session, screen metrics and billing are initialised.
 */
package com.zalvato.oklmradio;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.batch.android.Batch;
import com.batch.android.Config;
import com.bumptech.glide.request.target.ViewTarget;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.zalvato.oklmradio.controllers.BillingManager;
import com.zalvato.oklmradio.controllers.receivers.NetworkChangeReceiver;
import com.zalvato.oklmradio.utils.ScreenUtils;
import com.zalvato.oklmradio.utils.session.Session;
import com.zalvato.oklmradio.ws.oklm.OKLMApiService;
import com.zalvato.oklmradio.ws.radioking.RadiokingApiService;
import com.zalvato.oklmradio.ws.socket_io.SocketApiService;
import com.zalvato.oklmradio.ws.tv.TVApiService;
import com.zalvato.oklmradio.ws.youtube.YoutubeApiService;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.tweetui.TweetUi;

import io.fabric.sdk.android.Fabric;

public class OKLMApp extends MultiDexApplication {

    private static OKLMApp instance = null;

    /**
     * Returns null until onCreate has stored the application object.
     */
    public synchronized static OKLMApp getInstance() {
        return instance;
    }

    private void setUpFabric() {
        Fabric.with(this, new Crashlytics());
    }

    private void setUpTwitter() {
        String key = getString(R.string.twitter_consumer_key);
        String secret = getString(R.string.twitter_consumer_secret);
        TwitterAuthConfig authConfig = new TwitterAuthConfig(key, secret);
        TwitterConfig config = new TwitterConfig.Builder(this)
                .twitterAuthConfig(authConfig)
                .build();
        Twitter.initialize(config);
        // TweetUi.getInstance runs on a new thread, so its setup work stays off the main thread
        // while onCreate continues.
        new Thread(TweetUi::getInstance).start();
    }

    private void setupServices() {
        OKLMApiService.init(this);
        RadiokingApiService.init(this);
        SocketApiService.init(this);
        YoutubeApiService.init(this);
        TVApiService.init(this);
    }

    private void setUpAdMob() {
        MobileAds.initialize(this, getString(R.string.ad_mob_id));
    }

    private void setUpReceivers() {
        // From Android N, CONNECTIVITY_ACTION reaches only receivers registered at runtime. Below
        // N nothing is registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void setUpBatch() {
        Batch.setConfig(new Config("YOUR_BATCH_API_KEY"));
        Batch.Push.setGCMSenderId("YOUR_GCM_SENDER_ID");
        Batch.Push.setSmallIconResourceId(R.drawable.ic_stat_onesignal_default);
        Batch.Push.setNotificationsColor(Color.BLACK);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext and before onCreate, so classes from secondary dex
        // files can load once setup starts.
        MultiDex.install(this);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede the setup calls. ChatMessageItem, for one, reads resources through
        // getInstance.
        instance = this;
        setUpFabric();
        setUpTwitter();
        setupServices();
        setUpAdMob();
        setUpReceivers();
        setUpBatch();
        // Glide keeps its request on each view under this tag id, which leaves the plain view tag
        // free for EnchantedPagerAdapter's setTag.
        ViewTarget.setTagId(R.id.glide_tag);
        Session.init();
        ScreenUtils.init(this);
        BillingManager.getInstance().initialize();
    }
}
