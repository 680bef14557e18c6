/*
 * Checks the two order list screens built on ExpandableListView: HouseOrderActivity for booking
 * orders and OrderActivity for design orders. orderList is called with the group count the test
 * expects, and group headers and child rows are read through the list's adapter. The first test
 * checks contents and the empty case for a user with no orders. The second changes server data
 * through ask and then expects a reload after an OrderEvent, after a "cancelOrder" broadcast, and
 * after the screen is stopped and restarted.
 */
package com.prirevio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.prirevio.R;
import com.prirevio.event.OrderEvent;
import com.prirevio.view.activity.HouseOrderActivity;
import com.prirevio.view.activity.OrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

public class OrderListTest extends OrderTestBase {

    @Test
    public void listsOrdersOfEachTypeWithTheirStepsOrNone() throws Exception {
        loginAs(OWNER_PHONE);
        ExpandableListView house = orderList(HouseOrderActivity.class, 2);
        ExpandableListAdapter a = house.getExpandableListAdapter();
        View group = a.getGroupView(0, true, null, house);
        assertEquals("林晓", text(group, R.id.designer_name));
        assertEquals("预约看房", text(group, R.id.type_name));
        // Group 1 holds two steps and starts expanded; its cancelled step comes before the pending
        // one.
        assertEquals(2, a.getChildrenCount(1));
        assertTrue(house.isGroupExpanded(1));
        assertEquals("预约取消", text(child(house, 1, 0), R.id.dealStatus));
        assertEquals("预约待确认", text(child(house, 1, 1), R.id.dealStatus));

        ExpandableListView design = orderList(OrderActivity.class, 6);
        assertEquals("设计订单", text(design.getRootView(), R.id.title_content));
        // Group 5 is the last of six on the design screen and holds seven children, the first
        // marked as a successful deal.
        assertEquals("设计订单", text(design.getExpandableListAdapter().getGroupView(5, true, null, design), R.id.type_name));
        assertEquals(7, design.getExpandableListAdapter().getChildrenCount(5));
        assertEquals("交易成功", text(child(design, 5, 0), R.id.dealStatus));

        // This phone's user has no orders: zero groups, and the empty-state text shows.
        loginAs("13911112222");
        ExpandableListView none = orderList(HouseOrderActivity.class, 0);
        waitUntil(() -> shown(none.getRootView(), R.id.none_order_txt));
    }

    @Test
    public void reloadsOnOrderEventBroadcastAndReturn() throws Exception {
        String token = loginAs(OWNER_PHONE).getToken();
        ActivityController<HouseOrderActivity> screen = open(HouseOrderActivity.class, null);
        ExpandableListView list = (ExpandableListView) screen.get().findViewById(R.id.expandlist);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);

        // Status 20 on SO1001, then OrderEvent(0), so the first child must read as awaiting
        // payment.
        ask("/updateOrderStatus?serviceOrderNo=SO1001&serviceOrderStatusNo=20&token=" + token);
        EventBus.getDefault().post(new OrderEvent(0));
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2
                && "待支付".equals(text(child(list, 0, 0), R.id.dealStatus)));

        // Back to status 0; this time the "cancelOrder" broadcast alone has to bring the reload.
        ask("/updateOrderStatus?serviceOrderNo=SO1001&serviceOrderStatusNo=0&token=" + token);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cancelOrder"));
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2
                && "预约取消".equals(text(child(list, 0, 0), R.id.dealStatus)));

        screen.pause().stop();
        // While stopped, the adapter holds no groups at all.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        // A new order with designer 102 is saved while the screen is stopped; on return the list
        // must show a third group.
        ask("/saveOrder?designerNo=102&memberName=Wang&telephone=13800000000&areaNo=310000&districtNo=310115"
                + "&communityName=Park&squareType=2&token=" + token);
        screen.restart().resume();
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 3);
    }
}
