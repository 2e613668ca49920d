/*
 * Connects a NewsActivity to its layout. The constructor looks up each annotated view under a root
 * view, stores it in the activity's fields and wires the play and close buttons to onViewClicked.
 * unbind reverses both steps and may be called only once. It must run after setContentView, as
 * NewsActivity's ButterKnife.bind call does, or the lookups throw.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;

/**
 * Binds NewsActivity's title, image, play control and web view, and sends play and close clicks
 * to onViewClicked.
 */
public class NewsActivity_ViewBinding implements Unbinder {
    private NewsActivity target;

    /**
     * Kept apart from the activity's fields so that unbind can still detach the listeners after it
     * has nulled those fields; btn_close has no field at all.
     */
    private View btnPlayView;
    private View btnCloseView;

    @UiThread
    public NewsActivity_ViewBinding(NewsActivity target) {
        // The window's decor view is searched, so every view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsActivity_ViewBinding(final NewsActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mIvImage'", ImageView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        // A single lookup serves both the mBtnPlay field and the click handler.
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onViewClicked'");
        target.mBtnPlay = view;
        btnPlayView = view;
        // The debouncing listener drops repeated clicks that arrive together, so one tap starts
        // one video activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        NewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvImage = null;
        target.mBtnPlay = null;
        target.mWebView = null;

        btnPlayView.setOnClickListener(null);
        btnPlayView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
