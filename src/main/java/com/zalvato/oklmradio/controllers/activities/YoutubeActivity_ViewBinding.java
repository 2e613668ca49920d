/*
 * Binds YoutubeActivity's player container, thumbnail and header into its fields and sends
 * close-button clicks to onViewClicked. unbind nulls those fields and removes the listener. It
 * throws if run a second time, because target is cleared on the first call.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;

public class YoutubeActivity_ViewBinding implements Unbinder {
  private YoutubeActivity target;

  private View btnCloseView;

  @UiThread
  public YoutubeActivity_ViewBinding(YoutubeActivity target) {
    // The decor view lets the lookups search the whole window, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeActivity_ViewBinding(final YoutubeActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws at once, with the field named in the error message.
    target.mYoutubeView = Utils.findRequiredViewAsType(source, R.id.player_youtube, "field 'mYoutubeView'", FrameLayout.class);
    target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mIvThumbnail'", ImageView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYoutubeView = null;
    target.mIvThumbnail = null;
    target.mHeader = null;

    // The close view is held only so its listener, which captures the activity, can be removed
    // here.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
