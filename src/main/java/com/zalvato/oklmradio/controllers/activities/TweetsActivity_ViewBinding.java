/*
 * Binds TweetsActivity's recycler view and refresh layout into its fields and routes clicks on the
 * close button to onClose. unbind reverses both by nulling the fields and the listener. It may run
 * only once, because it clears target first and throws when it finds target already null.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TweetsActivity_ViewBinding implements Unbinder {
  private TweetsActivity target;

  private View btnCloseView;

  @UiThread
  public TweetsActivity_ViewBinding(TweetsActivity target) {
    // The decor view root means the ids are found anywhere in the window's content, so the layout
    // must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TweetsActivity_ViewBinding(final TweetsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if either view is missing or of another class; the string names the field in that
    // error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TweetsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefresh = null;

    // The close view is kept only so this listener, which captures the activity, can be detached.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
