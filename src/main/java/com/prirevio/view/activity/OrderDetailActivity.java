/*
 * Shows one service order's detail, fetched by the order number passed in the launching intent,
 * and offers actions that depend on the order's status code. onCreate binds the views and reads
 * the intent, then refresh requests the detail JSON. Its callback keeps the first order entity and
 * the project list and calls setData, which fills the views, picks the status text, image and
 * action bars by status code, and wires the buttons. Cancel and confirm post a new status and call
 * refresh when the reply code is "1", so setData runs again with fresh data. Refund and comment
 * instead open another screen with fields read from the reply.
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.fragment.dialog.AdDialog;
import com.prirevio.http.response.entity.order.GroupOrders;
import com.prirevio.http.response.entity.order.OrderDetail;
import com.prirevio.http.response.entity.order.OrderEntity;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.HorizontalListView;
import com.prirevio.view.adapter.ProjectDetailAdapter;
import com.prirevio.view.widget.BaseToast;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity {
    /**
     * orderState and orderStates both receive the same status label in every named status case of
     * setData's switch.
     */
    private TextView titleContent, personName, orderPrice, orderNum, orderState, orderStates,
            orderCreateTime, orderUpdateTime;
    private SimpleDraweeView personImg;
    private ImageView orderStatusImg;
    private ProjectDetailAdapter mAdapter;
    private LinearLayout payLay, commentLay, refundLay,
            cancelLay;
    private HorizontalListView mHListView;
    private Button orderPayBtn, orderCancelBtn;
    /**
     * serviceOrderNo and token are reused by every request this screen sends; orderName and
     * sellAmount are forwarded to the payment screen.
     */
    private String orderName, serviceOrderNo, serviceOrderStatusNo, sellAmount, token;
    /**
     * Replaced on each successful refresh, so setData always reads the latest order values.
     */
    private OrderEntity orderEntity;
    private List<OrderDetail.Project> projectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
        refresh();
    }

    /**
     * Must run before refresh, because refresh builds its URL from serviceOrderNo and token, and
     * both are read here.
     */
    private void initView() {
        titleContent = (TextView) findViewById(R.id.title_content);
        titleContent.setText("订单详情");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        orderStatusImg = (ImageView) findViewById(R.id.order_status_img);
        personImg = (SimpleDraweeView) findViewById(R.id.order_detail_img);
        projectImg = (ImageView) findViewById(R.id.order_detail_project_img);
        personName = (TextView) findViewById(R.id.order_detail_name);
        orderPrice = (TextView) findViewById(R.id.order_detail_price);
        mHListView = (HorizontalListView) findViewById(R.id.order_detail_project);

        orderNum = (TextView) findViewById(R.id.order_detail_no);
        orderState = (TextView) findViewById(R.id.order_status_txt);
        orderStates = (TextView) findViewById(R.id.order_detail_status);
        orderCreateTime = (TextView) findViewById(R.id.order_detail_time);
        orderUpdateTime = (TextView) findViewById(R.id.order_detail_update_time);

        payLay = (LinearLayout) findViewById(R.id.pay_lay);
        commentLay = (LinearLayout) findViewById(R.id.comment_lay);
        refundLay = (LinearLayout) findViewById(R.id.refund_lay);
        confirmLay = (LinearLayout) findViewById(R.id.confirm_pay_lay);
        cancelLay = (LinearLayout) findViewById(R.id.cancel_lay);

        refundBtn = (Button) findViewById(R.id.refund_btn);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        orderCancelBtn = (Button) findViewById(R.id.order_cancel_btn);
        orderPayBtn = (Button) findViewById(R.id.order_pay_btn);

        // The launching intent must carry a serializable GroupOrders under "orders". Without it,
        // orders is null and the next line throws.
        GroupOrders orders = (GroupOrders) getIntent().getSerializableExtra("orders");
        Log.e("orders", orders.toString());
        serviceOrderNo = orders.getNo();
        // Taken once from the launching intent and never updated by refresh.
        serviceOrderStatusNo = orders.getServiceOrderStatusNo();
        orderName = orders.getDesignerName();
        // The login token is read once, so every request from this screen uses the token held when
        // it opened.
        token = LoginUtils.loadUser().getToken();
        projectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDialog dialog = new AdDialog();
                dialog.show(getSupportFragmentManager(), null);
            }
        });
    }

    /**
     * Loads the order detail and redraws the screen. It runs at start and again after a cancel or
     * confirm succeeds.
     */
    private void refresh() {
        xUtilsGetData.xUtilsHttpToken(this, String.format(URLConstant.getOrderDetail, serviceOrderNo, token), new XUtilsGetData.CallBackHttp() {
            @Override
            public void handleData(String objectResult) {
                Log.e("data", objectResult);
                JSONObject jsonObject = JSON.parseObject(objectResult);
                // The reply is expected to hold data.entity as an array of orders and
                // data.ServiceProject as an array of projects. An empty entity array makes get(0)
                // below throw.
                List<OrderEntity> orderEntityList = JSON.parseArray(jsonObject.getJSONObject("data").
                        getJSONArray("entity").toJSONString(), OrderEntity.class);
                projectList = JSON.parseArray(jsonObject.getJSONObject("data").
                        getJSONArray("ServiceProject").toJSONString(), OrderDetail.Project.class);
                // Only the first entity is shown; any further entries in the array are ignored.
                orderEntity = orderEntityList.get(0);
                Log.e("orderEntity", orderEntity.toString());
                setData();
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

    /**
     * Runs after each refresh. A layout made visible by an earlier call stays visible unless the
     * case chosen this time hides it again, and each setOnClickListener replaces the listener set
     * before.
     */
    private void setData() {
        // Kept in a field so the pay button passes the amount from the latest refresh, not the one
        // from the launching intent.
        sellAmount = orderEntity.getSellAmount();
        personName.setText(orderEntity.getMemberName());
        orderPrice.setText("￥" + orderEntity.getSellAmount());
        // A new adapter is built on every call, so the horizontal list always shows the latest
        // project list.
        mAdapter = new ProjectDetailAdapter(this, projectList);
        mHListView.setAdapter(mAdapter);
        orderNum.setText(orderEntity.getNo());
        // Shows the raw status code first. Each named case below overwrites it with a label, so
        // only an unknown code, which falls to default, stays on screen as a number.
        orderState.setText(orderEntity.getServiceOrderStatusNo());
        orderCreateTime.setText(orderEntity.getCreatedon());
        orderUpdateTime.setText(orderEntity.getCreatedon());
        personImg.setImageURI(Uri.parse(orderEntity.getMemeberpicture()));
        // Status codes are compared as strings, for example "20" is awaiting payment and "25" is
        // awaiting review. A numeric-looking code such as "020" would not match any case and would
        // fall to default.
        switch (orderEntity.getServiceOrderStatusNo()){
            case "0":
                cancelLay.setVisibility(View.GONE);
                payLay.setVisibility(View.GONE); // an unpaid order cancelled here keeps no pay bar
                orderState.setText("预约取消");
                orderStates.setText("预约取消");
                orderStatusImg.setBackgroundResource(R.drawable.status_three);
                break;
            case "10":
                // Only a pending booking (status "10") shows the cancel bar. Tapping it posts
                // status "0", and a successful reply redraws the screen through refresh.
                cancelLay.setVisibility(View.VISIBLE);
                cancelLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xUtilsGetData.xUtilsHttpToken(OrderDetailActivity.this, String.format(URLConstant.updateOrderStatus,
                                serviceOrderNo, "0", token), new XUtilsGetData.CallBackHttp() {
                            @Override
                            public void onStart() {
                                showProgressDialog();
                            }

                            @Override
                            public void onStop() {
                                cancelProgressDialog();
                            }

                            @Override
                            public void handleData(String objectResult) {
                                JSONObject jsonObject = JSON.parseObject(objectResult);
                                // getString returns null when "code" is absent, and equals on it
                                // would then throw. Any other code shows no toast and does not
                                // refresh.
                                if (jsonObject.getString("code").equals("1")){
                                    BaseToast.showShort(jsonObject.getString("message"));
                                    Log.e("刷新订单详情数据", "进入设计订单");
                                    refresh();
                                }
                            }
                        }, true);
                    }
                });
                orderState.setText("预约待确认");
                orderStates.setText("预约待确认");
                orderStatusImg.setBackgroundResource(R.drawable.status_one);
                break;
            case "20":
                // Awaiting payment shows the pay bar with two buttons: one opens the payment
                // screen, the other cancels by posting status "0", the same request the status-10
                // cancel bar sends.
                payLay.setVisibility(View.VISIBLE);
                orderState.setText("待支付");
                orderStates.setText("待支付");
                orderPayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 调起支付
                        Intent intent = new Intent(OrderDetailActivity.this, OrderPayActivity.class);
                        intent.putExtra("orderNo", serviceOrderNo);
                        // sellAmount is the field set at the top of setData, so the payment screen
                        // gets the price from the latest refresh.
                        intent.putExtra("orderPrice", sellAmount);
                        intent.putExtra("orderName", orderName);
                        startActivity(intent);
                    }
                });
                orderCancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xUtilsGetData.xUtilsHttpToken(OrderDetailActivity.this, String.format(URLConstant.updateOrderStatus,
                                serviceOrderNo, "0", token), new XUtilsGetData.CallBackHttp() {
                            @Override
                            public void onStart() {
                                showProgressDialog();
                            }

                            @Override
                            public void onStop() {
                                cancelProgressDialog();
                            }

                            @Override
                            public void handleData(String objectResult) {
                                JSONObject jsonObject = JSON.parseObject(objectResult);
                                if (jsonObject.getString("code").equals("1")){
                                    BaseToast.showShort(jsonObject.getString("message"));
                                    refresh();
                                }
                            }
                        }, true);
                    }
                });
                orderStatusImg.setBackgroundResource(R.drawable.status_one);
                break;
            case "21":
                // For paid ("21"), in-service ("22") and awaiting-settlement ("23") orders, the
                // refund bar is shown; its button is wired after the switch.
                refundLay.setVisibility(View.VISIBLE);
                orderState.setText("已付款");
                orderStates.setText("已付款");
                orderStatusImg.setBackgroundResource(R.drawable.status_two);
                break;
            case "22":
                refundLay.setVisibility(View.VISIBLE);
                orderState.setText("提供服务中");
                orderStates.setText("提供服务中");
                orderStatusImg.setBackgroundResource(R.drawable.status_four);
                break;
            case "23":
                // Status "23" hides the comment and pay bars explicitly, which clears them if an
                // earlier refresh had shown them.
                commentLay.setVisibility(View.GONE);
                payLay.setVisibility(View.GONE);
                orderState.setText("待结款");
                orderStates.setText("待结款");
                refundLay.setVisibility(View.VISIBLE);
                orderStatusImg.setBackgroundResource(R.drawable.status_one);
                break;
            case "24":
                orderStatusImg.setBackgroundResource(R.drawable.status_one);
                orderState.setText("退款待处理");
                orderStates.setText("退款待处理");
                break;
            case "25":
                commentLay.setVisibility(View.VISIBLE);
                orderStatusImg.setBackgroundResource(R.drawable.status_one);
                orderState.setText("待评价");
                orderStates.setText("待评价");
                break;
            case "26":
                orderStatusImg.setBackgroundResource(R.drawable.status_two);
                orderState.setText("交易成功");
                orderStates.setText("交易成功");
                break;
            case "27":
                orderStatusImg.setBackgroundResource(R.drawable.status_two);
                orderState.setText("退款成功");
                orderStates.setText("退款成功");
                break;
            case "28":
                orderStatusImg.setBackgroundResource(R.drawable.status_one);
                orderState.setText("退款中");
                orderStates.setText("退款中");
                break;
            // Unknown codes hide the comment, pay and confirm bars but leave the status text as
            // the raw code and keep the status image from any earlier call.
            default:
                commentLay.setVisibility(View.GONE);
                payLay.setVisibility(View.GONE);
                confirmLay.setVisibility(View.GONE);
                break;
        }
        // The confirm button is wired for every status. It posts status "25", so after a
        // successful refresh the order lands in the awaiting-review case and the comment bar
        // appears.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xUtilsGetData.xUtilsHttpToken(OrderDetailActivity.this, String.format(URLConstant.updateOrderStatus,
                        serviceOrderNo,"25",token), new XUtilsGetData.CallBackHttp() {
                    // Empty start and stop callbacks mean no progress dialog is shown while the
                    // confirm request runs.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop() {
                    }

                    @Override
                    public void handleData(String objectResult) {
                        JSONObject jsonObject = JSON.parseObject(objectResult);
                        if (jsonObject.getString("code").equals("1")){
                            BaseToast.showShort(jsonObject.getString("message"));
                            refresh();
                        }
                    }
                }, true);
            }
        });
        // The refund button is wired for every status; the refund bar only makes it reachable for
        // codes "21" to "23".
        refundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refund reply's data.ServiceOrder supplies the order number, designer name
                // and amount passed to RefundActivity, rather than this screen's own fields.
                xUtilsGetData.xUtilsHttpToken(OrderDetailActivity.this, String.format(URLConstant.CreateRefund,
                        serviceOrderNo, token), new XUtilsGetData.CallBackHttp() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onStop() {
                        cancelProgressDialog();
                    }

                    @Override
                    public void handleData(String objectResult) {
                        JSONObject jsonObject = JSON.parseObject(objectResult);
                        if (jsonObject.getString("code").equals("1")){
                            // This local sellAmount shadows the field, so the refund screen gets
                            // the amount from this reply, not the one shown here.
                            String no = jsonObject.getJSONObject("data").
                                    getJSONObject("ServiceOrder").getString("no");
                            String name = jsonObject.getJSONObject("data").
                                    getJSONObject("ServiceOrder").getString("designerName");
                            String sellAmount = jsonObject.getJSONObject("data").
                                    getJSONObject("ServiceOrder").getString("sellAmount");
                            Intent intent = new Intent(OrderDetailActivity.this, RefundActivity.class);
                            intent.putExtra("serviceOrderNo", no);
                            intent.putExtra("sellAmount", sellAmount);
                            intent.putExtra("personName", name);
                            startActivity(intent);
                        }
                    }
                }, true);
            }
        });
        // The whole comment bar acts as the button. Tapping it asks the server for comment data
        // and opens the review screen only when the reply code is "1".
        commentLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xUtilsGetData.xUtilsHttpToken(OrderDetailActivity.this, String.format(URLConstant.CreateComment,
                        serviceOrderNo, token), new XUtilsGetData.CallBackHttp() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onStop() {
                        cancelProgressDialog();
                    }

                    @Override
                    public void handleData(String objectResult) {
                        JSONObject jsonObject = JSON.parseObject(objectResult);
                        if (jsonObject.getString("code").equals("1")){
                            // Reads data.designer.picture and data.designer.designerName plus
                            // data.serviceOrderNo from the reply, and passes them to the review
                            // screen.
                            String picImg = jsonObject.getJSONObject("data").
                                    getJSONObject("designer").getString("picture");
                            String name = jsonObject.getJSONObject("data").
                                    getJSONObject("designer").getString("designerName");
                            String serviceNo = jsonObject.getJSONObject("data").
                                    getString("serviceOrderNo");
                            Intent intent = new Intent(OrderDetailActivity.this, CommentDesignerActivity.class);
                            intent.putExtra("serviceOrderNo", serviceNo);
                            intent.putExtra("personImg", picImg);
                            intent.putExtra("personName", name);
                            startActivity(intent);
                        }
                    }
                }, true);
            }
        });

    }

    /**
     * Declared at the end of the class, but initView fills them just like the fields above.
     */
    private ImageView projectImg;
    private Button refundBtn,confirmBtn;
    private LinearLayout confirmLay;
}
