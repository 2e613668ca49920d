/*
 * Connects RadioFragment to its inflated layout. The constructor finds each view by id, casts it
 * to the field's type and assigns it into the fragment. It also wires five buttons to the
 * fragment's click methods through debouncing listeners, and keeps its own references to those
 * buttons. unbind reverses all of this, nulling the fragment's view fields and detaching the
 * listeners. It may run only once; a second call throws. RadioFragment.onCreateView obtains this
 * object through ButterKnife.bind and stores it in unbinder.
 */
package com.zalvato.oklmradio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.utils.custom.CustomTextView;

public class RadioFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private RadioFragment target;

  /**
   * These clickable views are kept apart from the fragment's fields, so their listeners can still
   * be removed after those fields are nulled.
   */
  private View viewBtnToggle;

  private View viewBtnShare;

  private View viewBtnTwitter;

  private View viewBtnPlaylist;

  private View viewBtnHd;

  @UiThread
  public RadioFragment_ViewBinding(final RadioFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The description string names the field in that error.
    target.mTrackCover = Utils.findRequiredViewAsType(source, R.id.track_cover, "field 'mTrackCover'", ImageView.class);
    target.mTrackTitle = Utils.findRequiredViewAsType(source, R.id.track_title, "field 'mTrackTitle'", TextView.class);
    target.mTrackArtist = Utils.findRequiredViewAsType(source, R.id.track_artist, "field 'mTrackArtist'", TextView.class);
    // Each clickable view is looked up once, then cast for the field and kept for its listener, so
    // one lookup serves all three uses.
    view = Utils.findRequiredView(source, R.id.btn_toggle, "field 'mBtnToggle' and method 'onClickToggle'");
    target.mBtnToggle = Utils.castView(view, R.id.btn_toggle, "field 'mBtnToggle'", ImageView.class);
    viewBtnToggle = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs
    // onClickToggle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToggle();
      }
    });
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mBackground'", ImageView.class);
    target.mNoNetwork = Utils.findRequiredViewAsType(source, R.id.no_network, "field 'mNoNetwork'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClickShare'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageView.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_twitter, "field 'btnTwitter' and method 'onClickTwitter'");
    target.btnTwitter = Utils.castView(view, R.id.btn_twitter, "field 'btnTwitter'", ImageView.class);
    viewBtnTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_playlist, "field 'btnPlaylist' and method 'onClickPlaylist'");
    target.btnPlaylist = Utils.castView(view, R.id.btn_playlist, "field 'btnPlaylist'", ImageView.class);
    viewBtnPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlaylist();
      }
    });
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'mBaseLayout'", LinearLayout.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", ProgressBar.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_hd, "field 'mBtnHd' and method 'onClickHD'");
    target.mBtnHd = Utils.castView(view, R.id.btn_hd, "field 'mBtnHd'", CustomTextView.class);
    viewBtnHd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHD();
      }
    });
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", CardView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioFragment target = this.target;
    // Guards against a second unbind. The fragment's fields would already be null and the stored
    // views gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrackCover = null;
    target.mTrackTitle = null;
    target.mTrackArtist = null;
    target.mBtnToggle = null;
    target.mBackground = null;
    target.mNoNetwork = null;
    target.btnShare = null;
    target.btnTwitter = null;
    target.btnPlaylist = null;
    target.mBaseLayout = null;
    target.mLoader = null;
    target.root = null;
    target.mBtnHd = null;
    target.cover = null;
    target.mProgress = null;

    // Each anonymous listener captures target. Removing the listeners drops the views' last path
    // back to the fragment once its fields are cleared.
    viewBtnToggle.setOnClickListener(null);
    viewBtnToggle = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnTwitter.setOnClickListener(null);
    viewBtnTwitter = null;
    viewBtnPlaylist.setOnClickListener(null);
    viewBtnPlaylist = null;
    viewBtnHd.setOnClickListener(null);
    viewBtnHd = null;
  }
}
