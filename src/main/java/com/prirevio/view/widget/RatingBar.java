/*
 * Builds a row of star images whose fill reflects a selected count, and notifies a listener when a
 * tap changes that count. The constructor creates STAR_NUM image children, each with a click
 * handler bound to its own count, and paints them all empty because the count starts at 0. Every
 * tap goes through setCount, which repaints through showStars before reporting the old and new
 * counts.
 */
package com.prirevio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of five stars. A tap on the i-th star (from 0) fills the stars up to it, sets the count to
 * i + 1 and reports the change.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_NUM = 5;

    public interface OnRatingChangeListener {
        void onChange(RatingBar ratingBar, int preCount, int curCount);
    }

    private OnRatingChangeListener mListener;
    private int mCount;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_NUM; i++) {
            final int count = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(count);
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        showStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /**
     * A tap on the star already matching the count returns early, so the listener never sees an
     * unchanged value and the count cannot return to 0 once set.
     */
    private void setCount(int count) {
        if (count == mCount) {
            return;
        }
        int preCount = mCount;
        mCount = count;
        showStars();
        if (mListener != null) {
            mListener.onChange(this, preCount, count);
        }
    }

    /**
     * For example, with mCount 3, children 0 to 2 get the filled star and 3 to 4 the empty one;
     * this relies on the first STAR_NUM children being the ImageViews added in the constructor.
     */
    private void showStars() {
        for (int i = 0; i < STAR_NUM; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < mCount
                    ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }
}
