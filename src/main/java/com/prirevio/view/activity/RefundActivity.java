/*
 * Shows one order's refund form and submits it. The order's person name, sell amount and service
 * order number arrive as intent extras and are displayed, with the refund amount set to the full
 * sell amount. Pressing confirm formats the order number, the typed reason and the login token
 * into a single request URL. A reply code of "1" shows the server message and closes the screen.
 */
package com.prirevio.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.widget.BaseToast;

public class RefundActivity extends BaseActivity {
    private TextView orderName,orderPrice,orderNum,orderRefundPrice;
    private EditText refundReason;
    private Button confirmBtm;
    private XUtilsGetData xUtilsGetData = new XUtilsGetData();
    private String nameStr,orderPriceStr,orderNumStr,orderRefundPriceStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        initView();
    }

    private void initView() {
        orderName =(TextView) findViewById(R.id.order_name);
        orderPrice = (TextView) findViewById(R.id.order_price);
        orderNum = (TextView) findViewById(R.id.order_number);
        orderRefundPrice = (TextView)findViewById(R.id.order_refund_price);
        refundReason = (EditText)findViewById(R.id.refund_remark);
        confirmBtm = (Button)findViewById(R.id.refund_confirm_btn);

        // getExtras() must be non-null, so the launching intent has to carry these string extras.
        // A missing key only gives a null string, which setText shows as empty.
        nameStr = getIntent().getExtras().getString("personName");
        orderPriceStr = getIntent().getExtras().getString("sellAmount");
        orderNumStr = getIntent().getExtras().getString("serviceOrderNo");
        orderName.setText(nameStr);
        orderPrice.setText(orderPriceStr);
        // The displayed refund amount is the sell amount itself. The request below sends no amount
        // at all.
        orderRefundPrice.setText(orderPriceStr);
        orderNum.setText(orderNumStr);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmBtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefund();
            }
        });

    }

    private void submitRefund(){
        String refundReasonStr = refundReason.getText().toString();
        String token = LoginUtils.loadUser().getToken();
        // The reason is percent-encoded with Uri.encode, so spaces, '&' or '=' in free text cannot
        // split the query string. The order number and token are inserted as they are. The format
        // string must take three slots in this order: number, reason, token.
        xUtilsGetData.xUtilsHttpToken(RefundActivity.this, String.format(URLConstant.SaveRefund, orderNumStr, Uri.encode(refundReasonStr), token), new XUtilsGetData.CallBackHttp() {
            @Override
            public void handleData(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                // Only code "1" closes the screen. Any other reply leaves the form filled in with
                // no message, so the user can press confirm again.
                if(jsonObject.getString("code").equals("1")){
                    BaseToast.showShort(RefundActivity.this,jsonObject.getString("message"));
                    finish();
                }
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onStop() {
                cancelProgressDialog();
            }
        }, true);

    }



}
