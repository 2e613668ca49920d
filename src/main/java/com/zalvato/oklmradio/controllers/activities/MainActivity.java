/*
 * Runs the main screen. A bottom navigation bar switches among four tab fragments; each is created
 * on first use and then kept, with fragments hidden and shown in one container. A tab tap goes
 * through the listener to showFragment, which hides the current fragment, asks getFragment for the
 * new one and records the position. onStart registers with EventBus and starts the radio and track
 * services when they are not running. onStop unregisters, and onDestroy unbinds and stops both
 * services. Purchase results come back through onActivityResult and go out on the bus as a
 * BillingResultEvent.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.batch.android.Batch;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.controllers.BillingManager;
import com.zalvato.oklmradio.controllers.events.BillingResultEvent;
import com.zalvato.oklmradio.controllers.events.LostConnectionEvent;
import com.zalvato.oklmradio.controllers.events.RetrieveConnectionEvent;
import com.zalvato.oklmradio.controllers.radio.RadioService;
import com.zalvato.oklmradio.controllers.radio.TrackService;
import com.zalvato.oklmradio.fragments.LiveTVFragment;
import com.zalvato.oklmradio.fragments.NewsFragment;
import com.zalvato.oklmradio.fragments.RadioFragment;
import com.zalvato.oklmradio.fragments.ReplayFragment;
import com.zalvato.oklmradio.utils.EventBusUtils;
import com.zalvato.oklmradio.utils.ServiceUtils;
import com.zalvato.oklmradio.utils.custom.BottomNavigationViewHelper;
import com.zalvato.oklmradio.utils.session.Session;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts four tabs, starts the radio and track services and forwards lifecycle calls to Batch and
 * the billing manager.
 */
@SuppressWarnings("CanBeFinal")
public class MainActivity extends AppCompatActivity {

	/**
	 * Created by loadAd only for non-premium sessions; it is shown as soon as it loads.
	 */
	private             InterstitialAd      mInterstitialAd;
	/**
	 * True for two seconds after a first back press; a second press in that window exits.
	 */
	private             boolean             doubleBackToExitPressedOnce = false;
	private             Toast               doubleTapToast = null;
	/**
	 * The fragment now shown; showFragment hides it before switching, and getFragment replaces it.
	 */
	private             Fragment            mCurrentFragment;
	/**
	 * -1 matches no tab, so the first showFragment call from onCreate always runs.
	 */
	private             int                 mCurrentPosition = -1;
	/**
	 * Cached tab fragment, null until getFragment first creates it; the next three fields work the
	 * same way.
	 */
	private             ReplayFragment      mReplayFragment = null;
	private             LiveTVFragment      mLiveTVFragment = null;
	private             RadioFragment       mRadioFragment = null;
	private             NewsFragment        mNewsFragment = null;
	private             Window              mWindow;
	@BindView(R.id.navigation) BottomNavigationView mNavigation;
	@BindView(R.id.main_content) LinearLayout mMainContent;

