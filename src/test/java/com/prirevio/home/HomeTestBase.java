package com.prirevio.home;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.prirevio.ServerTest;
import com.prirevio.view.activity.TabHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Shared steps of the home tab tests: the way a user pulls, picks and reads the screens. */
abstract class HomeTestBase extends ServerTest {

    static TabHomeActivity startHome() {
        return Robolectric.buildActivity(TabHomeActivity.class).setup().get();
    }

    /** The list's data rows (headers and the load-more footer left out), mapped to one field each. */
    static <T, R> List<R> rows(ListView list, Function<T, R> field) {
        List<R> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            @SuppressWarnings("unchecked") T item = (T) list.getItemAtPosition(i);
            out.add(field.apply(item));
        }
        return out;
    }

    /** A downward drag from the top of the list, far enough to release into a refresh. */
    static void pullToRefresh(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 420; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 420, 0));
    }

    /** Taps a filter tab, then the option at position in the grid of the popup it opened. */
    static void pick(View tab, int position) {
        tab.performClick();
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = (GridView) content.getChildAt(0);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    static int resOf(Drawable background) {
        return shadowOf(background).getCreatedFromResId();
    }
}
