/*
 * Drives the designer search screen against the test server, building it from the intent the tab's
 * search button started so it sees what the tab sent. Typing narrows the result list, an unmatched
 * query swaps the list for the empty view, a row starts the detail screen, and cancel finishes.
 * The second test draws each kind of field into a recording canvas to find its clear icon, then
 * presses that point.
 */
package com.prirevio.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.DesignerSearchActivity;
import com.prirevio.view.activity.TabDesignerActivity;
import com.prirevio.view.widget.BaseAutoCompleteTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

public class DesignerSearchTest extends ServerTest {

    @Test
    public void searchFollowsTypingOpensResultAndCancels() {
        TabDesignerActivity tab = Robolectric.buildActivity(TabDesignerActivity.class).setup().get();
        tab.findViewById(R.id.designer_search).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(DesignerSearchActivity.class.getName(), open.getComponent().getClassName());

        DesignerSearchActivity search = Robolectric.buildActivity(DesignerSearchActivity.class, open).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.designer_edit);
        ListView list = (ListView) search.findViewById(R.id.designer_search_listView);
        View none = search.findViewById(R.id.none_designer_lay);

        edit.append("静");
        // The answer arrives asynchronously, so the wait needs the adapter to exist and to hold
        // exactly one match before the name is read.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("何静怡", name(list));

        edit.append("x");  // no designer is called 静x
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());

        // setText replaces the whole query instead of appending to it, so the unmatched text is
        // gone; the wait needs both the empty view hidden and one row back.
        edit.setText("陈");
        waitUntil(() -> none.getVisibility() == View.GONE && list.getAdapter().getCount() == 1);
        assertEquals("陈思远", name(list));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DesignerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen learns which designer to show only through the designerNo extra.
        assertEquals("102", detail.getStringExtra("designerNo"));

        search.findViewById(R.id.search_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    /**
     * Builds a fresh row for position 0 from the adapter rather than from the list's laid-out
     * children, so the name reflects the adapter's data whatever the list has drawn.
     */
    private static String name(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.designer_s_name)).getText().toString();
    }

    /**
     * NATIVE graphics mode gives real drawing, so the bitmap calls and canvas matrix below carry
     * the positions the view really uses. The check runs on the screen's field and on a second
     * field given a fixed 200 by 60 size.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clearIconOfAScrolledFieldClearsWhereItIsDrawn() {
        DesignerSearchActivity search = Robolectric.buildActivity(DesignerSearchActivity.class).setup().get();
        clearsWhereDrawn((EditText) search.findViewById(R.id.designer_edit));    // scrolls sideways
        BaseAutoCompleteTextView auto = new BaseAutoCompleteTextView(search, null);
        search.addContentView(auto, new ViewGroup.LayoutParams(200, 60));
        clearsWhereDrawn(auto);                                                   // wraps and scrolls down
    }

    /** Types a name too long for the field, then taps its clear icon where the window draws it. */
    private static void clearsWhereDrawn(EditText field) {
        field.requestFocus();
        field.append("很长的设计师名字很长的设计师名字很长的设计师名字很长的设计师名字很长的设计师名字很长的设计师名字");
        settle();
        // Without real scrolling, the drawn and unscrolled positions of the icon would be the
        // same, and the test could not tell them apart.
        assertTrue(field.getScrollX() + field.getScrollY() > 0);
        RectF icon = new RectF();  // the last bitmap drawn is the clear icon
        // Each drawBitmap call overwrites the rectangle, so after the draw it holds the last
        // bitmap's destination mapped through the canvas's current matrix. For example, with
        // scrollX 150 and an icon drawn at content x 330 to 370, the translate below maps it to
        // 180 to 220, where a touch must land.
        Canvas canvas = new Canvas(Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                icon.set(dst);
                getMatrix().mapRect(icon);
            }
        };
        canvas.translate(-field.getScrollX(), -field.getScrollY());  // as the window draws a scrolled view
        field.draw(canvas);
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent, so the press alone must clear the text. Touch positions are
        // in view coordinates, which is why the icon was mapped through the scroll translation.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY(), 0));
        assertEquals("", field.getText().toString());
    }
}
