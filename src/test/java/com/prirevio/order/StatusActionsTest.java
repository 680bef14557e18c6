/*
 * Drives the logged-in owner's design-order and house-order lists and checks which action buttons
 * each status shows and what each button does: cancel, confirm payment, refund, comment, pay,
 * detail and calling the designer. Each test logs in as the seeded owner, opens a list through
 * orderList and clicks buttons on rows from child. It then checks the label or button mask on
 * screen, the intent the screen started, and the order status and fields the server reports
 * through status and server.order.
 */
package com.prirevio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.prirevio.R;
import com.prirevio.http.response.entity.order.GroupOrders;
import com.prirevio.view.activity.CommentDesignerActivity;
import com.prirevio.view.activity.HouseOrderActivity;
import com.prirevio.view.activity.OrderActivity;
import com.prirevio.view.activity.OrderDetailActivity;
import com.prirevio.view.activity.OrderPayActivity;
import com.prirevio.view.activity.RefundActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StatusActionsTest extends OrderTestBase {

    /**
     * The order of these ids fixes the position of each digit in the mask that buttons returns.
     */
    private static final int[] BUTTONS = {R.id.look_house_btn, R.id.pay_btn, R.id.confirm_pay_btn,
            R.id.refund_money_btn, R.id.comment_btn, R.id.order_detail_btn};

    /**
     * Builds one character per id in BUTTONS, 1 if visible and 0 otherwise; a row showing only
     * refund_money_btn and order_detail_btn gives 000101.
     */
    private static String buttons(View row) {
        StringBuilder shown = new StringBuilder();
        for (int id : BUTTONS) shown.append(shown(row, id) ? "1" : "0");
        return shown.toString();
    }

    @Test
    public void showsTheButtonsOfEachStatus() throws Exception {
        loginAs(OWNER_PHONE);
        ExpandableListView design = orderList(OrderActivity.class, 6);
        // cancel, pay, confirm, refund, comment, detail for 20, 21, 22, 23, 25, 26
        String[] expected = {"110001", "000101", "000101", "001101", "000011", "000001"};
        // Walks down and back up so the rows are read after the list has reused views while
        // scrolling; a visibility left over from another status would show up as a wrong mask.
        for (int g : new int[]{0, 1, 2, 3, 4, 5, 4, 3, 2, 1, 0}) {      // rows on screen, reused as it scrolls
            design.setSelectedGroup(g);
            // The condition is already true, so this call adds no wait condition of its own.
            waitUntil(() -> true);
            // Converts the group's first child to its flat position in the list, which counts
            // group headers and expanded children. Subtracting the first visible position turns
            // that into an index among the views on screen.
            int flat = design.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0));
            assertEquals("group " + g, expected[g], buttons(design.getChildAt(flat - design.getFirstVisiblePosition())));
            // Each group's second child is built fresh and shows no action button at all.
            assertEquals("000000", buttons(child(design, g, 1)));
        }
        // In the house list, only the first group's row offers cancel, and the second offers
        // nothing.
        ExpandableListView house = orderList(HouseOrderActivity.class, 2);
        assertEquals("100000", buttons(child(house, 0, 0)));
        assertEquals("000000", buttons(child(house, 1, 0)));
    }

    @Test
    public void cancelSetsStatusZeroInBothLists() throws Exception {
        loginAs(OWNER_PHONE);
        ExpandableListView house = orderList(HouseOrderActivity.class, 2);
        child(house, 0, 0).findViewById(R.id.look_house_btn).performClick();
        // Waits for the first house row's status label to change, then checks the toast and that
        // the server now holds status 0.
        waitUntil(() -> "预约取消".equals(text(child(house, 0, 0), R.id.dealStatus)));
        assertEquals("订单已取消", toast());
        assertEquals("0", status("SO1001"));

        ExpandableListView design = orderList(OrderActivity.class, 6);
        child(design, 0, 0).findViewById(R.id.look_house_btn).performClick();
        // After the cancel, the design list reloads with the same six groups, and its first row
        // keeps only the detail button.
        waitUntil(() -> design.getExpandableListAdapter().getGroupCount() == 6
                && "000001".equals(buttons(child(design, 0, 0))));
        assertEquals("0", status("SO2001"));
    }

    @Test
    public void confirmPaymentMovesTo25AndOffersComment() throws Exception {
        loginAs(OWNER_PHONE);
        ExpandableListView design = orderList(OrderActivity.class, 6);
        // Group 3 is the status-23 row, the only row whose mask shows confirm_pay_btn.
        child(design, 3, 0).findViewById(R.id.confirm_pay_btn).performClick();
        waitUntil(() -> design.getExpandableListAdapter().getGroupCount() == 6
                && shown(child(design, 3, 0), R.id.comment_btn));
        assertEquals("待评价", text(child(design, 3, 0), R.id.dealStatus));
        assertEquals("25", status("SO2004"));
    }

    @Test
    public void refundOpensRefundScreenWhichSavesTheReason() throws Exception {
        loginAs(OWNER_PHONE);
        ExpandableListView design = orderList(OrderActivity.class, 6);
        // Group 1 is the status-21 row, whose mask includes refund_money_btn.
        child(design, 1, 0).findViewById(R.id.refund_money_btn).performClick();
        Intent intent = nextStarted((Activity) design.getContext());
        assertEquals(RefundActivity.class.getName(), intent.getComponent().getClassName());

        // The refund screen is opened with the very intent the list started, so it shows that
        // intent's order.
        RefundActivity refund = open(RefundActivity.class, intent).get();
        assertEquals("SO2002", text(refund.getWindow().getDecorView(), R.id.order_number));
        assertEquals("陈思远", text(refund.getWindow().getDecorView(), R.id.order_name));
        assertEquals("12000.00", text(refund.getWindow().getDecorView(), R.id.order_refund_price));
        ((EditText) refund.findViewById(R.id.refund_remark)).setText("工期 延误&返工=2次");
        // The reason contains a space, & and =; the check against server.order below proves it
        // arrives unchanged.
        refund.findViewById(R.id.refund_confirm_btn).performClick();
        waitUntil(refund::isFinishing);
        // Status 24 is what the server holds after a refund request.
        assertEquals("24", status("SO2002"));
        assertEquals("工期 延误&返工=2次", server.order("SO2002").getString("refundReason"));
    }

    @Test
    public void commentNeedsRatingsAndTextThenSavesTheReview() throws Exception {
        loginAs(OWNER_PHONE);
        ExpandableListView design = orderList(OrderActivity.class, 6);
        // Group 4 is the status-25 row, the one offering comment_btn.
        child(design, 4, 0).findViewById(R.id.comment_btn).performClick();
        Intent intent = nextStarted((Activity) design.getContext());
        assertEquals("SO2005", intent.getStringExtra("serviceOrderNo"));

        CommentDesignerActivity comment = open(CommentDesignerActivity.class, intent).get();
        assertEquals("周雅婷", text(comment.getWindow().getDecorView(), R.id.designer_name));
        EditText remark = (EditText) comment.findViewById(R.id.comment_content_edit);
        View save = comment.findViewById(R.id.comment_btn_save);
        remark.setText("很专业");
        ((LinearLayout) comment.findViewById(R.id.ratingBar)).getChildAt(4).performClick();
        ((LinearLayout) comment.findViewById(R.id.ratingBarGoT)).getChildAt(3).performClick();
        // The picks use zero-based child indexes: child 4 of ratingBar, child 3 of ratingBarGoT
        // and later child 2 of ratingBarZy. The final assertion reads them back as 5, 4 and 3.
        save.performClick();                                  // one rating missing
        assertEquals("请为设计师打分", toast());
        ((LinearLayout) comment.findViewById(R.id.ratingBarZy)).getChildAt(2).performClick();
        remark.setText("");
        // All three ratings are set now, but the text is empty. After settle, the status is still
        // 25, so no save reached the server.
        save.performClick();                                  // text missing
        settle();
        assertEquals("25", status("SO2005"));

        remark.setText("很专业 & 准时");
        save.performClick();
        waitUntil(comment::isFinishing);
        assertEquals("26", status("SO2005"));
        com.alibaba.fastjson.JSONObject review = server.order("SO2005").getJSONObject("comment");
        // punctual, communicate and proKnowledge hold the ratingBar, ratingBarGoT and ratingBarZy
        // picks in that order.
        assertEquals("5 4 3 很专业 & 准时", review.getString("punctual") + " " + review.getString("communicate") + " "
                + review.getString("proKnowledge") + " " + review.getString("remarks"));
        assertEquals("评价成功", toast());
    }

    @Test
    public void payDetailAndPhoneOpenTheirScreens() throws Exception {
        loginAs(OWNER_PHONE);
        ExpandableListView design = orderList(OrderActivity.class, 6);
        Activity screen = (Activity) design.getContext();
        // This one row, the status-20 row of group 0, is reused for both the pay click and the
        // detail click.
        View row = child(design, 0, 0);

        row.findViewById(R.id.pay_btn).performClick();
        Intent pay = nextStarted(screen);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SO2001", pay.getStringExtra("orderNo"));
        // The price is passed as a string with two decimals.
        assertEquals("6800.00", pay.getStringExtra("orderPrice"));
        assertEquals("林晓", pay.getStringExtra("orderName"));

        row.findViewById(R.id.order_detail_btn).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SO2001", ((GroupOrders) detail.getSerializableExtra("orders")).getNo());

        // The call button sits on the group header, not the child row, so the header view of group
        // 1 is built here.
        View group = design.getExpandableListAdapter().getGroupView(1, true, null, design);
        group.findViewById(R.id.call_designer_img).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("拨打设计师电话?", text(ask.getWindow().getDecorView(), R.id.choice_message));
        // The left choice closes the dialog and starts nothing; the right choice below opens the
        // dialer.
        tap(ask.findViewById(R.id.choice_left));
        assertFalse(ask.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        group.findViewById(R.id.call_designer_img).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.choice_right));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000102", dial.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
