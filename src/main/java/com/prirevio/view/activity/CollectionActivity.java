/*
 * Shows the logged-in user's saved items under three tabs, each backed by its own endpoint and
 * fetched through xUtilsHttpToken with the same page number, page size and token. initView wires
 * the views and tab clicks once. onResume then fetches whichever tab currentTab names, and onClick
 * switches currentTab, toggles which of the two views is visible, recolors the tab labels, and
 * either rebinds a list that is already loaded or fetches it. Each fetch callback either sends the
 * user to login on code "-1" or replaces that tab's list and adapter with new ones built from the
 * response. The token is read in initView, so initView must run before any fetch.
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.CollectionArticle;
import com.prirevio.http.response.entity.CollectionDesigner;
import com.prirevio.http.response.entity.CollectionPicture;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.adapter.CollectionArticleAdapter;
import com.prirevio.view.adapter.CollectionDesignerAdapter;
import com.prirevio.view.adapter.CollectionPictureAdapter;
import com.prirevio.view.widget.BaseToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved items in three tabs: pictures in mGridView, and articles or designers sharing mListView.
 * currentTab holds the active tab.
 */
public class CollectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One request helper shared by the three fetches.
     */
    private XUtilsGetData xUtilsGetData = new XUtilsGetData();

    private  ListView mListView;
    private  GridView mGridView;
    private TextView title;
    private TextView examTxt,articleTxt,designerTxt;
    /**
     * pageNum and pageSize are not changed anywhere in this class, so every request asks for page
     * 1 with 10 items.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private CollectionPictureAdapter pictureAdapter;
    private CollectionArticleAdapter articleAdapter;
    private CollectionDesignerAdapter designerAdapter;
    /**
     * Each list starts empty and is replaced, not appended to, by its fetch. onClick uses the
     * list's size to choose between reusing it and fetching again.
     */
    private List<CollectionPicture> pictureList = new ArrayList<>();
    private List<CollectionDesigner> designerList = new ArrayList<>();
    private List<CollectionArticle> articleList = new ArrayList<>();
    /**
     * Read from the stored user in initView and formatted into every request URL.
     */
    private String token;
    /**
     * Tab ids. currentTab starts at EXAMPLE, so the first onResume after onCreate loads pictures.
     */
    private int EXAMPLE = 0,ARTICLE = 1,DESIGNER = 2,currentTab=EXAMPLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // initView runs here, before the first onResume, so the token and views exist when that
        // first fetch starts.
        initView();
    }

    /**
     * Refetches only the active tab each time the activity returns to the front. currentTab holds
     * one value, so at most one request is sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("currentTab",currentTab+"");
        if(currentTab==EXAMPLE)initData();
        if(currentTab==ARTICLE)getArticle();
        if(currentTab==DESIGNER)getDesigner();
    }


    /**
     * Fetches saved pictures and reads the array from the top-level "list" field, unlike
     * getArticle, which reads it from under "data". A new adapter is built on the new list and set
     * on mGridView, so pictureAdapter matches pictureList when onClick takes its reuse branch. Of
     * the three fetches, only this one shows the progress dialog, through onStart and onStop.
     */
    private void initData() {
        xUtilsGetData.xUtilsHttpToken(this, String.format(URLConstant.getCollection,pageNum,pageSize,token), new XUtilsGetData.CallBackHttp() {
            @Override
            public void handleData(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Code "-1" is handled as an expired login: the server message is toasted,
                // LoginActivity is opened and this screen is finished. getArticle and getDesigner
                // do the same.
                if(jsonObject.getString("code").equals("-1")){
                    BaseToast.showShort(jsonObject.getString("message"));
                    Intent intent = new Intent(CollectionActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    pictureList = JSON.parseArray(jsonObject.getJSONArray("list").toJSONString(), CollectionPicture.class);
                    pictureAdapter = new CollectionPictureAdapter(CollectionActivity.this, pictureList);
                    mGridView.setAdapter(pictureAdapter);
                    Log.e("pictureList",pictureList.toString());
                    Log.e("pictureAdapter",pictureAdapter.toString());
                }
            }

            public void onStart() {
                showProgressDialog();
            }

            public void onStop() {
                cancelProgressDialog();
            }
        }, true);

    }

    public void initView() {
        title = (TextView) findViewById(R.id.title_content);
        title.setText("收藏");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionActivity.this.finish();
            }
        });
        examTxt = (TextView)findViewById(R.id.example_txt);
        articleTxt= (TextView) findViewById(R.id. article_txt);
        designerTxt = (TextView)findViewById(R.id.designer_txt);

        mGridView = (GridView) findViewById(R.id.collect_listView);
        mListView = (ListView) findViewById(R.id.list_view);
        // The token is read once per activity instance; the fetches that follow all reuse this
        // value.
        token = LoginUtils.loadUser().getToken();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's items are CollectionPicture objects. The detail screen gets the
                // item's no and an isSelection flag of "1".
                CollectionPicture eEntity = (CollectionPicture) parent.getItemAtPosition(position);
                Intent intent = new Intent(CollectionActivity.this, ExampleDetailActivity.class);
                intent.putExtra("isSelection","1");
                intent.putExtra("no",eEntity.getNo());
                startActivity(intent);
            }
        });


        // Empty adapters are bound so both views have adapters before any data arrives. mListView
        // is set twice, so after these lines it holds the designer adapter.
        pictureAdapter = new CollectionPictureAdapter(this,pictureList);
        mGridView.setAdapter(pictureAdapter);
        articleAdapter = new CollectionArticleAdapter(CollectionActivity.this,articleList);
        mListView.setAdapter(articleAdapter);
        designerAdapter = new CollectionDesignerAdapter(CollectionActivity.this,designerList);
        mListView.setAdapter(designerAdapter);
        examTxt.setOnClickListener(this);
        articleTxt.setOnClickListener(this);
        designerTxt.setOnClickListener(this);

    }

    /**
     * Each branch sets currentTab, shows the grid for pictures or the shared list for articles and
     * designers, and colors the chosen label tab_text_color and the other two designer_black.
     * Example: tapping the article tab while articleList is empty clears the designer adapter,
     * binds the article adapter and calls getArticle. A later tap after a non-empty result just
     * rebinds articleList with no request. A fetch that returned an empty list is repeated on
     * every tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.example_txt:
                if(currentTab!=EXAMPLE) currentTab=EXAMPLE;
                mListView.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                examTxt.setTextColor(getResources().getColor(R.color.tab_text_color));
                articleTxt.setTextColor(getResources().getColor(R.color.designer_black));
                designerTxt.setTextColor(getResources().getColor(R.color.designer_black));
                Log.e("pictureList",pictureList.toString());
                if(pictureList.size() > 0){
                    pictureAdapter.setPictureList(pictureList);
                    mGridView.setAdapter(pictureAdapter);
                }else {
                    initData();
                }
                break;
            case R.id.article_txt:
                if(currentTab!=ARTICLE) currentTab=ARTICLE;
                mGridView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                articleTxt.setTextColor(getResources().getColor(R.color.tab_text_color));
                examTxt.setTextColor(getResources().getColor(R.color.designer_black));
                designerTxt.setTextColor(getResources().getColor(R.color.designer_black));
                Log.e("articleList",articleList.toString());
                if(articleList.size() > 0){
                    Log.e("articleList2",articleList.toString());
                    articleAdapter.setArticleList(articleList);
                    mListView.setAdapter(articleAdapter);
                }else{
                    // The designer adapter is cleared and the empty article adapter is bound, so
                    // mListView shows the article adapter until getArticle's callback replaces it.
                    designerAdapter.clear();
                    mListView.setAdapter(articleAdapter);
                    getArticle();
                }
                break;
            case R.id.designer_txt:
                if(currentTab!=DESIGNER) currentTab=DESIGNER;
                mGridView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                designerTxt.setTextColor(getResources().getColor(R.color.tab_text_color));
                articleTxt.setTextColor(getResources().getColor(R.color.designer_black));
                examTxt.setTextColor(getResources().getColor(R.color.designer_black));
                Log.e("designerList",designerList.toString());
                if(designerList.size() > 0){
                    designerAdapter.setDesignerList(designerList);
                    mListView.setAdapter(designerAdapter);
                }else{
                    // Mirrors the article branch: the article adapter is cleared and the designer
                    // adapter is bound until getDesigner's result arrives.
                    articleAdapter.clear();
                    mListView.setAdapter(designerAdapter);
                    getDesigner();
                }
                break;
        }
    }


    /**
     * Reads the array from the response's "data" object. When "data" is missing, articleList and
     * articleAdapter keep their previous values. No progress dialog is shown because onStart and
     * onStop are empty. The result is bound to mListView even if another tab became current while
     * the request was pending.
     */
    public void getArticle(){
        xUtilsGetData.xUtilsHttpToken(this, String.format(URLConstant.getCollectionArticle,pageNum,pageSize,token), new XUtilsGetData.CallBackHttp() {
            @Override
            public void handleData(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                Log.e("articleObject",jsonObject.toString());
                if(jsonObject.getString("code").equals("-1")){
                    BaseToast.showShort(jsonObject.getString("message"));
                    Intent intent = new Intent(CollectionActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if(data!=null){
                        articleList = JSON.parseArray(data.getJSONArray("list").toJSONString(), CollectionArticle.class);
                        Log.d("articleList",articleList.toString());
                        articleAdapter = new CollectionArticleAdapter(CollectionActivity.this,articleList);
                        mListView.setAdapter(articleAdapter);
                    }
                }
            }

            public void onStart() {
            }

            public void onStop() {
            }
        }, true);
    }

    /**
     * Follows the same flow as initData but binds to mListView. It reads "list" at the top level,
     * shows no progress dialog, and, like getArticle, binds its result whatever tab is current
     * when it returns.
     */
    private void getDesigner(){
        xUtilsGetData.xUtilsHttpToken(this, String.format(URLConstant.getCollectionDesigner,pageNum,pageSize,token), new XUtilsGetData.CallBackHttp() {
            @Override
            public void handleData(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if(jsonObject.getString("code").equals("-1")){
                    BaseToast.showShort(jsonObject.getString("message"));
                    Intent intent = new Intent(CollectionActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    designerList = JSON.parseArray(jsonObject.getJSONArray("list").toJSONString(), CollectionDesigner.class);
                    designerAdapter = new CollectionDesignerAdapter(CollectionActivity.this,designerList);
                    mListView.setAdapter(designerAdapter);
                }
            }

            public void onStart() {
            }

            public void onStop() {
            }
        }, true);
    }

}
