package com.zalvato.oklmradio.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * This class regroups some useful methods to handle Android screens properties
 */
public class ScreenUtils {

    public static int BASE_ITEM_HEIGHT;
    public static int LIST_ITEM_HEIGHT;
    public static int LIST_ITEM_WIDTH;
    public static int SCREEN_WIDTH;


    /**
     * This method converts some density independence pixels (dp) to screen pixels
     *
     * @param dp Density independence pixels
     * @return Screen pixels
     */
    public static int convertDpToPixel(float dp){
        final Resources resources = Resources.getSystem();
        final DisplayMetrics metrics = resources.getDisplayMetrics();

        // 160 dpi is the dp baseline: 10 dp at 480 dpi gives 30 px, rounded to the nearest pixel.
        return Math.round(dp * (metrics.densityDpi / 160f));
    }

    public static Integer convertDpToPixels(int dps, Context context) {
        // At 420 dpi the factor is 2.625, so 16 dp becomes 42 px.
        return Math.round(dps * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    public static Integer getListItemWidth(Context context) {
        // Screen width minus 16 dp on each side; SCREEN_WIDTH must already be set.
        return SCREEN_WIDTH - convertDpToPixels(16, context) * 2;
    }

    public static Integer getScreenWidth(Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size.x;
    }

    public static void init(Context context) {

        SCREEN_WIDTH = getScreenWidth(context);
        // 16:9 height with integer division: a 1080 px width gives 607 px.
        BASE_ITEM_HEIGHT = 9 * SCREEN_WIDTH / 16;
        // Must follow the SCREEN_WIDTH assignment, which getListItemWidth reads.
        LIST_ITEM_WIDTH = getListItemWidth(context);
        LIST_ITEM_HEIGHT = 9 * LIST_ITEM_WIDTH / 16;

    }
}
