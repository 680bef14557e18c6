/*
 * ViewPager whose touch handling depends on the static GO_TOUCH_CHILD flag, which is shared by
 * every instance.
 */
package com.prirevio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExampleViewPager extends ViewPager{

	public static boolean GO_TOUCH_CHILD = true;
	
	public ExampleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled ;
		if (GO_TOUCH_CHILD) {
			// Keeps ancestors from intercepting this gesture and reports it as consumed, whatever
			// the ViewPager itself returned.
			getParent().requestDisallowInterceptTouchEvent(true);
			super.onTouchEvent(ev);
			handled = true;
		}else {
			handled = super.onTouchEvent(ev);
		}
		return handled;
	}

}
