/*
 * Checks OrderDetailActivity's rendering and actions for each order status on the test server.
 * detail asks the server for a type's orders, picks the one by number, passes it as the "orders"
 * extra as the list screen would, and waits until the screen shows that number. look boils the
 * screen down to one string: status text, detail status text, the status image's resource name,
 * and a four-digit mask of shown action bars. One test compares those strings for every order; the
 * others press cancel, pay, refund and comment and check what follows.
 */
package com.prirevio.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.http.response.entity.order.GroupOrders;
import com.prirevio.utils.LoginUtils;
import com.prirevio.view.HorizontalListView;
import com.prirevio.view.activity.CommentDesignerActivity;
import com.prirevio.view.activity.OrderDetailActivity;
import com.prirevio.view.activity.OrderPayActivity;
import com.prirevio.view.activity.RefundActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderDetailTest extends OrderTestBase {

    /**
     * Order of the mask digits in look: cancel, pay, refund, comment; "0100" means only the pay
     * bar shows.
     */
    private static final int[] BARS = {R.id.cancel_lay, R.id.pay_lay, R.id.refund_lay, R.id.comment_lay};

    /** Opens the detail screen with the order as the list hands it over, once the server has answered. */
    private OrderDetailActivity detail(int type, String no) throws Exception {
        GroupOrders order = null;
        // Type 2 lists the booking orders (SO1xxx) and type 1 the design orders (SO2xxx) used
        // below.
        for (Object o : ask("/getGroupOrder?serviceOrderType=" + type + "&token=" + LoginUtils.loadUser().getToken())
                .getJSONObject("data").getJSONArray("ServiceOrderlist")) {
            // A later match would replace an earlier one; with no match, order stays null and the
            // screen gets a null extra.
            if (no.equals(((JSONObject) o).getString("no"))) order = ((JSONObject) o).toJavaObject(GroupOrders.class);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orders", order);
        OrderDetailActivity screen = open(OrderDetailActivity.class, intent).get();
        // The screen fills in after setup, so it is used only once its order number shows.
        waitUntil(() -> no.equals(text(screen.getWindow().getDecorView(), R.id.order_detail_no)));
        return screen;
    }

    private static String look(OrderDetailActivity screen) {
        View root = screen.getWindow().getDecorView();
        StringBuilder bars = new StringBuilder();
        for (int id : BARS) bars.append(shown(root, id) ? "1" : "0");
        // getCreatedFromResId gives the drawable resource the background came from, and
        // getResourceEntryName turns it into a name such as status_one.
        int image = shadowOf(root.findViewById(R.id.order_status_img).getBackground()).getCreatedFromResId();
        return text(root, R.id.order_status_txt) + "/" + text(root, R.id.order_detail_status) + " "
                + screen.getResources().getResourceEntryName(image) + " " + bars;
    }

    @Test
    public void showsEachStatusTextImageAndActions() throws Exception {
        loginAs(OWNER_PHONE);
        // For SO1001 only the cancel bar shows, so the mask is "1000".
        assertEquals("预约待确认/预约待确认 status_one 1000", look(detail(2, "SO1001")));
        assertEquals("预约取消/预约取消 status_three 0000", look(detail(2, "SO1002")));
        OrderDetailActivity unpaid = detail(1, "SO2001");
        assertEquals("待支付/待支付 status_one 0100", look(unpaid));
        assertEquals("￥6800.00", text(unpaid.getWindow().getDecorView(), R.id.order_detail_price));
        // The project list's first child is a ViewGroup holding one view per project, three for
        // SO2001.
        assertEquals(3, ((android.view.ViewGroup) ((HorizontalListView) unpaid.findViewById(R.id.order_detail_project)).getChildAt(0)).getChildCount());
        assertEquals("已付款/已付款 status_two 0010", look(detail(1, "SO2002")));
        assertEquals("提供服务中/提供服务中 status_four 0010", look(detail(1, "SO2003")));
        assertEquals("待结款/待结款 status_one 0010", look(detail(1, "SO2004")));
        assertEquals("待评价/待评价 status_one 0001", look(detail(1, "SO2005")));
        assertEquals("交易成功/交易成功 status_two 0000", look(detail(1, "SO2006")));
    }

    @Test
    public void cancelActionsCancelTheOrderAndRedraw() throws Exception {
        loginAs(OWNER_PHONE);
        OrderDetailActivity booking = detail(2, "SO1001");
        // On a booking, cancel_lay cancels at once; the screen redraws as cancelled and the
        // server's status becomes "0".
        booking.findViewById(R.id.cancel_lay).performClick();
        waitUntil(() -> look(booking).equals("预约取消/预约取消 status_three 0000"));
        assertEquals("0", status("SO1001"));

        OrderDetailActivity unpaid = detail(1, "SO2001");
        // On an unpaid design order the cancel button sits inside a bar, so order_cancel_btn is
        // pressed instead of a layout.
        unpaid.findViewById(R.id.order_cancel_btn).performClick();
        waitUntil(() -> look(unpaid).startsWith("预约取消/预约取消 status_three"));
        assertEquals("预约取消/预约取消 status_three 0000", look(unpaid));     // no pay bar left on a cancelled order
        assertEquals("0", status("SO2001"));
        assertEquals("订单已取消", toast());
    }

    @Test
    public void payRefundAndCommentOpenTheirScreens() throws Exception {

        loginAs(OWNER_PHONE);
        OrderDetailActivity unpaid = detail(1, "SO2001");
        // The pay screen gets number, price without the currency sign, and designer name as
        // extras.
        unpaid.findViewById(R.id.order_pay_btn).performClick();
        Intent pay = nextStarted(unpaid);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SO2001 6800.00 林晓", pay.getStringExtra("orderNo") + " " + pay.getStringExtra("orderPrice")
                + " " + pay.getStringExtra("orderName"));

        OrderDetailActivity inService = detail(1, "SO2003");
        // Refund is offered while the service runs (mask "0010" above) and passes the order's sell
        // amount and person.
        inService.findViewById(R.id.refund_btn).performClick();
        Intent refund = nextStarted(inService);
        assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("SO2003 9000.00 陈思远", refund.getStringExtra("serviceOrderNo") + " "
                + refund.getStringExtra("sellAmount") + " " + refund.getStringExtra("personName"));

        OrderDetailActivity toReview = detail(1, "SO2005");
        // Only the order awaiting review shows comment_lay, which starts CommentDesignerActivity
        // with number and designer name.
        toReview.findViewById(R.id.comment_lay).performClick();
        Intent comment = nextStarted(toReview);
        assertEquals(CommentDesignerActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("SO2005 周雅婷", comment.getStringExtra("serviceOrderNo") + " " + comment.getStringExtra("personName"));
    }
}