	public static final String Broadcast_PLAY_NEW_AUDIO = "com.oklm.oklmradio.PlayNewAudio";
	private RadioService radioService;
	/**
	 * Set only by serviceConnection. onDestroy unbinds only when it is true, and
	 * setUpRadioServices does nothing while it is true.
	 */
	private boolean serviceBound = false;

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder iBinder) {
			// This cast works because the only bindService call, in setUpRadioServices, binds
			// RadioService with this connection.
			RadioService.LocalBinder binder = (RadioService.LocalBinder) iBinder;
			radioService = binder.getService();
			serviceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// radioService keeps its last value; only the flag is cleared.
			serviceBound = false;
		}
	};

	/**
	 * Maps each menu id to tab positions 0 to 3. For an unknown id it returns false, so
	 * BottomNavigationView does not select that item.
	 */
	private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
			= item -> {
				boolean result = true;
				switch (item.getItemId()) {
					case R.id.navigation_replay: {
						showFragment(0, R.string.title_replay); break;
					}
					case R.id.navigation_tv: {
						showFragment(1, R.string.title_tv); break;
					}
					case R.id.navigation_radio: {
						showFragment(2, -1); break;
					}
					case R.id.navigation_news: {
						showFragment(3, R.string.title_news); break;
					}
					default:
						result = false;
				}
				return result;
			};

	/**
	 * Double back to exit
	 */

	@SuppressLint("ShowToast")
	private void doubleBackToExit() {
		// This is the second press within two seconds: the activity finishes, the default back
		// handling runs, and the toast still on screen is cancelled.
		if (doubleBackToExitPressedOnce) {
			finish();
			super.onBackPressed();

			if (doubleTapToast != null) {
				doubleTapToast.cancel();
			}
			return;
		}
		doubleBackToExitPressedOnce = true;

		doubleTapToast = Toast.makeText(this,
				getString(R.string.double_tap_toast), Toast.LENGTH_LONG);
		doubleTapToast.show();

		// Example: a press at 0 s sets the flag, and a press at 1.5 s exits. A press at 2.5 s
		// finds the flag reset and starts over with a new toast.
		new Handler().postDelayed(() -> {
			doubleBackToExitPressedOnce = false;

			if (doubleTapToast != null) {
				doubleTapToast.cancel();
				doubleTapToast = null;
			}
		}, 2000);
	}

	/**
	 * Positions 0 to 3 are created once and reused. The Boolean is true only on that first
	 * creation, telling the caller to add it.
	 */
	private Pair<Fragment, Boolean> getFragment(int position) {
		// Cases 0 to 3 create their fragment when it is null and reuse it after that. Any other
		// position gets a new plain Fragment that is never cached, paired with false.
		final boolean initialization;
		Fragment fragment;
		switch (position) {
			case 0:
				initialization = mReplayFragment == null;
				if (initialization) { mReplayFragment = new ReplayFragment(); }
				fragment = mReplayFragment;
				break;
			case 1:
				initialization = mLiveTVFragment == null;
				if (initialization) { mLiveTVFragment = new LiveTVFragment(); }
				fragment = mLiveTVFragment;
				break;
			case 2:
				initialization = mRadioFragment == null;
				if (initialization) { mRadioFragment = new RadioFragment(); }
				fragment = mRadioFragment;
				break;
			case 3:
				initialization = mNewsFragment == null;
				if (initialization) { mNewsFragment = new NewsFragment(); }
				fragment = mNewsFragment;
				break;
			default:
				initialization = false;
				fragment = new Fragment();
		}

		// Recorded here, so the next showFragment hides whichever fragment this call returned.
		mCurrentFragment = fragment;

		return new Pair<>(fragment, initialization);
	}

	private void loadAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		// The listener is set after the load request has started. onAdLoaded shows the
		// interstitial at once, and the other callbacks do nothing.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mInterstitialAd.show();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) { }
			@Override
			public void onAdOpened() { }
			@Override
			public void onAdLeftApplication() { }
			@Override
			public void onAdClosed() { }
		});
	}

	/**
	 * Check if Service is Already Running
	 */

	private void setUpRadioServices() {
		// Start-up runs only while not bound. RadioService is started and bound only when it is
		// not already running, so a running instance is left as it is. TrackService is started
		// with ACTION_START only when it is not running.
		if (!serviceBound) {
			if (!ServiceUtils.isServiceRunning(RadioService.class, this)) {
				Intent playIntent = new Intent(this, RadioService.class);
				startService(playIntent);
				// startService keeps the service alive apart from the binding; BIND_AUTO_CREATE
				// creates it if needed.
				bindService(playIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			}

			if (!ServiceUtils.isServiceRunning(TrackService.class, this)) {
				Intent trackIntent = new Intent(this, TrackService.class);
				trackIntent.setAction(TrackService.ACTION_START);
				startService(trackIntent);
			}
		}
	}

	private void showFragment(int position, int titleId) {
		// Tapping the tab already shown does nothing.
		if (mCurrentPosition != position) {
			// Position 2, the radio tab, gets a transparent status bar; every other tab gets
			// white.
			setUpStatusBar(mMainContent, position == 2);
			final FragmentManager fragmentManager = getSupportFragmentManager();

			if (mCurrentFragment != null) {
				// Hidden, not removed, so the fragment and its views are kept between switches.
				fragmentManager.beginTransaction().hide(mCurrentFragment).commit();
			}

			final Pair<Fragment, Boolean> fragmentPair = getFragment(position);

			boolean initialization = fragmentPair.second;

			// A fragment is added only on its first creation; later visits just show it again.
			// commitAllowingStateLoss does not throw once state is saved, but the transaction may
			// then be lost on restore.
			if (initialization) {
				fragmentManager.beginTransaction()
						.add(R.id.container, fragmentPair.first, fragmentPair.first.getTag())
						.show(fragmentPair.first)
						.commitAllowingStateLoss();
			}
			else {
				fragmentManager.beginTransaction()
						.show(fragmentPair.first)
						.commitAllowingStateLoss();
			}

			mCurrentPosition = position;
		}
	}

	/**
	 * GONE takes the bar out of the layout, so the content fills its space until showBottomBar
	 * restores it.
	 */
	public void hideBottomBar() {
		mNavigation.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// BillingManager decides between success and error. Both callbacks show a toast and post a
		// BillingResultEvent that carries the request code.
		BillingManager.getInstance().onActivityResult(requestCode, resultCode, data, new BillingManager.BillingCallback() {
			@Override
			public void success() {
				// On success, only request code 1001 marks the session premium and posts; an error
				// is reported for any code.
				if (requestCode == 1001) {
					Session.setPremium(true);
					Toast.makeText(MainActivity.this, R.string.billing_succes, Toast.LENGTH_LONG).show();
					EventBus.getDefault().post(new BillingResultEvent(requestCode, true));
				}
			}

			@Override
			public void error() {
				Toast.makeText(MainActivity.this, R.string.billing_failed, Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new BillingResultEvent(requestCode, false));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back never exits at once; doubleBackToExit needs a second press.
		doubleBackToExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
        mNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
		BottomNavigationViewHelper.disableShiftMode(mNavigation);

		// Opens on tab 0, the replay fragment.
		showFragment(0, -1);

		// Lets the content lay out behind the status bar.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

		// Premium sessions get no interstitial.
		if (!Session.isPremium()) loadAd();
	}

	@Override
	protected void onDestroy() {
		// Both services are stopped with the activity, though onStart starts them with
		// startService. The bind of RadioService ends first.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		stopService(new Intent(this, RadioService.class));
		stopService(new Intent(this, TrackService.class));
		BillingManager.getInstance().unbindService();
		Batch.onDestroy(this);
		super.onDestroy();
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onLostConnectionEvent(LostConnectionEvent event) {
		// Sticky events reach this method again at each register in onStart; on receipt the event
		// is passed to EventBusUtils.removeStickyEvent.
		EventBusUtils.removeStickyEvent(event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Batch.onNewIntent(this, intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hands this activity to the shared BillingManager each time it comes back to the
		// foreground.
		BillingManager.getInstance().setActivity(this);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onRetrieveConnectionEvent(RetrieveConnectionEvent event) {
		EventBusUtils.removeStickyEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered from onStart to onStop. Events posted while the activity is stopped are
		// missed, except sticky ones, which arrive at the next register.
		EventBus.getDefault().register(this);
		Batch.onStart(this);

		// Runs at every start; serviceBound and the running checks keep it from starting a service
		// twice.
		setUpRadioServices();
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		Batch.onStop(this);
		super.onStop();
	}

	public void setUpStatusBar(View rootView, boolean transparent) {
		// The light status bar flag needs API 23 (M); older devices keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int flags = rootView.getSystemUiVisibility(); // get current flag
			int color = transparent ? R.color.transparent : R.color.white;

			// Asks for dark status bar icons; the bit is added to the current flags and never
			// cleared here.
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // use SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag to light

			rootView.setSystemUiVisibility(flags);
			getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
		}
	}

	public void showBottomBar() {
		mNavigation.setVisibility(View.VISIBLE);
	}
}
