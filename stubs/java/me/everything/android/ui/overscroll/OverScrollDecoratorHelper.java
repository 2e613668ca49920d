// Stand-in written for this project: replaces the over-scroll decorator's helper
// (me.everything.android.ui.overscroll.OverScrollDecoratorHelper) with the platform's own
// over-scroll effect.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    private OverScrollDecoratorHelper() {
    }

    /**
     * The platform's effect follows the list's own scroll direction, so the orientation needs no
     * handling.
     */
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
