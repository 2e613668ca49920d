/*
 * Connects a VideoItem view holder's image, title, playlist list and empty-message fields to views
 * in the row by id, and nulls them on unbind. Every lookup is optional because the three VideoItem
 * layouts hold different subsets of these views. An id missing from the current layout leaves its
 * field null instead of failing. A second unbind throws IllegalStateException.
 */
package com.zalvato.oklmradio.adapters.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;

public class VideoItem$ViewHolder_ViewBinding implements Unbinder {
  private VideoItem.ViewHolder target;

  @UiThread
  public VideoItem$ViewHolder_ViewBinding(VideoItem.ViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null for an absent id but still checks the type of a view
    // that is present.
    target.ivVideo = Utils.findOptionalViewAsType(source, R.id.image, "field 'ivVideo'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.rv_playlist, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findOptionalViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideo = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.empty = null;
  }
}
