package com.zalvato.oklmradio.utils.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView with shortcuts to set its layout manager and divider.
 */
public class FFRecyclerView extends RecyclerView {

    private int mOrientation = LinearLayoutManager.VERTICAL;

    public FFRecyclerView(Context context) {
        super(context);
    }

    public FFRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FFRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lays the items out in a list
     * @param orientation {@link LinearLayoutManager#HORIZONTAL} or {@link LinearLayoutManager#VERTICAL}
     * @return This view
     */
    public FFRecyclerView withLinearLayoutManager(int orientation) {
        mOrientation = orientation;
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        return this;
    }

    /**
     * Lays the items out in a vertical grid
     * @param spanCount Number of columns
     * @return This view
     */
    public FFRecyclerView withGridLayoutManager(int spanCount) {
        mOrientation = GridLayoutManager.VERTICAL;
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        return this;
    }

    /**
     * Draws a divider between the items, along the list's orientation
     * @param drawableRes Drawable of the divider
     * @return This view
     */
    public FFRecyclerView withDivider(int drawableRes) {
        final DividerItemDecoration divider = new DividerItemDecoration(getContext(), mOrientation);
        final Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        addItemDecoration(divider);
        return this;
    }
}
