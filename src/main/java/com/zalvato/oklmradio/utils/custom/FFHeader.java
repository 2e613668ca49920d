package com.zalvato.oklmradio.utils.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-to-refresh header of the app's lists: a spinner shown above the list while it refreshes.
 */
public class FFHeader extends ProgressBar implements RefreshHeader {

    public FFHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /** @return The header view, this spinner */
    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
