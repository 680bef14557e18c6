/*
 * Searches designers by name as the user types. Every edit of designerEdit calls refresh, which
 * requests the search URL with the current text and either shows the "none" placeholder and clears
 * the adapter, or loads the results into the adapter and attaches it to the list. Tapping a result
 * opens DesignerDetailActivity with the result's memberId passed as "designerNo"; that item
 * listener is set in setData only after a non-empty result.
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.DesignerSearchEntity;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.adapter.DesignerSearchAdapter;
import com.prirevio.view.widget.BaseEditText;

import java.util.ArrayList;
import java.util.List;

public class DesignerSearchActivity extends BaseActivity {
    private ListView mListView;
    private DesignerSearchAdapter mAdapter;
    private BaseEditText designerEdit;

    private XUtilsGetData xUtilsGetData = new XUtilsGetData();
    /**
     * Replaced by each successful response; the adapter starts over this empty list and later
     * receives new lists through refresh.
     */
    private List<DesignerSearchEntity> entityList = new ArrayList<>();
    private LinearLayout noneDesignerLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_search);

        initView();
    }

    public void initView(){
        mListView = (ListView) findViewById(R.id.designer_search_listView);
        noneDesignerLay = (LinearLayout) findViewById(R.id.none_designer_lay);
        // The placeholder stays hidden until a search comes back with no designers.
        noneDesignerLay.setVisibility(View.GONE);
        // The adapter is created here but only attached to the list once the first non-empty
        // result arrives.
        mAdapter = new DesignerSearchAdapter(this, entityList);
        designerEdit = (BaseEditText) findViewById(R.id.designer_edit);
        designerEdit.getText().toString();
        designerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("before", "befroeTextChanged:" + s + "-" + start + "-" + count + "-" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("textChange", "onTextChanged:" + s + "--" + start + "-" + before + "-" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("afterText", "afterTextChanged");
                refresh();
            }
        });

        findViewById(R.id.search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DesignerSearchActivity.this.finish();
            }
        });
    }

    private void refresh() {
        // The text is read when the request is made, so each request carries the field's content
        // at that moment.
        String designerName = designerEdit.getText().toString();
        xUtilsGetData.xUtilsHttp(DesignerSearchActivity.this, String.format(URLConstant.getDesignerSearch, designerName), new XUtilsGetData.CallBackHttp() {
            @Override
            public void handleData(String data) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                Log.e("searchJson", jsonObject.toString());
                // An empty data object counts as no results, the same as an empty list.
                if (jsonObject.getJSONObject("data").isEmpty()){
                    noneDesignerLay.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                }else {
                    // Otherwise the designers are read from data.list. An empty list shows the
                    // placeholder and clears the adapter too.
                    entityList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("list").toJSONString(), DesignerSearchEntity.class);
                    if (entityList.size() == 0 || entityList == null) {
                        noneDesignerLay.setVisibility(View.VISIBLE);
                        mAdapter.clear();
                    } else {
                        noneDesignerLay.setVisibility(View.GONE);
                        mAdapter.refresh(entityList);
                        // The adapter is attached again on every non-empty result, after refresh
                        // has handed it the new list.
                        mListView.setAdapter(mAdapter);
                        setData();
                    }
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

    private void setData() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DesignerSearchEntity designer = (DesignerSearchEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent(DesignerSearchActivity.this, DesignerDetailActivity.class);
                // The search result's memberId is what the detail screen uses as its designer
                // number in its requests.
                intent.putExtra("designerNo", designer.getMemberId());
                startActivity(intent);
            }
        });
    }


}
