/*
 * Shows a paged list of articles in a pull-to-refresh list view and opens a detail screen for the
 * tapped row. The first page is fetched lazily, only after the view exists and the fragment is
 * visible, and only while no rows are held. A refresh reloads page 1 into articleEntityList and
 * replaces the adapter's rows. A load-more asks for the next page into tempList and appends it.
 * pageNumber is shared by both paths and records the last page received, and every request carries
 * the saved login user's token.
 */
package com.prirevio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.ArticleEntity;
import com.prirevio.utils.CommonUtil;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.SingleLayoutListView;
import com.prirevio.view.activity.ArticleDetailActivity;
import com.prirevio.view.adapter.ArticleAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseMainFragment {

    private SingleLayoutListView articleLv;
    private ArticleAdapter articleAdapter;
    /**
     * Rows of the latest first page. A refresh replaces this reference with a new list, and
     * lazyLoad fetches only while it is empty.
     */
    List<ArticleEntity> articleEntityList= new ArrayList<>();
    /**
     * Set only once onCreateView has built the views, so a lazyLoad triggered by visibility before
     * that does nothing.
     */
    private  boolean isPrepared;
    private XUtilsGetData xutilsGetData=new XUtilsGetData();

    /**
     * Rows of the most recent load-more page, handed to the adapter's loadMore.
     */
    private List<ArticleEntity> tempList = new ArrayList<>();

    /**
     * The last page received: a refresh resets it to 1 and each load-more response raises it by
     * one.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        initView(view);
        // Set before lazyLoad, so a fragment that is already visible when its view is created
        // loads at once.
        isPrepared=true;
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        if(!isPrepared||!isVisible)
            return;
        Log.e("articleEntityList",articleEntityList.toString());
        // Rows kept from an earlier load stop a second fetch when the fragment becomes visible
        // again.
        if(articleEntityList.size()==0||articleEntityList==null){
            loadData(0,true);
        }
    }

    private void initView(View view){
        articleLv = (SingleLayoutListView) view.findViewById(R.id.article_listView);
        articleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleEntity articleEntity= (ArticleEntity) parent.getItemAtPosition(position);
                Intent intent=new Intent(getActivity(), ArticleDetailActivity.class);
                Log.e("ArticleFragment",articleEntity.getIsCollection());
                // The flag and the other extras are passed as the entity holds them, all as
                // Strings.
                intent.putExtra("isCollection", articleEntity.getIsCollection());
                Log.e("url",articleEntity.getUrl());
                intent.putExtra("url",articleEntity.getUrl());
                intent.putExtra("articleNo",articleEntity.getArticleNo());
                intent.putExtra("articleTitle",articleEntity.getTitle());
                startActivity(intent);
            }
        });
        // The adapter starts on the list object held now; later refreshes pass the replacing list
        // to it through refresh.
        articleAdapter = new ArticleAdapter(getActivity(), articleEntityList);

        articleLv.setAdapter(articleAdapter);
        articleLv.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(0, true);
            }
        });

        articleLv.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(1, true);
            }
        });

        // Pull-to-refresh and load-more are both on, load-more is set to trigger automatically,
        // and the list returns to its first row after a refresh.
        articleLv.setCanLoadMore(true);
        articleLv.setCanRefresh(true);
        articleLv.setAutoLoadMore(true);
        articleLv.setMoveToFirstItemAfterRefresh(true);
        articleLv.setDoRefreshOnUIChanged(false);

    }
    /**
     * 网络加载刷新
     */
    private void loadData(int type, boolean isShow) {
        String url = null;
        String token= LoginUtils.loadUser().getToken();
        // With a network, the request for the chosen type is sent; without one, the offline branch
        // below runs.
        if (CommonUtil.isNetWork(getActivity())) {
            if (type == 0) {
                pageNumber = 1;
                // The page number, page size and token fill the format's placeholders in that
                // order; a refresh with pageSize 10 asks for page 1 with 10 rows.
                url= String.format(URLConstant.getArticleList, String.valueOf(pageNumber), String.valueOf(pageSize), token);
                xutilsGetData.xUtilsHttp(getActivity(), url, new XUtilsGetData.CallBackHttp() {
                    @Override
                    public void handleData(String result) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // Expects the rows under data.list and replaces articleEntityList with
                        // them.
                        articleEntityList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("list").toJSONString(), ArticleEntity.class);
                        // An empty first page leaves the adapter untouched and only stops the
                        // spinner.
                        if(articleEntityList.size()!=0&&articleEntityList!=null){
                            setData(0);
                        }else {
                            articleLv.onRefreshComplete();
                        }
                    }
                    @Override
                    public void onStart() {
                        // Only the refresh path shows a progress dialog, because load-more has an
                        // empty onStart.
                        showProgressDialog();
                    }

                    @Override
                    public void onStop() {
                        cancelProgressDialog();
                        // Also reached when the request fails: the spinner is stopped either way.
                        articleLv.onRefreshComplete();
                    }
                },true);
            }
            if (type == 1) {
                // Asks for the page after pageNumber, which moves on only when that page arrives, so
                // a failed load-more asks for the same page again. After a refresh this asks for
                // page 2, items 11–20 at pageSize 10.
                url=String.format(URLConstant.getArticleList, String.valueOf(pageNumber + 1), String.valueOf(pageSize), token);
                xutilsGetData.xUtilsHttp(getActivity(), url, new XUtilsGetData.CallBackHttp() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void handleData(String result) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        pageNumber++;
                        // The page goes to tempList, so articleEntityList keeps the rows already
                        // loaded even when this page is empty.
                        tempList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("list").toJSONString(), ArticleEntity.class);
                        Log.e("tempListLoadMore",tempList.toString());
                            // Called even for an empty page, so the adapter's loadMore gets an
                            // empty list and the footer is reset.
                            setData(1);
                    }

                    @Override
                    public void onStop() {
                        // Also reached when the request fails: the footer is put back either way.
                        articleLv.onLoadMoreComplete();
                    }
                },true);

            }

        } else {
            // Offline, a stored response is looked up only while rows are already held, and it is
            // shown through showData when one comes back.
            if (articleEntityList.size()!=0&&articleEntityList!=null) {
                String result = xutilsGetData.getData(getActivity(), url, null);
                if (result != null) {
                    showData(result);

                }
            }
            // Offline, the spinner or the footer that started this load is stopped, with or
            // without rows loaded, so the list does not stay loading.
            articleLv.onRefreshComplete();
            articleLv.onLoadMoreComplete();

        }
    }

    /**
     * Parses data.list from a response body into articleEntityList and shows it, attaching an
     * adapter if none exists yet.
     */
    public void showData(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        articleEntityList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("list").toJSONString(), ArticleEntity.class);
        Log.e("articleEntityList",articleEntityList.toString());
        if (articleAdapter == null) {
            articleAdapter = new ArticleAdapter(getActivity(), articleEntityList);
            articleLv.setAdapter(articleAdapter);
            } else {
                articleAdapter.refresh(articleEntityList);
            }
        }

    /**
     * Type 0 replaces the adapter's rows with articleEntityList and ends the refresh. Type 1
     * appends tempList and ends the load-more. Any other value does nothing.
     */
    public void setData(int type) {
            if (type == 0) {
                articleAdapter.refresh(articleEntityList);
                articleLv.onRefreshComplete();
        }
            if (type == 1) {
                articleAdapter.loadMore(tempList);
                articleLv.onLoadMoreComplete();
            }
    }

}
