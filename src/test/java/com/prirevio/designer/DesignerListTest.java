/*
 * Tests the designer list tab against the stub server's twelve designers: first-page loading,
 * paging in the rest, pull-to-refresh, row taps, recovery from a failed page load, and correct
 * picture strips on recycled rows. List counts include header and footer views, so each test
 * measures them before comparing with 10 or 12 rows. Every page request is asynchronous and is
 * awaited with waitUntil.
 */
package com.prirevio.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.http.response.entity.DesignerEntity;
import com.prirevio.view.SingleLayoutListView;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.ExampleDetailActivity;
import com.prirevio.view.activity.TabDesignerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class DesignerListTest extends ServerTest {

    @Test
    public void listsSeededDesignersFromServer() {
        TabDesignerActivity activity = Robolectric.buildActivity(TabDesignerActivity.class).setup().get();
        SingleLayoutListView list = (SingleLayoutListView) activity.findViewById(R.id.designer_listView);
        waitUntil(() -> list.getAdapter().getCount() >= 10 + list.getHeaderViewsCount());
        // Adapter positions include header views, so the first designer sits at
        // getHeaderViewsCount().
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("林晓", ((TextView) row.findViewById(R.id.designer_name)).getText().toString());
    }

    @Test
    public void loadMoreRefreshAndRowTaps() throws Exception {
        TabDesignerActivity activity = Robolectric.buildActivity(TabDesignerActivity.class).setup().get();
        SingleLayoutListView list = (SingleLayoutListView) activity.findViewById(R.id.designer_listView);
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        waitUntil(() -> list.getCount() == 10 + extra);

        // scrolling to the end loads page 2: the last two of the twelve designers
        list.setSelection(list.getCount() - 2);
        // Selecting a position near the end triggers the next page; twelve rows means page 2
        // brought the remaining two.
        waitUntil(() -> list.getCount() == 12 + extra);
        // Header count plus 11 is the twelfth and last designer.
        assertEquals("马骁", ((com.prirevio.http.response.entity.DesignerEntity)
                list.getItemAtPosition(list.getHeaderViewsCount() + 11)).getMemberName());

        // another client views 林晓; pulling down reloads page 1 alone, with the new browse count
        ask("/getDesignerDetail?designerNo=101&token=");
        // The direct detail request above raises designer 101's browse count on the server, and
        // the list is then scrolled to the top for the pull.
        list.setSelection(0);
        waitUntil(() -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves to 60 and 400, then up: a 390 px downward drag followed by release,
        // which starts the refresh awaited below.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        // Returning to 10 rows shows the refresh replaced the list with page 1 alone.
        waitUntil(() -> list.getCount() == 10 + extra);
        waitUntil(() -> list.getChildCount() > 0);
        // getChildAt counts only visible children, so the first designer's index is its adapter
        // position minus the first visible position.
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertEquals("林晓", ((TextView) row.findViewById(R.id.designer_name)).getText().toString());
        assertEquals("1261", ((TextView) row.findViewById(R.id.designer_ll)).getText().toString());

        // the row opens the designer; the picture strip opens a set of his (the last one bound)
        row.findViewById(R.id.designer_detail_lay).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("designerNo"));
        row.findViewById(R.id.designer_pic_lay).performClick();
        Intent set = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExampleDetailActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("3004", set.getStringExtra("no"));
    }

    @Test
    public void failedLoadMoreEndsTheFooterAndKeepsThePage() throws Exception {
        TabDesignerActivity activity = Robolectric.buildActivity(TabDesignerActivity.class).setup().get();
        SingleLayoutListView list = (SingleLayoutListView) activity.findViewById(R.id.designer_listView);
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        waitUntil(() -> list.getCount() == 10 + extra);

        // page 2 is asked for while the server is down
        server.stop();
        // The last adapter position is the footer, which loads the next page when clicked.
        View more = list.getAdapter().getView(list.getCount() - 1, null, list);
        TextView footer = (TextView) more.findViewById(R.id.view_load_more_text);
        more.performClick();
        // The footer switches to the loading text at once, before the request fails.
        assertEquals(activity.getString(R.string.view_loading), footer.getText().toString());
        // The dismissed loading dialog marks the end of the failed request.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.view_load_more), footer.getText().toString());

        // back up, the footer loads page 2, not page 3
        server = StubServer.start(8062);
        // Reaching twelve rows shows the failed attempt did not advance the page number.
        more.performClick();
        waitUntil(() -> list.getCount() == 12 + extra);
    }

    @Test
    public void reusedRowShowsOnlyItsOwnDesignersPictures() {
        TabDesignerActivity activity = Robolectric.buildActivity(TabDesignerActivity.class).setup().get();
        SingleLayoutListView list = (SingleLayoutListView) activity.findViewById(R.id.designer_listView);
        int h = list.getHeaderViewsCount();
        waitUntil(() -> list.getCount() >= 10 + h);
        // one row bound in turn to 林晓 (four sets), 陈思远 (here with two) and 李梦 (none)
        ((DesignerEntity) list.getItemAtPosition(h + 1)).getPictureSetList().subList(2, 4).clear();
        // After the second designer's sets are trimmed to two, one row is bound in turn to
        // positions h, h+1, h+4 and h again, checking that each bind resets the picture strip left
        // by the previous one.
        View row = list.getAdapter().getView(h, null, list);
        row = list.getAdapter().getView(h + 1, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.designer_img2).getVisibility());
        row = list.getAdapter().getView(h + 4, row, list);
        // With no sets the strip may be hidden or gone, so only not-VISIBLE is checked.
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.designer_pic_lay).getVisibility());
        row = list.getAdapter().getView(h, row, list);
        // Rebound to a designer with sets, the strip shows again.
        assertEquals(View.VISIBLE, row.findViewById(R.id.designer_pic_lay).getVisibility());
    }
}
