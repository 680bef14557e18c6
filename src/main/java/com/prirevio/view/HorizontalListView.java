/*
 * Lays the adapter's item views side by side in one horizontal LinearLayout inside the scroll
 * view. setAdapter moves the observer from the old adapter to the new one and fills the row. Each
 * later change or invalidation rebuilds the whole row, since no views are recycled.
 */
package com.prirevio.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of the adapter's item views. All items are built at once and built
 * again whenever the adapter reports a change.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout mContainer;
    private ListAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView takes a single child, so every item goes into this container; the
        // wrap_content width lets the row grow past the screen and scroll.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // This keeps a replaced adapter's later changes from refilling the row with its items.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        fillItems();
    }

    private void fillItems() {
        mContainer.removeAllViews();
        if (mAdapter == null) {
            // With no adapter, the row stays empty.
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A null convertView makes the adapter build a new view for each item, with the
            // container given as the parent.
            mContainer.addView(mAdapter.getView(i, null, mContainer));
        }
    }
}
