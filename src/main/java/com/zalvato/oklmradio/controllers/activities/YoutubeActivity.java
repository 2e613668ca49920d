/*
 * Plays one YouTube video under a header image and lets the user switch videos from a related
 * list. onCreate reads the video id and thumbnail URL from the intent. When there is a thumbnail,
 * the enter transition is postponed until Glide finishes with the image, and the player and
 * related-videos fragments are added once the shared-element transition ends. Without a thumbnail,
 * the fragments are added at once. When videoLoaded is called, the thumbnail fades out to reveal
 * the player. While the activity is started, it listens on the default EventBus for
 * ChangeVideoEvent and tells the player to switch.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.transition.Transition;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.controllers.events.ChangeVideoEvent;
import com.zalvato.oklmradio.fragments.RelatedVideosFragment;
import com.zalvato.oklmradio.fragments.YoutubePlayerFragment;
import com.zalvato.oklmradio.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YoutubeActivity extends AppCompatActivity {

  @BindView(R.id.player_youtube) FrameLayout mYoutubeView;
  @BindView(R.id.thumbnail) ImageView mIvThumbnail;
  @BindView(R.id.header) FrameLayout mHeader;
  /**
   * Null until initYoutube runs; while it is null, onBackPressed and onChangeVideoEvent do
   * nothing.
   */
  private YoutubePlayerFragment mYoutubePlayerFragment;
  /**
   * Id of the video now playing, compared against incoming events so the same video is not
   * restarted.
   */
  private String mID = null;
  private String mThumb = null;
  private Unbinder unbinder = null;
  private boolean fullscreen = false;
  /**
   * Set when the fade starts, so repeated videoLoaded calls run the animation only once.
   */
  private boolean ivHasFadeOut = false;
  /**
   * Set on leaving, so a fade that ends during the exit leaves the thumbnail visible as
   * onBackPressed set it.
   */
  private boolean finish = false;

  private void displayData() {
    initYoutube();
    // commitAllowingStateLoss lets the add go through even after state was saved, because this may
    // run from a transition callback rather than directly in onCreate.
    getSupportFragmentManager().beginTransaction()
        .add(R.id.related_container, RelatedVideosFragment.newInstance(mID))
        .commitAllowingStateLoss();
  }

  private void fadeOutImageView() {
    // Fades the thumbnail from opaque to clear over 1.5 s, speeding up as it goes; the player view
    // underneath is made visible before the fade starts.
    Animation animation = new AlphaAnimation(1f, 0f);
    animation.setInterpolator(new AccelerateInterpolator());
    animation.setDuration(1500);
    ivHasFadeOut = true;
    if (mYoutubeView != null) mYoutubeView.setVisibility(View.VISIBLE);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        if (!finish) mIvThumbnail.setVisibility(View.INVISIBLE);
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
    if (mIvThumbnail != null) mIvThumbnail.startAnimation(animation);
  }

  private void handleImageTransition() {
    // The enter transition is held until the Glide listener in loadThumbnail starts it, once the
    // image has loaded or failed.
    supportPostponeEnterTransition();
    // Shared-element transitions exist only from Lollipop, so on older versions the player and
    // related list are added at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
        @Override public void onTransitionStart(Transition transition) {

        }

        @Override public void onTransitionEnd(Transition transition) {
          displayData();
        }

        @Override public void onTransitionCancel(Transition transition) {

        }

        @Override public void onTransitionPause(Transition transition) {

        }

        @Override public void onTransitionResume(Transition transition) {

        }
      });
    } else {
      displayData();
    }
  }

  private void initYoutube() {
    // Kept in a field so back presses and video-change events can reach the player.
    mYoutubePlayerFragment = YoutubePlayerFragment.newInstance(mID);
    getSupportFragmentManager().beginTransaction()
        .add(R.id.player_youtube, mYoutubePlayerFragment)
        .commitAllowingStateLoss();
  }

  protected void loadThumbnail() {
    // With no thumbnail URL there is no image to wait for, so no transition is postponed and the
    // fragments are added straight away.
    if (mThumb != null) {
      handleImageTransition();
      Glide.with(this)
          .load(mThumb)
          .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
          .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
              // Without the image the transition starts all the same, so the player and list are
              // still added. Returning false lets Glide handle the failure in its usual way.
              supportStartPostponedEnterTransition();
              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              supportStartPostponedEnterTransition();
              // Returning false lets Glide set the drawable on the ImageView as usual.
              return false;
            }
          })
          .into(mIvThumbnail);
    } else {
      displayData();
    }
  }

  @Override public void onBackPressed() {
    // A true result from quitFullscreen means the press only left fullscreen, so the activity
    // stays open. Otherwise the player is removed, and the thumbnail is shown again before the
    // activity finishes.
    if (mYoutubePlayerFragment != null) {
      if (!mYoutubePlayerFragment.quitFullscreen()) {
        getSupportFragmentManager().beginTransaction()
            .remove(mYoutubePlayerFragment)
            .commit();
        mYoutubeView.setVisibility(View.GONE);
        mIvThumbnail.setVisibility(View.VISIBLE);
        finish = true;
        super.onBackPressed();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onChangeVideoEvent(ChangeVideoEvent event) {
    if (mYoutubePlayerFragment != null) {
      // Events carrying the current id are ignored, so the playing video is not restarted.
      if (!event.videoId.equals(mID)) {
        mID = event.videoId;
        mYoutubePlayerFragment.playVideo(mID);
      }
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_youtube);

    unbinder = ButterKnife.bind(this);

    // The header takes the screen width and the base item height from ScreenUtils, overriding the
    // size given in the layout.
    mHeader.getLayoutParams().width = ScreenUtils.SCREEN_WIDTH;
    mHeader.getLayoutParams().height = ScreenUtils.BASE_ITEM_HEIGHT;

    // Missing extras leave mID and mThumb null; a null mThumb skips the image and adds the
    // fragments at once.
    if (getIntent() != null) {
      mID = getIntent().getStringExtra("ID");
      mThumb = getIntent().getStringExtra("THUMB");
    }

    loadThumbnail();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clears the bound view fields and the close listener; this must run only once per bind.
    unbinder.unbind();
  }

  @Override protected void onStart() {
    super.onStart();
    // Registered only between onStart and onStop, so video changes posted while the activity is
    // stopped are not received here.
    EventBus.getDefault().register(this);
  }

  @Override protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @OnClick(R.id.btn_close) public void onViewClicked() {
    onBackPressed();
  }

  public void videoLoaded() {
    // Calls after the first do nothing, since ivHasFadeOut stays true.
    if (!ivHasFadeOut) fadeOutImageView();
  }
}
