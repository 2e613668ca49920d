// Stand-in written for this project: replaces SmartRefreshLayout's RefreshLayout interface
// (com.scwang.smartrefresh.layout.api.RefreshLayout). The app only passes it to its listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that refreshes its content when pulled.
 */
public interface RefreshLayout {
}
