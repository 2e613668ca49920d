// Stand-in written for this project: replaces EnchantedViewPager
// (com.tiagosantos.enchantedviewpager.EnchantedViewPager) with the support library's ViewPager.
package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose side pages are faded, and scaled down after useScale(). removeAlpha() stops
 * the fading.
 */
public class EnchantedViewPager extends ViewPager {

    private static final float SIDE_SCALE = 0.8f;
    private static final float SIDE_ALPHA = 0.5f;

    private boolean scale = false;
    private boolean alpha = true;

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new SidePageTransformer());
    }

    public void useScale() {
        scale = true;
    }

    public void removeAlpha() {
        alpha = false;
    }

    private class SidePageTransformer implements PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // ViewPager counts the position from the left padding edge; the centred page is at 0.
            int clientWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            if (clientWidth > 0) {
                position -= (float) getPaddingLeft() / clientWidth;
            }
            float distance = Math.min(1f, Math.abs(position));

            float pageScale = scale ? 1f - (1f - SIDE_SCALE) * distance : 1f;
            page.setScaleX(pageScale);
            page.setScaleY(pageScale);
            page.setAlpha(alpha ? 1f - (1f - SIDE_ALPHA) * distance : 1f);
        }
    }
}
