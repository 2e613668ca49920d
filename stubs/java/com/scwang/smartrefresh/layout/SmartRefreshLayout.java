// Stand-in written for this project: replaces SmartRefreshLayout
// (com.scwang.smartrefresh.layout.SmartRefreshLayout) with the support library's SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Pull to refresh around one list. The swipe gesture calls the listener with this layout, and the
 * spinner turns until finishRefresh.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Named in full: the simple name would be SwipeRefreshLayout's own OnRefreshListener.
    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(() -> listener.onRefresh(this));
    }

    /**
     * The spinner takes the header view's background colour, when it has a plain one.
     */
    public void setRefreshHeader(RefreshHeader header) {
        Drawable background = header.getView().getBackground();
        if (background instanceof ColorDrawable) {
            setProgressBackgroundColorSchemeColor(((ColorDrawable) background).getColor());
        }
    }

    /**
     * Stops the spinner.
     */
    public void finishRefresh() {
        setRefreshing(false);
    }
}
