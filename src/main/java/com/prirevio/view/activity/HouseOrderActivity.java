/*
 * Lists the user's house-viewing booking orders, fetched as service order type 2, as groups in an
 * expandable list with every group opened. Data is fetched on each onResume and cleared in onStop,
 * so each return to the screen reloads from the server. A "cancelOrder" broadcast whose "num" is 0
 * or 1, or an OrderEvent of type 0, also triggers a reload. The receiver and EventBus
 * registrations made in onCreate are both undone in onDestroy.
 */
package com.prirevio.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.event.OrderEvent;
import com.prirevio.http.response.entity.order.GroupOrders;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.adapter.StatusExpandAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HouseOrderActivity extends BaseActivity {

    private TextView title;
    private XUtilsGetData xUtilsGetData;
    private ExpandableListView expandlistView;
    private StatusExpandAdapter adapter;

    /**
     * Formatted, together with the token, into the getGroupOrder URL.
     */
    protected long serviceOrderType = 2;//服务单类型

    private String token;
    private List<GroupOrders> groupOrderList;

    /**
     * The list shown by the adapter. initData swaps in a new list and hands it over through
     * adapter.refresh.
     */
    private List<GroupOrders> datas = new ArrayList<>();
    private UpdateData updateData;
    private TextView noneOrder;
    private View groupLine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_order);
        initView();

        // Runs after initView; the adapter is created only once, on the first call.
        init();

        updateData = new UpdateData();
        //接收广播意图过滤器（广播接收者要有过滤条件,至少要有个action）
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cancelOrder");
        registerReceiver(updateData, intentFilter);

        EventBus.getDefault().register(this);//注册
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("onStart()", "onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onStop clears everything, each resume fetches the full list again.
        initData();
        Log.e("onResume", "onResume");
    }

    //停止界面
    @Override
    public void onStop() {
        super.onStop();
        Log.e("onStop", "onStop");
        //停止异步联网
        xUtilsGetData.XutilsClose();

        // Drops the token, rows and adapter content so nothing stale shows; the next onResume
        // fills them again.
        token = null;
        datas.clear();
        adapter.clear();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("onRestart()", "onRestart()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.view_null);
        Log.e("destroy", "onDestroy");
        // Pairs with the EventBus registration and the receiver registration made in onCreate.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(updateData);
    }

    private void initView() {
        xUtilsGetData = new XUtilsGetData();
        title = (TextView) findViewById(R.id.title_content);
        title.setText("预约看房");
        expandlistView = (ExpandableListView) findViewById(R.id.expandlist);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        groupLine = findViewById(R.id.group_tiao);
        noneOrder =  (TextView) findViewById(R.id.none_order_txt);
    }

    private void init() {
        if (adapter == null) {
            adapter = new StatusExpandAdapter(this, datas);
        }
    }

    //获取数据
    public void initData() {

        // A new list on each fetch keeps rows from an earlier fetch from being appended twice.
        datas = new ArrayList<>();

        token = LoginUtils.loadUser().getToken();
        // The progress dialog opens in onStart and closes in the callback's onStop.
        xUtilsGetData.xUtilsHttpToken(this, String.format(URLConstant.getGroupOrder, serviceOrderType, token), new XUtilsGetData.CallBackHttp() {

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void handleData(String data) {
                JSONObject jsonObject = JSON.parseObject(data);

                groupOrderList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("ServiceOrderlist").toJSONString(), GroupOrders.class);
                // An empty result shows the hint and hides the divider; a later non-empty one
                // turns them back.
                if (groupOrderList.size() == 0||groupOrderList==null){
                    noneOrder.setVisibility(View.VISIBLE);
                    groupLine.setVisibility(View.GONE);
                }else {
                    noneOrder.setVisibility(View.GONE);
                    groupLine.setVisibility(View.VISIBLE);
                }
                datas.addAll(groupOrderList);
                // Hands the new list to the adapter, which matters because datas now points to a
                // different list from the one passed at construction.
                adapter.refresh(datas);
                Log.e("datas.size", ""+datas.size());
                setData();
            }

            @Override
            public void onStop() {
                cancelProgressDialog();
            }
        }, true);
    }

    private void setData() {
        // The adapter is set again on every load, which resets the list before the groups are
        // expanded.
        expandlistView.setAdapter(adapter);
        expandlistView.setGroupIndicator(null); //去掉自带的箭头
        //设置所有的group都打开
        int groupCount = expandlistView.getCount();
        Log.e("groupCount", ""+expandlistView.getCount());
        for (int i=0; i<groupCount; i++) {
            expandlistView.expandGroup(i);
        }
    }

    //    取消订单后的广播接收者
    public class UpdateData extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without "num" defaults to 0, so it still reloads.
            int updateNum = intent.getIntExtra("num", 0);
            Log.e("取消后收到了消息", "" + updateNum);
            if (updateNum == 0 || updateNum == 1) {
                initData();
            }

        }
    }

    //eventBus  取消订单后接收的消息
    public void onEvent(OrderEvent event){
        Log.e("HouseOrderActivity", "收到了消息");
        // EventBus delivers OrderEvent here because of the onEvent method name. Only type 0
        // reloads; other types are ignored.
        switch (event.getEventType()) {

            case 0:
                initData();
                Log.e("HouseOrderActivity2", "收到了消息");

                break;
        }
    }

}
