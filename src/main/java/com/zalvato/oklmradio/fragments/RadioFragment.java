/*
 * Main radio player screen: it shows the current track's cover, title and artist over a blurred
 * copy of the cover, plus buttons for play/pause, quality, share, tweets and recent tracks.
 * Control flows both ways. Clicks send ACTION_PLAY or ACTION_PAUSE intents to RadioService, or
 * post RadioToggleQualityEvent. Sticky EventBus events (new track, state change, quality change,
 * connection restored) update the views on the main thread. The fragment receives events only
 * between onStart and onStop. isPlaying, mTrack and mCurrentCover keep the last received state, so
 * clicks and sharing can act on it.
 */
package com.zalvato.oklmradio.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvato.oklmradio.OKLMApp;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.controllers.activities.LastTracksActivity;
import com.zalvato.oklmradio.controllers.activities.TweetsActivity;
import com.zalvato.oklmradio.controllers.events.NewTrackEvent;
import com.zalvato.oklmradio.controllers.events.RadioQualityChangeEvent;
import com.zalvato.oklmradio.controllers.events.RadioStateChangeEvent;
import com.zalvato.oklmradio.controllers.events.RadioToggleQualityEvent;
import com.zalvato.oklmradio.controllers.events.RetrieveConnectionEvent;
import com.zalvato.oklmradio.controllers.radio.RadioService;
import com.zalvato.oklmradio.models.Track;
import com.zalvato.oklmradio.utils.NetworkUtils;
import com.zalvato.oklmradio.utils.base.BaseFragment;
import com.zalvato.oklmradio.utils.custom.BlurBuilder;
import com.zalvato.oklmradio.utils.custom.CustomTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioFragment extends BaseFragment {

  public static final String TAG = RadioFragment.class.getSimpleName();

  @BindView(R.id.track_cover)
  ImageView mTrackCover;
  @BindView(R.id.track_title)
  TextView mTrackTitle;
  @BindView(R.id.track_artist)
  TextView mTrackArtist;
  @BindView(R.id.btn_toggle)
  ImageView mBtnToggle;
  @BindView(R.id.iv_background)
  ImageView mBackground;
  @BindView(R.id.no_network)
  LinearLayout mNoNetwork;
  @BindView(R.id.btn_share)
  ImageView btnShare;
  @BindView(R.id.btn_twitter)
  ImageView btnTwitter;
  @BindView(R.id.btn_playlist)
  ImageView btnPlaylist;
  @BindView(R.id.base_layout)
  LinearLayout mBaseLayout;
  @BindView(R.id.loader)
  ProgressBar mLoader;
  @BindView(R.id.root)
  RelativeLayout root;
  @BindView(R.id.btn_hd)
  CustomTextView mBtnHd;
  @BindView(R.id.cover)
  CardView cover;
  @BindView(R.id.progress)
  ProgressBar mProgress;

  /**
   * isPlaying mirrors the last RadioStateChangeEvent and decides between the pause and play
   * actions. isHd only tracks the local state of the quality button and starts as true.
   */
  private boolean isPlaying = false, isHd = true;
  private Track mTrack = null;
  /**
   * Last cover bitmap delivered by Glide, kept so onClickShare can attach it without loading it
   * again.
   */
  private Bitmap mCurrentCover = null;


  /**
   * A null track leaves every view unchanged.
   */
  private void displayTrackInfo(Track track) {

    if (track != null) {
      // Only the first track received swaps the loader for the track layout; later tracks find the
      // layout already visible.
      if (mBaseLayout.getVisibility() != View.VISIBLE) {
        mLoader.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);
      }
      // The cover loads asynchronously, so the title and artist below appear before the image
      // arrives.
      Glide.with(this).asBitmap().load(track.getCover()).into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
          mCurrentCover = resource;
          mTrackCover.setImageBitmap(resource);
          // The blurred background is produced only on API 17 and above; on older devices the
          // background image is left as it was.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mBackground.setImageBitmap(BlurBuilder.blur(getContext(), resource));
          }
        }
      });

      mTrackArtist.setText(track.getArtist());
      mTrackTitle.setText(track.getTitle());
    }
  }

  /**
   * The spinner and the toggle button are exclusive: exactly one of the two is visible.
   */
  private void showProgress(boolean show) {
    mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    mBtnToggle.setVisibility(!show ? View.VISIBLE : View.GONE);
  }

  private void updateToggleButton() {
    mBtnToggle.setImageDrawable(ContextCompat.getDrawable(getActivity(), isPlaying ? R.drawable.ic_pause : R.drawable.ic_play));
  }

  /**
   * Writes the bitmap as a PNG to a new timestamped file in the app's external pictures directory
   * and returns a URI for it. It returns null if the fragment has no activity or the write throws
   * an IOException.
   */
  public Uri getLocalBitmapUri(Bitmap bmp) {
    Uri bmpUri = null;
    if (getActivity() != null) {
      try {
        File file = new File(OKLMApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
        out.close();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          bmpUri = FileProvider.getUriForFile(getActivity(), "com.zalvato.oklmradio.provider", file);
        } else {
          bmpUri = Uri.fromFile(file);
        }

      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return bmpUri;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_radio, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    root.setPadding(0, getStatusBarHeight(), 0, 0);

    // Without a network, the no-network panel replaces the content. onRetrieveConnectionEvent
    // undoes this once a connection is back.
    if (!NetworkUtils.isNetworkAvailable()) {
      mLoader.setVisibility(View.GONE);
      mNoNetwork.setVisibility(View.VISIBLE);
      root.setVisibility(View.GONE);
    } else {
      root.setVisibility(View.VISIBLE);
    }

    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onNewTrackEvent(NewTrackEvent event) {
    // Removing the sticky event means the same track is not delivered again on the next register
    // in onStart.
    EventBus.getDefault().removeStickyEvent(event);
    mTrack = event.getNewTrack();
    displayTrackInfo(mTrack);
    // Only INVISIBLE is handled here. A root hidden as GONE by onCreateView stays hidden until
    // onRetrieveConnectionEvent.
    if (root.getVisibility() == View.INVISIBLE) {
      root.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.btn_toggle)
  public void onClickToggle() {
    if (NetworkUtils.isNetworkAvailable()) {
      // The spinner is shown only when starting playback. When pausing, the intent goes straight
      // to the service and the button changes when the state event comes back.
      if (!isPlaying) {
        showProgress(true);
      }
      Intent intent = new Intent(getActivity(), RadioService.class);
      intent.setAction(isPlaying ? RadioService.ACTION_PAUSE : RadioService.ACTION_PLAY);
      getActivity().startService(intent);
    } else {
      Toast.makeText(getActivity(), getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick(R.id.btn_hd)
  public void onClickHD() {
    if (NetworkUtils.isNetworkAvailable()) {
      // Alpha is chosen from the value before toggling: leaving HD dims the button to 0.5, and
      // returning restores 1. The spinner stays up until onQualityChange hides it.
      mBtnHd.setAlpha(isHd ? 0.5f : 1f);
      showProgress(true);
      isHd = !isHd;
      EventBus.getDefault().post(new RadioToggleQualityEvent());
    } else {
      Toast.makeText(getActivity(), getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onRadioStateChangeEvent(RadioStateChangeEvent event) {
    EventBus.getDefault().removeStickyEvent(event);
    // The old isPlaying is read before it is overwritten, so the spinner shows only while loading
    // from a stopped state. Example: loading=true after not playing gives a spinner; loading=true
    // while already playing hides it.
    showProgress(event.isLoading() && !isPlaying);
    isPlaying = event.isPlaying();
    updateToggleButton();
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onRetrieveConnectionEvent(RetrieveConnectionEvent event) {
    // Unlike the other sticky handlers, this one does not remove its event, so it is delivered
    // again on every onStart while it stays posted.
    mNoNetwork.setVisibility(View.GONE);
    root.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.btn_share)
  public void onClickShare() {
    if (mTrack != null) {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.radio_share, mTrack.getArtist(), mTrack.getTitle()));
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.now_playing));
      shareIntent.setType("message/rfc822");
      if (mCurrentCover != null) {
        // getLocalBitmapUri can return null, in which case EXTRA_STREAM carries null.
        shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(mCurrentCover));
      }
      shareIntent.setType("image/*");
      startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }
  }

  @OnClick(R.id.btn_twitter)
  public void onClickTwitter() {
    if (NetworkUtils.isNetworkAvailable()) {
      Intent intent = new Intent(getActivity(), TweetsActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } else {
      Toast.makeText(getActivity(), getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick(R.id.btn_playlist)
  public void onClickPlaylist() {
    if (NetworkUtils.isNetworkAvailable()) {
      Intent intent = new Intent(getActivity(), LastTracksActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } else {
      Toast.makeText(getActivity(), getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onQualityChange(RadioQualityChangeEvent event) {
    showProgress(false);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering here also delivers any sticky events posted while the fragment was stopped.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    // Unregistering before super.onStop pairs with onStart, so no handler touches the views while
    // the fragment is stopped.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }
}
