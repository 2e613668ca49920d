package com.zalvato.oklmradio.utils.base;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

/**
 * Base fragment of the app's screens. Subclasses assign the unbinder when they bind their views;
 * it is released in onDestroyView.
 */
public class BaseFragment extends Fragment {

    protected Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * @return Height of the status bar in pixels, 0 when the platform has none
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
