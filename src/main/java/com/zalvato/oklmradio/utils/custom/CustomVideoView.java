package com.zalvato.oklmradio.utils.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that measures itself to the size given by setNewDimension, instead of the video's
 * aspect ratio. Until a size is given it measures like a VideoView.
 */
public class CustomVideoView extends VideoView {

    private int mWidth = -1;
    private int mHeight = -1;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the size of the view and asks for a new layout
     * @param width Width in pixels
     * @param height Height in pixels
     */
    public void setNewDimension(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWidth >= 0 && mHeight >= 0) {
            setMeasuredDimension(mWidth, mHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
