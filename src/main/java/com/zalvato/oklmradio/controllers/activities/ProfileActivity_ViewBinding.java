/*
 * Binds ProfileActivity's name field under a root view and sends both the save and close buttons
 * to the same onViewClicked, which tells them apart by view id. ButterKnife.bind creates it after
 * setContentView. unbind undoes everything once and throws on a second call.
 */
package com.zalvato.oklmradio.controllers.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvato.oklmradio.R;

/**
 * Binds ProfileActivity's name field and sends save and close clicks to onViewClicked.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
    private ProfileActivity target;

    /**
     * Neither button has a field in the activity; these references exist only so that unbind can
     * detach their listeners.
     */
    private View btnSaveView;
    private View btnCloseView;

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // Searches from the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;

        View view;
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        btnSaveView = view;
        // Passes the clicked view through, so the switch in onViewClicked sees R.id.btn_save.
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
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;

        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
