/*
 * Looks up the single ImageView of a PlaylistVideoItem.ViewHolder under R.id.image and nulls it on
 * unbind. A missing or wrongly typed view makes the constructor fail. A second unbind throws
 * IllegalStateException, since target is cleared first.
 */
package com.zalvato.oklmradio.adapters.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;

public class PlaylistVideoItem$ViewHolder_ViewBinding implements Unbinder {
  private PlaylistVideoItem.ViewHolder target;

  @UiThread
  public PlaylistVideoItem$ViewHolder_ViewBinding(PlaylistVideoItem.ViewHolder target,
      View source) {
    this.target = target;

    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistVideoItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideo = null;
  }
}
