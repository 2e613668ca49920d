package com.zalvato.oklmradio.utils.custom;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * This class regroups some useful methods to handle a {@link BottomNavigationView}
 */
public class BottomNavigationViewHelper {

    /**
     * Disables the shifting mode: every item keeps its label and stays in place when selected
     * @param view The bottom navigation view
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
