package com.zalvato.oklmradio.utils.custom;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of a ViewPager whose pages are already its children in the layout (the purchase
 * dialog's pages in billing_dialog.xml). The pages are never created nor removed here.
 */
public class WizardPagerAdapter extends PagerAdapter {

    /** Number of pages that billing_dialog.xml puts inside its pager */
    private static final int PAGE_COUNT = 3;

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return container.getChildAt(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page stays in the layout
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
