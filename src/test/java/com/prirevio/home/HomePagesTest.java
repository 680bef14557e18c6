/*
 * Checks that the home screen's two labels and a horizontal drag both move the pager, and that
 * each page's label and image fade with the pager's offset.
 */
package com.prirevio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.prirevio.R;
import com.prirevio.view.activity.TabHomeActivity;

import org.junit.Test;

public class HomePagesTest extends HomeTestBase {

    /**
     * One page's label and image must share one alpha and the other page's pair the other; 0.001
     * absorbs float rounding.
     */
    private static void assertAlphas(TabHomeActivity home, float example, float article) {
        assertEquals(example, home.findViewById(R.id.txt1).getAlpha(), 0.001f);
        assertEquals(example, home.findViewById(R.id.example_img).getAlpha(), 0.001f);
        assertEquals(article, home.findViewById(R.id.txt2).getAlpha(), 0.001f);
        assertEquals(article, home.findViewById(R.id.article_img).getAlpha(), 0.001f);
    }

    @Test
    public void labelsAndSwipesSwitchPagesAndFadeTheLabels() {
        TabHomeActivity home = startHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);

        home.findViewById(R.id.txt2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertAlphas(home, 0f, 1f);
        home.findViewById(R.id.txt1).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertAlphas(home, 1f, 0f);

        // a finger dragging leftwards fades page 0's label and image out as page 1's fade in
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        // Six moves of 40 pixels drag the finger from x 300 to x 60, 240 pixels in all, over 600
        // milliseconds.
        for (int i = 1; i <= 6; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 300 - 40 * i, 300, 0));
        }
        float offset = pager.getScrollX() / (float) pager.getWidth();
        // The offset must lie strictly between half a page and a full page, so the alphas checked
        // next differ from the settled values 0 and 1.
        assertTrue(offset > 0.5f && offset < 1f);
        // Mid-drag the alphas track the offset: at offset 0.7, page 0's pair shows 0.3 and page
        // 1's pair 0.7.
        assertAlphas(home, 1f - offset, offset);
        // The release at the drag's last point must settle the pager on page 1, after which the
        // alphas return to 0 and 1.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 60, 300, 0));
        waitUntil(() -> pager.getCurrentItem() == 1);
        assertAlphas(home, 0f, 1f);
    }
}
