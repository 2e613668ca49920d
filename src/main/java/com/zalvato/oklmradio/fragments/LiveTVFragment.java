/*
 * Plays a live TV stream in a video view and manages its controls, fullscreen switching and
 * connection state. onViewCreated sizes the view, starts the orientation listener, fetches the SD
 * and HD stream URLs through DataInteractor when online, and creates the Handler that the
 * control-overlay timers use. isPortrait and isLocked are shared between the orientation listener
 * and the fullscreen button, so sensor rotation and manual toggling stay consistent. Sticky
 * EventBus connection events pause playback or trigger a reload. Starting playback also sends
 * RadioService a pause action, and pausing, hiding or backgrounding the fragment pauses the video.
 */
package com.zalvato.oklmradio.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.controllers.DataInteractor;
import com.zalvato.oklmradio.controllers.activities.MainActivity;
import com.zalvato.oklmradio.controllers.events.LostConnectionEvent;
import com.zalvato.oklmradio.controllers.events.RetrieveConnectionEvent;
import com.zalvato.oklmradio.controllers.radio.RadioService;
import com.zalvato.oklmradio.models.TVUrl;
import com.zalvato.oklmradio.utils.BillingDialog;
import com.zalvato.oklmradio.utils.Launcher;
import com.zalvato.oklmradio.utils.NetworkUtils;
import com.zalvato.oklmradio.utils.ScreenUtils;
import com.zalvato.oklmradio.utils.base.BaseFragment;
import com.zalvato.oklmradio.utils.custom.CustomTextView;
import com.zalvato.oklmradio.utils.custom.CustomVideoView;
import com.zalvato.oklmradio.utils.session.Session;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveTVFragment extends BaseFragment {

    @BindView(R.id.no_network) LinearLayout mNoNetwork;
    @BindView(R.id.content) LinearLayout mContent;
    @BindView(R.id.videoView) CustomVideoView mVideoView;
    @BindView(R.id.btn_hd) CustomTextView mBtnHd;
    @BindView(R.id.btn_play_pause) ImageView mBtnPlayPause;
    @BindView(R.id.controls) FrameLayout mControls;
    @BindView(R.id.video_layout) ConstraintLayout mVideoLayout;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    /**
     * Host activity, cast in onCreate; the fragment must be attached to a MainActivity or the cast
     * throws.
     */
    private MainActivity activity;
    public static final String TAG = LiveTVFragment.class.getSimpleName();
    /**
     * isPortrait and isLocked together decide what the orientation listener does. Only
     * switchToLandscape, switchToPortrait and the listener change them.
     */
    private boolean isPortrait = true;
    private boolean isLocked = false;
    /**
     * Stream URLs; stay null until setData receives data with a non-empty SD URL, and switchHdSd
     * does nothing while they are null.
     */
    private TVUrl mUrls = null;
    /**
     * Whether the HD stream is the current one; set to the premium status on load and flipped by
     * switchHdSd.
     */
    private boolean hd = false;
    /**
     * Set false for one second after the overlay is shown, so that further touches during that
     * time are ignored.
     */
    private boolean touchable = true;
    /**
     * Gates playback; when false, pressing play opens the billing dialog instead.
     */
    private boolean playable = true;
    /**
     * Created at the end of onViewCreated; onVideoClicked and playVideo post their delayed tasks
     * to it.
     */
    private Handler mHandler = null;
    private OrientationEventListener orientationEventListener = null;

    /**
     * Asks DataInteractor for the live URLs and loads a stream into the video view. Both callbacks
     * check isAdded() first, because the answer can arrive after the fragment has been detached.
     */
    private void setData(){
            DataInteractor.getLiveTVUrls(new DataInteractor.DataCallback<TVUrl>() {
                @Override
                public void onDataRetrieved(TVUrl data) {
                    if (isAdded()) {
                        if(data != null && !data.getSd().isEmpty()) {
                            mUrls = data;
                            try {
                                // Assigns the premium status to hd and branches on it: premium
                                // sessions get the HD URL and a fully opaque HD button, all others
                                // get the SD URL.
                                if (hd = Session.isPremium()) {
                                    mVideoView.setVideoURI(Uri.parse(data.getHd()));
                                    mBtnHd.setAlpha(1f);
                                } else {
                                    mVideoView.setVideoURI(Uri.parse(data.getSd()));
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        } else {
                            Toast.makeText(activity, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    // Failures while offline show no toast.
                    if(NetworkUtils.isNetworkAvailable() && isAdded())
                        Toast.makeText(activity, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                }
            });
    }

    private void setOrientationListener(){
        // Treats angles from 61 to 299 degrees as landscape and all others as portrait; an angle
        // below 180 selects reverse landscape. With isLocked set after a fullscreen button press,
        // the listener changes no layout until the device reaches the orientation that matches the
        // current state; then it clears the lock. Example: fullscreen pressed at 0°, so isPortrait
        // is false and isLocked is true; readings of 0–60 do nothing; a reading of 90 clears the
        // lock; a later reading of 10 switches back to portrait.
        orientationEventListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {

                // Negative values mean the device is flat or the angle is unknown, so they are
                // skipped.
                if(orientation >= 0) {

                    if(orientation > 60 && orientation < 300 && isPortrait && !isLocked)
                        switchToLandscape(orientation > 60 && orientation < 180);
                    else if(orientation > 60 && orientation < 300 && !isPortrait && isLocked)
                        isLocked = false;
                    else if((orientation <= 60 || orientation >= 300) && !isPortrait && !isLocked)
                        switchToPortrait();
                    else if((orientation <= 60 || orientation >= 300) && isPortrait && isLocked)
                        isLocked = false;

                }

            }

        };

        // The listener is only enabled when the device can report orientation; onResume applies
        // the same check before enabling it again.
        if(orientationEventListener.canDetectOrientation())
            orientationEventListener.enable();
        else
            orientationEventListener.disable();

    }

    /**
     * Sizes the video view to the screen width and the base item height from ScreenUtils; it is
     * the portrait layout that switchToPortrait restores.
     */
    private void setVideoDimension16_9(){
        int width = ScreenUtils.SCREEN_WIDTH, height = ScreenUtils.BASE_ITEM_HEIGHT;
        mVideoView.setNewDimension(width, height);
        mVideoView.getHolder().setFixedSize(height, width);
    }

    /**
     * Toggles between the HD and SD streams and shows the choice through the button alpha, 1 for
     * HD and 0.5 for SD.
     */
    private void switchHdSd(){
        if(isAdded() && mUrls != null) {
            hd = !hd;
            mVideoView.setVideoURI(Uri.parse(hd ? mUrls.getHd() : mUrls.getSd()));
            mBtnHd.setAlpha(hd ? 1f : 0.5f);
        }
    }

    /**
     * Enters fullscreen: black background, no bottom bar or toolbar, fullscreen window flags and a
     * forced landscape orientation. The video is then resized to the display metrics; inverted
     * selects reverse landscape. Only this method and switchToPortrait change isPortrait, and each
     * does so only while the fragment is attached.
     */
    private void switchToLandscape(boolean inverted){
        if(isAdded() && activity != null) {

            mVideoLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));

            activity.hideBottomBar();
            mToolbar.setVisibility(View.GONE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(inverted ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            mVideoView.setNewDimension(displayMetrics.widthPixels, displayMetrics.heightPixels);
            mVideoView.getHolder().setFixedSize(displayMetrics.heightPixels, displayMetrics.widthPixels);
            mVideoView.setLayoutParams(layoutparam);

            isPortrait = false;

        }
    }

    /**
     * Reverses switchToLandscape: transparent background, visible bars, the non-fullscreen flag, a
     * forced portrait orientation and the portrait video size.
     */
    private void switchToPortrait(){
        if(isAdded() && activity != null) {

            mVideoLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));

            activity.showBottomBar();
            mToolbar.setVisibility(View.VISIBLE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            setVideoDimension16_9();

            isPortrait = true;

        }
    }

    @OnClick(R.id.btn_chat)
    public void onChatBtn(View v){
        Launcher.startChatActivity(activity);
    }

    /**
     * One handler serves four views and picks the action by view id.
     */
    @OnClick({R.id.btn_hd, R.id.btn_play_pause, R.id.controls, R.id.btn_fullscreen})
    public void onControls(View v){
        switch (v.getId()){
            case R.id.btn_play_pause:
                // Both playback and quality switching need the network; when offline, they show a
                // toast instead.
                if(NetworkUtils.isNetworkAvailable()) {
                    if (mVideoView.isPlaying())
                        pauseVideo();
                    else {
                        if(playable)
                            playVideo();
                        else
                            BillingDialog.show(activity, 1001);
                    }
                } else
                    Toast.makeText(activity, getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();

                break;
            case R.id.btn_hd:
                if(NetworkUtils.isNetworkAvailable()) {
                    switchHdSd();
                } else
                    Toast.makeText(activity, getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();

                break;

            case R.id.btn_fullscreen:
                if(isPortrait)
                    switchToLandscape(false);
                else
                    switchToPortrait();

                // Locks after a manual toggle so that the orientation listener does not undo it at
                // once; the lock clears once the device is turned to match.
                isLocked = true;

                break;
            case R.id.controls:
                mControls.setVisibility(View.GONE);
                // Tapping the overlay hides it and cancels the pending auto-hide.
                mHandler.removeCallbacks(mControlsRunnable);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_tv, container, false);
        unbinder =  ButterKnife.bind(this, view);

        // Pads the toolbar by the status bar height so that it sits below the status bar.
        mToolbar.setPadding(0, getStatusBarHeight(), 0, 0);

        // When offline at creation, only the no-network panel is shown; onRetrieveConnectionEvent
        // reverses this.
        if(!NetworkUtils.isNetworkAvailable()){
            mNoNetwork.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment is hidden, the listener stops and playback pauses; showing it again
        // re-enables the listener, without the canDetectOrientation check used in onResume.
        if (hidden) {
            orientationEventListener.disable();
            pauseVideo();
        } else
            orientationEventListener.enable();

    }

    /**
     * Sticky, so a connection-loss event posted earlier is delivered as soon as the fragment
     * registers in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLostConnectionEvent(LostConnectionEvent lostConnectionEvent){
        if(mVideoView.isPlaying())
            pauseVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
        orientationEventListener.disable();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(orientationEventListener != null && orientationEventListener.canDetectOrientation())
            orientationEventListener.enable();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRetrieveConnectionEvent(RetrieveConnectionEvent retrieveConnectionEvent){

        // Fetches URLs only if none have loaded yet, for example after starting offline.
        if(mUrls == null)
            setData();

        mVideoView.setVisibility(View.VISIBLE);
        mNoNetwork.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistering in onStop, so events are received
        // only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Shows the hidden overlay on touch and returns true to consume the event. It schedules an
     * auto-hide after 4 seconds and reopens touch handling after 1 second; while the overlay is
     * visible or touches are blocked, it returns false.
     */
    @OnTouch(R.id.videoView)
    public boolean onVideoClicked(){
        if(mControls.getVisibility() == View.GONE && touchable){

            mControls.setVisibility(View.VISIBLE);

            touchable = false;
            mHandler.postDelayed(mControlsRunnable, 4000); // VISIBLE FOR 4 SECONDS
            mHandler.postDelayed(() -> touchable = true, 1000); // IGNORING FURTHER TOUCHES FOR 1 SECOND
            return true;

        } else
            return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setVideoDimension16_9();
        setOrientationListener();

        if(NetworkUtils.isNetworkAvailable()) {
            setData();
        }

        mHandler = new Handler();

    }

    /**
     * Does nothing unless the video is playing, which makes repeated calls from the lifecycle and
     * events harmless.
     */
    public void pauseVideo(){
        if(mVideoView.isPlaying()) {
            mVideoView.pause();
            mBtnPlayPause.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Starts the video, schedules the overlay auto-hide and, while attached, sends RadioService
     * its pause action so that the radio service is paused during TV playback.
     */
    public void playVideo(){
        mVideoView.start();
        mHandler.postDelayed(mControlsRunnable, 4000);
        mBtnPlayPause.setImageResource(R.drawable.ic_pause);
        if(isAdded()) {
            Intent intent = new Intent(this.activity, RadioService.class);
            intent.setAction(RadioService.ACTION_PAUSE);
            this.activity.startService(intent);
        }
    }

    /**
     * RUNNABLES
     * */

    private Runnable mControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if(isAdded() && mVideoView.isPlaying())
                mControls.setVisibility(View.GONE);
        }
    };

}
