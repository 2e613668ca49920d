/*
 * Looks up PlaylistActivity's title view under a root view and routes close-button clicks to
 * onClose. ButterKnife.bind creates it in onCreate after setContentView. unbind detaches the
 * listener and clears the field, and it may run only once.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;

/**
 * Binds PlaylistActivity's title and sends close-button clicks to onClose.
 */
public class PlaylistActivity_ViewBinding implements Unbinder {
    private PlaylistActivity target;

    /**
     * Holds the close button, which has no field in the activity, so that unbind can remove its
     * listener.
     */
    private View btnCloseView;

    @UiThread
    public PlaylistActivity_ViewBinding(PlaylistActivity target) {
        // Uses the window's decor view as the root to search from.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaylistActivity_ViewBinding(final PlaylistActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
        btnCloseView = view;
        // Debounced, so a burst of taps calls onClose, and through it onBackPressed, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaylistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;

        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
