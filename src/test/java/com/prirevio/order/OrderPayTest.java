/*
 * Follows the pay flow from the design-order list into OrderPayActivity, with PayClient.answerPaid
 * choosing whether payment reports paid. answerUnpaidAgain resets that static flag after each test
 * so a paid answer can't reach other tests.
 */
package com.prirevio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ExpandableListView;

import com.prirevio.R;
import com.prirevio.view.activity.OrderActivity;
import com.prirevio.view.activity.OrderPayActivity;

import org.junit.After;
import org.junit.Test;

import billing.PayClient;

public class OrderPayTest extends OrderTestBase {

    @After
    public void answerUnpaidAgain() {
        PayClient.answerPaid = false;
    }

    /** The design-order list's pay button on SO2001 (status 20), then the screen it starts. */
    private OrderPayActivity payFrom(ExpandableListView design) {
        // The first child of group 0 is SO2001; its pay button starts the pay screen, whose intent
        // is read from the list's activity.
        child(design, 0, 0).findViewById(R.id.pay_btn).performClick();
        return open(OrderPayActivity.class, nextStarted((android.app.Activity) design.getContext())).get();
    }

    @Test
    public void unpaidAnswerIsShownAndLeavesTheOrderUnpaid() throws Exception {
        loginAs(OWNER_PHONE);
        OrderPayActivity pay = payFrom(orderList(OrderActivity.class, 6));
        View root = pay.getWindow().getDecorView();
        // The pay screen shows designer name, order number and price with its currency sign.
        assertEquals("林晓 SO2001 ￥6800.00", text(root, R.id.order_pay_name) + " " + text(root, R.id.order_pay_no)
                + " " + text(root, R.id.order_pay_price));

        pay.findViewById(R.id.order_pay_btn).performClick();
        // With an unpaid answer a toast says so, the screen stays open and the server keeps status
        // "20".
        waitUntil(() -> "支付未完成".equals(toast()));
        settle();
        assertFalse(pay.isFinishing());
        assertEquals("20", status("SO2001"));
    }

    @Test
    public void paidAnswerMovesTheOrderToPaid() throws Exception {
        // Set before login and pay so that this payment reports paid.
        PayClient.answerPaid = true;
        loginAs(OWNER_PHONE);
        ExpandableListView design = orderList(OrderActivity.class, 6);
        OrderPayActivity pay = payFrom(design);
        pay.findViewById(R.id.order_pay_btn).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("21", status("SO2001"));
        // The pay screen finishes, the status moves from "20" to "21", and the design list reloads
        // to show SO2001 as paid.
        waitUntil(() -> design.getExpandableListAdapter().getGroupCount() == 6
                && "已付款".equals(text(child(design, 0, 0), R.id.dealStatus)));
    }
}
