/*
 * Binds NewsFragment's toolbar and its chat and settings buttons; the parent binding handles the
 * list views. The constructor calls super first and then binds these views. unbind clears them
 * before super.unbind, and a second call throws.
 */
package com.zalvato.oklmradio.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.utils.custom.fragments.ListFragment_ViewBinding;

public class NewsFragment_ViewBinding extends ListFragment_ViewBinding {
  private NewsFragment target;

  private View btnChatView;

  private View btnSettingsView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment fragment, View source) {
    // The parent binding handles the shared list views, so only this fragment's extra views are
    // bound below.
    super(fragment, source);

    this.target = fragment;

    View view;
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The chat and settings buttons share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_chat, "method 'onViewClicked'");
    this.btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onViewClicked'");
    this.btnSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    this.btnChatView.setOnClickListener(null);
    this.btnChatView = null;
    this.btnSettingsView.setOnClickListener(null);
    this.btnSettingsView = null;

    // The parent is unbound last, after this class has released its own views.
    super.unbind();
  }
}
