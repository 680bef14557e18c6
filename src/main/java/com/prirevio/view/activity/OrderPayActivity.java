/*
 * Shows an order's name, number and price from the intent extras and starts payment through
 * PayClient. After a paid result, updatePaid sends the order number, status "21" and the user's
 * token to the order-status URL. A reply code of "1" posts OrderEvent(0) on the EventBus and
 * closes the screen; any other reply only shows its message.
 */
package com.prirevio.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.event.OrderEvent;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.widget.BaseToast;

import billing.PayClient;
import de.greenrobot.event.EventBus;

/**
 * Pays an order (extras orderNo, orderPrice, orderName). Only a paid answer from the payment
 * service moves the order to status "21" (已付款); otherwise the order stays unpaid.
 */
public class OrderPayActivity extends BaseActivity {

    /**
     * Kept in fields because the pay button and updatePaid read them after onCreate.
     */
    private String orderNo, orderPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        orderNo = getIntent().getStringExtra("orderNo");
        orderPrice = getIntent().getStringExtra("orderPrice");
        ((TextView) findViewById(R.id.order_pay_name)).setText(getIntent().getStringExtra("orderName"));
        ((TextView) findViewById(R.id.order_pay_no)).setText(orderNo);
        ((TextView) findViewById(R.id.order_pay_price)).setText("￥" + orderPrice);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.order_pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayClient.pay(OrderPayActivity.this, orderNo, orderPrice, new PayClient.Callback() {
                    @Override
                    public void onResult(boolean paid) {
                        // An unpaid result only shows a toast, and the screen stays open so the
                        // button can be pressed again.
                        if (paid) {
                            updatePaid();
                        } else {
                            BaseToast.showShort(OrderPayActivity.this, "支付未完成");
                        }
                    }
                });
            }
        });
    }

    private void updatePaid() {
        // The three format arguments fill URLConstant.updateOrderStatus in order: the order
        // number, the status code, then the logged-in user's token.
        xUtilsGetData.xUtilsHttpToken(this, String.format(URLConstant.updateOrderStatus,
                orderNo, "21", LoginUtils.loadUser().getToken()), new XUtilsGetData.CallBackHttp() {
            @Override
            public void onStart() {
                // The progress dialog is shown in onStart and dismissed in onStop, around the
                // request.
                showProgressDialog();
            }

            @Override
            public void handleData(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                BaseToast.showShort(OrderPayActivity.this, jsonObject.getString("message"));
                // Only code "1" counts as done. With any other code the toast shows the server's
                // message and the activity stays open.
                if ("1".equals(jsonObject.getString("code"))) {
                    EventBus.getDefault().post(new OrderEvent(0));
                    finish();
                }
            }

            @Override
            public void onStop() {
                cancelProgressDialog();
            }
        }, true);
    }
}
