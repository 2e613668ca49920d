/*
 * Wires SettingsActivity to its layout: the constructor looks up three views into the activity's
 * fields and attaches click listeners to five more. Each listener forwards the clicked view to the
 * activity's single onViewClicked handler, which must tell them apart by the view it receives. The
 * five clicked views are kept in fields only so unbind can detach their listeners later. unbind
 * may run only once after construction; a second call throws because target has already been
 * cleared.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is what marks the bindings as
   * cleared.
   */
  private SettingsActivity target;

  /**
   * These five view fields are held only so unbind can remove their listeners; the activity never
   * receives them as fields.
   */
  private View contactView;
  private View conditionsView;
  private View confidentialView;
  private View noAdsView;
  private View btnCloseView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Using the window's decor view as the root means each id is searched across the whole
    // activity layout, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another type; the description
    // string names the field in that error.
    target.mIvNoAds = Utils.findRequiredViewAsType(source, R.id.iv_no_ads, "field 'mIvNoAds'", ImageView.class);
    target.mTvNoAds = Utils.findRequiredViewAsType(source, R.id.tv_no_ads, "field 'mTvNoAds'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.contact, "method 'onViewClicked'");
    contactView = view;
    // The ButterKnife debouncing listener drops repeated clicks that arrive in quick succession.
    // Every listener here passes the clicked view so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.conditions, "method 'onViewClicked'");
    conditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confidential, "method 'onViewClicked'");
    confidentialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_ads, "method 'onViewClicked'");
    noAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Clearing target first makes a second unbind fail here, instead of dereferencing views that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvNoAds = null;
    target.mTvNoAds = null;
    target.mIvArrow = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    contactView.setOnClickListener(null);
    contactView = null;
    conditionsView.setOnClickListener(null);
    conditionsView = null;
    confidentialView.setOnClickListener(null);
    confidentialView = null;
    noAdsView.setOnClickListener(null);
    noAdsView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
