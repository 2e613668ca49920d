/*
 * Connects the live TV layout to LiveTVFragment: it looks up each required view by id, stores it
 * in the fragment's fields, and routes touch and click events to the fragment's handlers. The
 * constructor does all the binding; unbind later clears the fragment's view fields and removes
 * every listener. The HD, play/pause, controls and fullscreen views all call onControls, which
 * tells them apart by view id.
 */
package com.zalvato.oklmradio.fragments;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.utils.custom.CustomTextView;
import com.zalvato.oklmradio.utils.custom.CustomVideoView;

/**
 * Each private View field keeps a view that received a listener, so that unbind can detach that
 * listener again.
 */
public class LiveTVFragment_ViewBinding implements Unbinder {
  private LiveTVFragment target;

  private View videoTouchView;

  private View hdView;

  private View playPauseView;

  private View controlsView;

  private View chatView;

  private View fullscreenView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public LiveTVFragment_ViewBinding(final LiveTVFragment fragment, View source) {
    this.target = fragment;

    View view;
    // Utils.findRequiredView and findRequiredViewAsType throw when the id is missing from the
    // layout, so every bound id must exist in fragment_live_tv.
    fragment.mNoNetwork = Utils.findRequiredViewAsType(source, R.id.no_network, "field 'mNoNetwork'", LinearLayout.class);
    fragment.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.videoView, "field 'mVideoView' and method 'onVideoClicked'");
    fragment.mVideoView = Utils.castView(view, R.id.videoView, "field 'mVideoView'", CustomVideoView.class);
    this.videoTouchView = view;
    // The touch result comes from onVideoClicked: true consumes the touch, false leaves it to the
    // view's default handling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return fragment.onVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hd, "field 'mBtnHd' and method 'onControls'");
    fragment.mBtnHd = Utils.castView(view, R.id.btn_hd, "field 'mBtnHd'", CustomTextView.class);
    this.hdView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onControls(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'mBtnPlayPause' and method 'onControls'");
    fragment.mBtnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'mBtnPlayPause'", ImageView.class);
    this.playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onControls(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.controls, "field 'mControls' and method 'onControls'");
    fragment.mControls = Utils.castView(view, R.id.controls, "field 'mControls'", FrameLayout.class);
    this.controlsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onControls(v);
      }
    });
    fragment.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", ConstraintLayout.class);
    fragment.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_chat, "method 'onChatBtn'");
    this.chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onChatBtn(v);
      }
    });
    // The fullscreen button gets a click handler but no fragment field.
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "method 'onControls'");
    this.fullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onControls(v);
      }
    });
  }

  /**
   * May run only once; a second call throws because target is already null. Clearing the fields
   * stops the fragment from holding on to views after they are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveTVFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoNetwork = null;
    target.mContent = null;
    target.mVideoView = null;
    target.mBtnHd = null;
    target.mBtnPlayPause = null;
    target.mControls = null;
    target.mVideoLayout = null;
    target.mToolbar = null;

    this.videoTouchView.setOnTouchListener(null);
    this.videoTouchView = null;
    this.hdView.setOnClickListener(null);
    this.hdView = null;
    this.playPauseView.setOnClickListener(null);
    this.playPauseView = null;
    this.controlsView.setOnClickListener(null);
    this.controlsView = null;
    this.chatView.setOnClickListener(null);
    this.chatView = null;
    this.fullscreenView.setOnClickListener(null);
    this.fullscreenView = null;
  }
}
