/*
 * Looks up the title, date and image views of a NewsItem.ViewHolder by id and nulls them on
 * unbind. A missing id or a wrong view type makes the constructor fail. A second unbind throws
 * IllegalStateException because target is cleared first.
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

public class NewsItem$ViewHolder_ViewBinding implements Unbinder {
  private NewsItem.ViewHolder target;

  @UiThread
  public NewsItem$ViewHolder_ViewBinding(NewsItem.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Bound under R.id.image, the same id PlaylistVideoItem's ivVideo binds to in its own layout.
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivNews'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.ivNews = null;
  }
}
