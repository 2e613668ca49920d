/*
 * Links a ListFragment's view fields to the views in its inflated layout, and later cuts those
 * links. The constructor looks up each id in the source view and assigns the field. unbind sets
 * every field to null and drops the target, so it can run only once per binding.
 */
package com.zalvato.oklmradio.utils.custom.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.utils.custom.FFRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  @UiThread
  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    target.mEmptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'mEmptyTitle'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", ProgressBar.class);
    // The swipe layout is optional, so layouts without R.id.swipe_refresh leave the field null;
    // the other lookups throw if their view is missing or has another type.
    target.mSwipeRefresh = Utils.findOptionalViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
    target.mNoNetwork = Utils.findRequiredViewAsType(source, R.id.no_network, "field 'mNoNetwork'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FFRecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyTitle = null;
    target.mLoader = null;
    target.mSwipeRefresh = null;
    target.mNoNetwork = null;
    target.mRecyclerView = null;
    target.mEmpty = null;
  }
}
