/*
 * Wires a RelatedVideoItem view holder's title and image fields to views found in the row by id,
 * and nulls them again on unbind. Both views are required, and unbind works only once per binding:
 * the target is cleared first, so a second call throws IllegalStateException.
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

public class RelatedVideoItem$ViewHolder_ViewBinding implements Unbinder {
  private RelatedVideoItem.ViewHolder target;

  @UiThread
  public RelatedVideoItem$ViewHolder_ViewBinding(RelatedVideoItem.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the row layout lacks this id or the view there is not of
    // the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedVideoItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivVideo = null;
  }
}
