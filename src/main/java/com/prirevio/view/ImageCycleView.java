/*
 * Shows a list of image pages in a ViewPager with a matching row of dots, and flips to the next
 * page on a timer. loadData fills mPages, which the inline PagerAdapter serves straight from the
 * list, and adds one dot per page; the page-change listener recolours the dots. The timer is a
 * single Runnable posted on a main-thread Handler. startCycle clears any pending post before
 * adding one, and posts only while attached and with two or more pages, so touch, attach and
 * detach just stop or restart it.
 */
package com.prirevio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: one page per {@link ImageInfo}, a row of dots at the bottom, and an automatic
 * move to the next page every few seconds while the view is attached and not touched. A click on
 * a page reports that page's ImageInfo.
 */
public class ImageCycleView extends FrameLayout {

    /** Time each page stays before the next one slides in. */
    private static final long CYCLE_DELAY = 4000;

    /**
     * One banner entry. The view only hands it back to the callbacks; what the fields hold is up
     * to the caller.
     */
    public static class ImageInfo {
        public Object image;
        public String text;
        public Object value;
        public String no;

        public ImageInfo(Object image, String text, Object value, String no) {
            this.image = image;
            this.text = text;
            this.value = value;
            this.no = no;
        }
    }

    /**
     * Builds the page view for one entry and starts loading its picture.
     */
    public interface LoadImageCallBack {
        ImageView loadAndDisplay(ImageInfo imageInfo);
    }

    public interface OnPageClickListener {
        void onClick(View imageView, ImageInfo imageInfo);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mDotLayout;
    private final List<View> mPages = new ArrayList<>();
    private OnPageClickListener mOnPageClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the attach callbacks. startCycle posts nothing while this is false, so a loadData
     * before attachment waits for onAttachedToWindow.
     */
    private boolean mAttached;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                // Wraps from the last page to the first with a smooth scroll: with 3 pages,
                // current 2 gives (2+1)%3 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size(), true);
            }
            // Re-posts itself, which keeps the cycle going every CYCLE_DELAY ms until stopCycle
            // removes it.
            startCycle();
        }
    };

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page views live in mPages, so the same instance is added and removed as the user
            // swipes, and the returned view is the key isViewFromObject compares.
            View page = mPages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages still in mPages keep their index, while views dropped by loadData get
            // POSITION_NONE, so notifyDataSetChanged makes the pager remove them.
            int index = mPages.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });

        mDotLayout = new LinearLayout(context);
        mDotLayout.setOrientation(LinearLayout.HORIZONTAL);
        mDotLayout.setGravity(Gravity.CENTER);
        LayoutParams dotParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        dotParams.bottomMargin = dp(8);
        addView(mDotLayout, dotParams);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    /**
     * Replaces the pages with one per entry, built by the callback, and starts again from the first.
     */
    public void loadData(List<ImageInfo> list, LoadImageCallBack callBack) {
        // Both lists are rebuilt together so that dot i always belongs to page i, as updateDots
        // assumes.
        mPages.clear();
        mDotLayout.removeAllViews();
        for (final ImageInfo info : list) {
            ImageView page = callBack.loadAndDisplay(info);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Replaces any click listener the callback set; the captured info is the entry this
            // page was built from.
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onClick(v, info);
                    }
                }
            });
            mPages.add(page);

            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mDotLayout.addView(dot, params);
        }
        // A single banner needs neither dots nor cycling.
        mDotLayout.setVisibility(mPages.size() > 1 ? View.VISIBLE : View.GONE);
        // The adapter is notified before setCurrentItem so the pager knows the new count. The jump
        // to 0 is instant, and updateDots(0) is called directly because onPageSelected fires only
        // when the item changes.
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        updateDots(0);
        startCycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared first so that no later startCycle, from a touch or loadData, posts while
        // detached.
        mAttached = false;
        stopCycle();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The carousel holds still while a finger is on it.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopCycle();
                break;
            // Lifting or cancelling restarts the full delay, so the next page comes CYCLE_DELAY ms
            // after release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startCycle();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startCycle() {
        // Removing first keeps at most one pending post, so repeated starts never speed up the
        // cycle.
        stopCycle();
        if (mAttached && mPages.size() > 1) {
            mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
        }
    }

    private void stopCycle() {
        mHandler.removeCallbacks(mCycleTask);
    }

    private void updateDots(int selected) {
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white, and the rest are white at alpha 0x80 of 0xFF.
            dot.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            mDotLayout.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * Converts dp to pixels for this screen's density and truncates: dp(6) at density 2.0 gives 12
     * px, and at 1.5 gives 9.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
