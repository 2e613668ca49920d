/*
 * Fills a PlaylistItem.ViewHolder's view fields from its row view and empties them again on
 * unbind; the holder's constructor reaches this class through ButterKnife.bind.
 */
package com.zalvato.oklmradio.adapters.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;

/**
 * Binds the playlist row's thumbnail and title. A missing R.id.image or R.id.title throws.
 */
public class PlaylistItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PlaylistItem.ViewHolder target;

  @UiThread
  public PlaylistItem$ViewHolder_ViewBinding(PlaylistItem.ViewHolder target, View source) {
    this.target = target;

    target.ivPlaylist = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivPlaylist'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views; bindView would then
    // fail on them until the holder is bound again.
    target.ivPlaylist = null;
    target.tvTitle = null;
  }
}
