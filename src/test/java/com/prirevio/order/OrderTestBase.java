/*
 * Builds order screens under Robolectric for the order tests, records every screen it starts and
 * tears them all down after each test, and offers small readers for rows of an expandable order
 * list. open sets up an activity and stores its controller; destroyScreens later pauses, stops and
 * destroys each stored one. orderList opens a screen through open and returns its list only once
 * the adapter holds the expected number of groups. nextStarted reports the next intent a screen
 * launched, and status asks the server for an order's current status code using the saved login
 * token.
 */
package com.prirevio.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.ServerTest;
import com.prirevio.view.activity.HouseOrderActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Order screens: builds them for the seeded owner and destroys them after the test (EventBus is static). */
public abstract class OrderTestBase extends ServerTest {

    /**
     * JUnit makes a new instance for each test, so this list only holds the screens opened by the
     * current test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void destroyScreens() {
        // Each screen goes through pause, stop and destroy in the order it was opened.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c;
    }

    /** Opens an order list and waits for its groups. */
    protected ExpandableListView orderList(Class<? extends HouseOrderActivity> type, int groups) {
        ExpandableListView list = (ExpandableListView) open(type, null).get().findViewById(R.id.expandlist);
        // The adapter can still be null before the data arrives, so it is checked first; the group
        // count must match exactly, not just reach a minimum.
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == groups);
        return list;
    }

    protected static View child(ExpandableListView list, int group, int child) {
        // Builds a fresh row with no view to reuse, so the result is not the row currently on
        // screen; isLastChild is passed as true only for child 0.
        return list.getExpandableListAdapter().getChildView(group, child, child == 0, null, list);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Text of the latest BaseToast (a custom toast view). */
    /** Waits for the next activity the screen starts. */
    protected static Intent nextStarted(Activity from) {
        Intent[] got = new Intent[1];
        // A lambda cannot assign a captured local, so the intent is written into a one-slot array;
        // each check consumes the next started intent, and the non-null one is kept.
        waitUntil(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return got[0];
    }

    protected static String status(String orderNo) throws Exception {
        // Reads the status code from the first entity in the detail response.
        return ask("/getOrderDetail?serviceOrderNo=" + orderNo + "&token=" + com.prirevio.utils.LoginUtils.loadUser().getToken())
                .getJSONObject("data").getJSONArray("entity").getJSONObject(0).getString("serviceOrderStatusNo");
    }
}
