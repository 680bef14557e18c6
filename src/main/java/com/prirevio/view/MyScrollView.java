package com.prirevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position on every scroll change.
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollListener {
        /**
         * @param scrollY the new vertical scroll position, in pixels
         */
        void onScroll(int scrollY);
    }

    private OnScrollListener mOnScrollListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t);
        }
    }
}
