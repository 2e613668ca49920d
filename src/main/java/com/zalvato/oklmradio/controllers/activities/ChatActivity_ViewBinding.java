/*
 * Finds ChatActivity's close and account buttons in a root view and routes their clicks to
 * onViewClicked; unbind later detaches them.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;

@SuppressWarnings("ALL")
public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    private View btnCloseView;
    private View btnAccountView;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // With no root given, the search starts at the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and puts this string in the error message.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        btnCloseView = view;
        // Each click that DebouncingOnClickListener passes on goes to onViewClicked with the
        // clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_account, "method 'onViewClicked'");
        btnAccountView = view;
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
        // target is cleared first, so a second unbind call trips this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the anonymous classes that hold the activity.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnAccountView.setOnClickListener(null);
        btnAccountView = null;
    }
}
