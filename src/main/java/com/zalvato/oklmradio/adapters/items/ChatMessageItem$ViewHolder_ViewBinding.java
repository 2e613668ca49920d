/*
 * Looks up the five views of a ChatMessageItem.ViewHolder by id and assigns them to its fields,
 * then nulls them on unbind. A missing id or a view of the wrong type makes the constructor fail.
 * unbind works once: target is nulled before the fields, so a second call throws
 * IllegalStateException.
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

public class ChatMessageItem$ViewHolder_ViewBinding implements Unbinder {
  private ChatMessageItem.ViewHolder target;

  @UiThread
  public ChatMessageItem$ViewHolder_ViewBinding(ChatMessageItem.ViewHolder target, View source) {
    this.target = target;

    // color is taken as a plain View with no type cast, since ChatMessageItem only sets its
    // background.
    target.color = Utils.findRequiredView(source, R.id.color, "field 'color'");
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvInitial = Utils.findRequiredViewAsType(source, R.id.tv_initial, "field 'tvInitial'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.color = null;
    target.ivMsg = null;
    target.tvMsg = null;
    target.tvUsername = null;
    target.tvInitial = null;
  }
}
