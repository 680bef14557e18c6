/*
 * Shows a pull-to-refresh list of designers fetched page by page. initData(0) loads page 1 and
 * replaces the adapter's rows, and initData(1) requests the next page and appends it. Both parse
 * data.list from the JSON reply into DesignerEntity objects and pass them to setData, which calls
 * refresh or loadMore on the adapter. pageNumber is the only paging state, and the search icon
 * opens a separate search screen.
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.DesignerEntity;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.SingleLayoutListView;
import com.prirevio.view.adapter.DesignerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabDesignerActivity extends BaseActivity {
    private ImageView searchImg;
    private SingleLayoutListView mListView;
    private DesignerAdapter designerAdapter;
    private XUtilsGetData xUtilsGetData = new XUtilsGetData();
    /**
     * Holds only the page fetched last: each reply replaces this list before it is handed to the
     * adapter's refresh or loadMore.
     */
    private List<DesignerEntity> designerList = new ArrayList<DesignerEntity>();
    /**
     * One-based page index. A refresh resets it to 1. A load-more raises it once its page has
     * arrived.
     */
    private int pageNumber = 1;
    /**
     * Rows per request, sent with the page index as the two arguments of
     * URLConstant.getDesignerList.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer);
        initView();
        // The first page loads straight away, so the list fills without a pull.
        initData(0);
    }

    public void initView() {
        mListView = (SingleLayoutListView) findViewById(R.id.designer_listView);
        searchImg = (ImageView) findViewById(R.id.designer_search);
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TabDesignerActivity.this, DesignerSearchActivity.class);
                startActivity(intent);
            }
        });
        designerAdapter = new DesignerAdapter(TabDesignerActivity.this, designerList);
        mListView.setAdapter(designerAdapter);
        mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }
        });

        mListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(1);
            }
        });
        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(true);

        mListView.setAutoLoadMore(true);
        mListView.setMoveToFirstItemAfterRefresh(true);
        mListView.setDoRefreshOnUIChanged(false);
    }

    /**
     * type selects the request: 0 restarts from page 1, and 1 fetches the page after pageNumber.
     * Any other value sends nothing.
     */
    private void initData(int type) {
        if (type == 0) {
            // Reset before the request, so a later load-more continues from page 2 however far the
            // list had been paged before.
            pageNumber = 1;
            xUtilsGetData.xUtilsHttp(TabDesignerActivity.this, String.format(URLConstant.getDesignerList, pageNumber, pageSize), new XUtilsGetData.CallBackHttp() {
                @Override
                public void handleData(String data) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    designerList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("list").toJSONString(), DesignerEntity.class);
                    Log.e("designer", jsonObject.toString());
                    Log.e("designerList", designerList.toString());
                    setData(0);
                }

                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void onStop() {
                    // Ends the refresh indicator from the request's stop callback too, not only
                    // from setData after a parsed reply.
                    cancelProgressDialog();
                    mListView.onRefreshComplete();
                }
            }, true);
        }
        if (type == 1) {
            // Asks for pageNumber + 1 without changing pageNumber yet. Example: with pages 1 to 3
            // shown, page 4 is requested, and pageNumber becomes 4 only in handleData. If the
            // reply never arrives it stays at 3, so the next load-more asks for page 4 again.
            xUtilsGetData.xUtilsHttp(TabDesignerActivity.this, String.format(URLConstant.getDesignerList, pageNumber + 1, pageSize), new XUtilsGetData.CallBackHttp() {
                @Override
                public void handleData(String data) {
                    pageNumber++;
                    JSONObject jsonObject = JSON.parseObject(data);
                    designerList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("list").toJSONString(), DesignerEntity.class);
                    Log.e("designer", jsonObject.toString());
                    Log.e("designerList", designerList.toString());
                    setData(1);
                }

                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void onStop() {
                    cancelProgressDialog();
                    mListView.onLoadMoreComplete();
                }
            }, true);
        }
    }

    /**
     * type 0 replaces the adapter's rows with designerList and type 1 appends it; each then ends
     * the matching list indicator.
     */
    private void setData(int type) {
        if (type == 0) {
            designerAdapter.refresh(designerList);
            mListView.onRefreshComplete();
        }
        if (type == 1) {
            designerAdapter.loadMore(designerList);
            mListView.onLoadMoreComplete();
        }
    }
}
