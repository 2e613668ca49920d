/*
 * Fills LastTracksActivity's pager, two text views and progress bar from a root view, and routes
 * the close button's clicks to onViewClicked; unbind clears all of them again.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

@SuppressWarnings("ALL")
public class LastTracksActivity_ViewBinding implements Unbinder {
    private LastTracksActivity target;

    private View btnCloseView;

    @UiThread
    public LastTracksActivity_ViewBinding(LastTracksActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LastTracksActivity_ViewBinding(final LastTracksActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if a view is missing or not of the given class; the fields
        // are package-private, so they can be assigned straight from this class in the same
        // package.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", EnchantedViewPager.class);
        target.mTrackTitle = Utils.findRequiredViewAsType(source, R.id.track_title, "field 'mTrackTitle'", TextView.class);
        target.mTrackArtist = Utils.findRequiredViewAsType(source, R.id.track_artist, "field 'mTrackArtist'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is kept in a local variable, so its view fields can still be cleared after
        // this.target is set to null.
        LastTracksActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields are null; LastTracksActivity's onPageSelected checks
        // mTrackTitle and mTrackArtist for null before it writes to them.
        target.mViewPager = null;
        target.mTrackTitle = null;
        target.mTrackArtist = null;
        target.mProgressBar = null;

        // Clearing the listener drops the anonymous class that holds the activity.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
