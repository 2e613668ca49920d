// Stand-in written for this project: replaces SmartRefreshLayout's RefreshHeader interface
// (com.scwang.smartrefresh.layout.api.RefreshHeader).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The header shown while pulling; implemented by the app's own header view.
 */
public interface RefreshHeader {

    View getView();
}
