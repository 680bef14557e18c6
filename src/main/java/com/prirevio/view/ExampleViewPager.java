package com.prirevio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExampleViewPager extends ViewPager{

	public static boolean GO_TOUTH_CHILD = true;
	
	public ExampleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean b ;
		if (GO_TOUTH_CHILD) {
			getParent().requestDisallowInterceptTouchEvent(true);
			super.onTouchEvent(ev);
			b = true;
		}else {
			b = super.onTouchEvent(ev);
		}
		return b;
	}

}
