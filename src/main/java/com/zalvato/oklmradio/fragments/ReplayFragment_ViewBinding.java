/*
 * Connects ReplayFragment to its layout. The constructor finds the toolbar and the chat and
 * settings buttons in the source view and routes both button clicks to onViewClicked, and unbind
 * undoes each of these steps. Binding starts with the superclass constructor, and unbinding ends
 * with super.unbind.
 */
package com.zalvato.oklmradio.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.utils.custom.fragments.ListFragment_ViewBinding;

public class ReplayFragment_ViewBinding extends ListFragment_ViewBinding {
  private ReplayFragment target;

  private View viewBtnChat;

  private View viewBtnSettings;

  @UiThread
  public ReplayFragment_ViewBinding(final ReplayFragment target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_chat, "method 'onViewClicked'");
    viewBtnChat = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onViewClicked'");
    viewBtnSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ReplayFragment target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing the listeners means the button views no longer call back into a fragment that has
    // been unbound.
    viewBtnChat.setOnClickListener(null);
    viewBtnChat = null;
    viewBtnSettings.setOnClickListener(null);
    viewBtnSettings = null;

    super.unbind();
  }
}
