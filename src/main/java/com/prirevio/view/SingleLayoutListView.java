package com.prirevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirevio.R;

/**
 * ListView with pull-to-refresh and load-more.
 * <p>
 * Refresh: while the list is at its top, a downward drag opens a strip above the rows that reads
 * 下拉刷新, then 松开刷新 once the strip is as tall as the header (the strip grows by half the
 * finger's travel). Lifting the finger then shows 正在刷新… and calls
 * {@link OnRefreshListener#onRefresh()} until {@link #onRefreshComplete()}. The strip is drawn by
 * the list itself and is not a header view, so list positions count only the caller's headers.
 * <p>
 * Load-more: a footer row reads 点击加载更多; a click on it, or with auto load-more a scroll that
 * reaches the end of the list, shows 正在加载… and calls {@link OnLoadMoreListener#onLoadMore()}
 * until {@link #onLoadMoreComplete()}.
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    /** The strip grows by the finger's travel divided by this. */
    private static final int RATIO = 2;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mCanRefresh = true;
    private boolean mCanLoadMore;
    private boolean mAutoLoadMore = true;
    private boolean mMoveToFirstItemAfterRefresh;
    private boolean mDoRefreshOnUIChanged;

    private int mState = DONE;
    private final int mHeaderHeight;
    private final int mBasePaddingTop;
    private int mHeaderOffset;
    private final Paint mHeaderPaint;
    private final int mTouchSlop;
    private float mStartY;
    private boolean mTracking;
    private boolean mPulling;

    private final View mFooterView;
    private final TextView mFooterText;
    private final ProgressBar mFooterProgress;
    private boolean mFooterAdded;
    private boolean mLoading;
    private boolean mAutoLoadPosted;
    private int mLastFirstVisible;

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        mBasePaddingTop = getPaddingTop();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHeaderPaint.setColor(Color.GRAY);
        mHeaderPaint.setTextAlign(Paint.Align.CENTER);
        mHeaderPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));

        mFooterView = LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this, false);
        mFooterText = (TextView) mFooterView.findViewById(R.id.view_load_more_text);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.view_load_more_progress);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    /**
     * Shows or removes the load-more footer.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        if (canLoadMore && !mFooterAdded) {
            addFooterView(mFooterView, null, false);
            mFooterAdded = true;
        } else if (!canLoadMore && mFooterAdded) {
            removeFooterView(mFooterView);
            mFooterAdded = false;
        }
    }

    /**
     * With auto load-more, scrolling down to the footer starts loading without a click.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        mMoveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    /**
     * When true, the list starts a refresh by itself whenever its size changes (first layout
     * included).
     */
    public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
        mDoRefreshOnUIChanged = doRefreshOnUIChanged;
    }

    /**
     * Closes the refresh strip. Does nothing when no refresh is running.
     */
    public void onRefreshComplete() {
        if (mState != REFRESHING) {
            return;
        }
        setState(DONE);
        setHeaderOffset(0);
        if (mMoveToFirstItemAfterRefresh) {
            setSelection(0);
        }
    }

    /**
     * Puts the footer back to 点击加载更多. Does nothing when no load is running.
     */
    public void onLoadMoreComplete() {
        if (!mLoading) {
            return;
        }
        mLoading = false;
        mFooterProgress.setVisibility(View.GONE);
        mFooterText.setText(R.string.view_load_more);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mDoRefreshOnUIChanged && mCanRefresh && mState == DONE && mRefreshListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mState == DONE) {
                        startRefresh();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mCanRefresh || mRefreshListener == null || mState == REFRESHING) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPulling = false;
                mTracking = isAtTop();
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && !mTracking && isAtTop()) {
                    // The list was scrolled back to its top during this gesture: count from here.
                    mTracking = true;
                    mStartY = ev.getY();
                }
                float dy = ev.getY() - mStartY;
                if (mTracking && !mPulling && dy > mTouchSlop && isAtTop()) {
                    mPulling = true;
                    // The rows must not scroll or take a click from this gesture any more.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mPulling) {
                    int offset = (int) Math.max(0, dy / RATIO);
                    setHeaderOffset(offset);
                    setState(offset >= mHeaderHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (mPulling) {
                    mPulling = false;
                    if (mState == RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setState(DONE);
                        setHeaderOffset(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderOffset <= 0 || mState == DONE) {
            return;
        }
        int text;
        if (mState == REFRESHING) {
            text = R.string.view_refreshing;
        } else if (mState == RELEASE_TO_REFRESH) {
            text = R.string.view_release_to_refresh;
        } else {
            text = R.string.view_pull_to_refresh;
        }
        // The text sits in the lowest header-high band of the strip, just above the first row.
        float centerY = mBasePaddingTop + mHeaderOffset - mHeaderHeight / 2f;
        float baseline = centerY - (mHeaderPaint.descent() + mHeaderPaint.ascent()) / 2f;
        canvas.save();
        canvas.clipRect(0, mBasePaddingTop, getWidth(), mBasePaddingTop + mHeaderOffset);
        canvas.drawText(getResources().getString(text), getWidth() / 2f, baseline, mHeaderPaint);
        canvas.restore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() >= getCount() - 1) {
            autoLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a downward scroll that brings the last row into view loads more, so a short list
        // or a page appended below the visible rows does not start another load by itself.
        if (firstVisibleItem > mLastFirstVisible && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            autoLoadMore();
        }
        mLastFirstVisible = firstVisibleItem;
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            invalidate();
        }
    }

    private void setHeaderOffset(int offset) {
        if (mHeaderOffset != offset) {
            mHeaderOffset = offset;
            setPadding(getPaddingLeft(), mBasePaddingTop + offset, getPaddingRight(), getPaddingBottom());
            invalidate();
        }
    }

    private void startRefresh() {
        setState(REFRESHING);
        setHeaderOffset(mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void autoLoadMore() {
        if (!mAutoLoadMore || mAutoLoadPosted || !canStartLoadMore()
                || getCount() - getHeaderViewsCount() - getFooterViewsCount() <= 0) {
            return;
        }
        // Posted, since scroll callbacks arrive in the middle of a layout pass.
        mAutoLoadPosted = true;
        post(new Runnable() {
            @Override
            public void run() {
                mAutoLoadPosted = false;
                startLoadMore();
            }
        });
    }

    private boolean canStartLoadMore() {
        return mCanLoadMore && !mLoading && mState == DONE && mLoadMoreListener != null;
    }

    private void startLoadMore() {
        if (!canStartLoadMore()) {
            return;
        }
        mLoading = true;
        mFooterProgress.setVisibility(View.VISIBLE);
        mFooterText.setText(R.string.view_loading);
        mLoadMoreListener.onLoadMore();
    }
}
