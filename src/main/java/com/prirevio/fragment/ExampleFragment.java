/*
 * Shows a paged list of examples under a banner header whose three tabs open filter grids for
 * style, layout and room. onViewCreated starts the banner request, whose response adds the header
 * to the list; it then wires the list and loads page 1 through lazyLoad. A pick in a grid writes
 * the shared type and select fields, sets clickType and one filter code, and reloads page 1, so
 * only one filter applies at a time. The example and room loaders share pageNumber and pageSize.
 * Each page-1 load installs a new adapter that later pages append to.
 */
package com.prirevio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.ExArEntity;
import com.prirevio.http.response.entity.ExHeaderEntity;
import com.prirevio.http.response.entity.House;
import com.prirevio.http.wrapper.MVolley;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.ImageCycleView;
import com.prirevio.view.SingleLayoutListView;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.ExHeaderWebViewActivity;
import com.prirevio.view.activity.ExampleDetailActivity;
import com.prirevio.view.adapter.ExampleAdapter;
import com.prirevio.view.adapter.HouseAdapter;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseFragment, which supplies the isVisible field, findViewById, the progress dialog
 * calls and the lazyLoad hook this class overrides.
 */
public class ExampleFragment extends BaseFragment {

    /**
     * Holds an ExampleAdapter while examples are shown and a HouseAdapter once the first page of a
     * room query arrives; row taps read items through whichever adapter is installed.
     */
    private SingleLayoutListView mListView;
    private static final String TAG = "EXampleFragment";
    private ExampleAdapter exArAdapter;
    private HouseAdapter hAdapter;
    private ImageCycleView mImageCycleView;
    /**
     * Header view last inflated by showLunbo; the tab, label and arrow fields below point into it.
     */
    private View lunboView;
    /**
     * 0 means no filter was chosen, 1 the style filter, 2 the layout filter (showHuXinPop) and 3
     * the room filter, set when an option is picked. Refresh, load-more and row clicks all branch
     * on this value.
     */
    private int clickType = 0;
    /**
     * Stays false until the views are built, so any lazyLoad call the base class makes before that
     * returns at once.
     */
    private boolean isPrepared;
    /**
     * One selection value shared by all three grids. Item clicks and showSelect write the filter
     * code here, not the grid position; each grid maps its positions to their codes to highlight
     * the chosen cell.
     */
    private int select = -1;
    /**
     * Filter code of the latest pick in any of the three grids: 0 for a first cell, otherwise the
     * code the item click assigns. The filter fields and showSelect read it right after the pick.
     */
    private int type;
    private TextView styleTxt;
    private TextView houseTxt;
    private ImageView styleImg;
    private ImageView houseStyleImg;
    private ImageView houseImg;
    /**
     * Anchor that all three popups drop down from; it exists only once a header has been built.
     */
    private ImageView headImg;
    /**
     * The three popups are built on their first opening and reused after that, so their grids and
     * click handlers are created once.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupWindowHx;
    private PopupWindow popupWindowHouse;
    /**
     * Page last loaded, shared by the example and room queries; every page-1 load sets it back to
     * 1.
     */
    private int pageNumber = 1;
    /**
     * Rows asked for per request, for both queries.
     */
    private int pageSize = 10;
    /**
     * Filter codes sent with requests, 0 meaning no filter in that slot. roomTypeNo goes only to
     * loadHouseData; styleNo and houseTypeNo go only to loadData.
     */
    private int roomTypeNo;
    private int houseTypeNo;
    private int styleNo;
    /**
     * loadData sets this only when logged in, so otherwise it keeps its previous value, which
     * starts as null.
     */
    private String token;
    /**
     * Replaced by each page-1 example response, and a new ExampleAdapter is built from it.
     */
    private List<ExArEntity> exArEntityList = new ArrayList<>();
    /**
     * Replaced by each room response, on page 1 and on load-more alike.
     */
    private List<House> houseList = new ArrayList<>();
    /**
     * HTTP helper used by both loaders.
     */
    public XUtilsGetData xutilsGetData = new XUtilsGetData();
    /**
     * Banners from the banner request; showLunbo turns each one into a carousel page.
     */
    private List<ExHeaderEntity> exHeaderList = new ArrayList<>();
    /**
     * One arrow flag shared by the three tabs: when true, the next tab tap draws that tab's arrow
     * up. A tap that closes another open popup forces it to false.
     */
    private boolean isClick = true;
    /**
     * Banner count copied from exHeaderList in showLunbo and used as the loop bound there.
     */
    int size =0;
    private TextView houseStyleTxt;
    private LinearLayout bannerLay;
    private LinearLayout noneLay;
    /**
     * Overwritten for each banner in showLunbo, so afterwards it holds the last banner's value;
     * banner taps read the value from their own ImageInfo instead.
     */
    String xiangxiUrl;
    /**
     * Style grid labels. Position p above 0 stands for code 1000 + p, so the codes run from 1001
     * to 1017.
     */
    private String[] styleState = {"全部", "简约", "日式", "中式", "美式", "田园", "北欧","欧式","混搭", "现代", "地中海", "新古典", "异域", "新中式", "简欧", "后现代","法式","loft"};
    private BaseAdapter styleAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return styleState.length;
        }

        @Override
        public String getItem(int position) {
            return  styleState[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are plain TextViews built in code; a recycled one is reused and has its
            // background, padding, colour and text reset below.
            if (convertView == null) {
                convertView = new TextView(getActivity());
                ((TextView) convertView).setPadding(30, 10, 30, 10);
            }
            // Cell p is lit when select equals 1000 + p, so select 1005 lights position 5.
            // Position 0 lights on select 0, which all three grids share, so the first cell of
            // every grid shows as picked together.
            if (position == 0 ? select == 0 : position + 1000 == select) {
                // Padding is set again after each background change because setBackgroundResource
                // can replace a view's padding with that of the drawable.
                convertView.setBackgroundResource(R.drawable.bg_apply_pop_click);
                ((TextView) convertView).setPadding(30, 10, 30, 10);
                ((TextView) convertView).setTextColor(getResources().getColor(R.color.black));
            } else {
                convertView.setBackgroundResource(R.drawable.bg_apply_pop);
                ((TextView) convertView).setPadding(30, 10, 30, 10);
                ((TextView) convertView).setTextColor(getResources().getColor(R.color.black));
            }
            ((TextView) convertView).setText(getItem(position));
            return convertView;
        }
    };
    /**
     * Layout grid labels. Position p above 0 stands for code 1030 + p, so the codes run from 1031
     * to 1037.
     */
    private String[] houseStyleStates = {"全部", "一居室", "两居室", "三居室","大户型","复式","别墅","公装" };
    private BaseAdapter styleHouseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return houseStyleStates.length;
        }

        @Override
        public String getItem(int position) {
            return  houseStyleStates[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new TextView(getActivity());
                ((TextView) convertView).setGravity(Gravity.CENTER);
                ((TextView) convertView).setPadding(30, 10, 30, 10);
            }
            // Same rule as the style grid with offset 1030: select 1033 lights position 3. Style
            // codes stop at 1017 and room codes at 1030, so no style or room pick lights a cell
            // here.
            if (position == 0 ? select == 0 : position + 1030 == select) {
                convertView.setBackgroundResource(R.drawable.bg_apply_pop_click);
                ((TextView) convertView).setPadding(30, 10, 30, 10);
                ((TextView) convertView).setTextColor(getResources().getColor(R.color.black));
            } else {
                convertView.setBackgroundResource(R.drawable.bg_apply_pop);
                ((TextView) convertView).setPadding(30, 10, 30, 10);
                ((TextView) convertView).setTextColor(getResources().getColor(R.color.black));
            }
            ((TextView) convertView).setText(getItem(position));
            return convertView;
        }
    };

    /**
     * Room grid labels. Position p above 0 stands for code 1019 + p, so the codes run from 1020 to
     * 1030.
     */
    private String[] houseStates = {"全部", "客厅", "卧室", "厨房", "餐厅", "书房", "阳台", "玄关", "卫浴间", "儿童房", "衣帽间", "储物间"};
    private BaseAdapter houseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return houseStates.length;
        }

        @Override
        public String getItem(int position) {
            return houseStates[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new TextView(getActivity());
                ((TextView) convertView).setGravity(Gravity.CENTER);
                ((TextView) convertView).setPadding(30, 10, 30, 10);
            }
            // Offset 1019: select 1020 lights position 1 and select 1030 lights the last cell,
            // position 11.
            if (position == 0 ? select == 0 : position + 1019 == select) {
                convertView.setBackgroundResource(R.drawable.bg_apply_pop_click);
                ((TextView) convertView).setPadding(30, 10, 30, 10);
                ((TextView) convertView).setTextColor(getResources().getColor(R.color.black));
            } else {
                convertView.setBackgroundResource(R.drawable.bg_apply_pop);
                ((TextView) convertView).setPadding(30, 10, 30, 10);
                ((TextView) convertView).setTextColor(getResources().getColor(R.color.black));
            }
            ((TextView) convertView).setText(getItem(position));
            return convertView;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("onCreateView..Example", "onCreateView");
        return inflater.inflate(R.layout.fragment_example, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only starts the banner request; its response handler adds the header to mListView, which
        // initView assigns.
        initHeaderData();
        initView();
        Log.e("onCreateView..Example2", "onCreateView");
        // Set before lazyLoad is called so that this first call can fetch page 1.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Runs only after the views exist (isPrepared) and while the base class marks the fragment
        // visible. It fetches the first page only if nothing has been loaded yet; while the room
        // query (clickType 3) is shown, the list holds rooms and nothing is fetched.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (clickType != 3 && (exArEntityList.size() == 0|| exArEntityList== null)) {
            loadData(0);
        }

    }


    /**
     * Shows the progress dialog and fetches banners with MVolley. On a response with a data
     * object, the array under data.list replaces exHeaderList. When that array is non-empty the
     * header is added and the dialog closed. With no banners no header is added, so the filter
     * tabs, their labels and headImg are never created.
     */
    private void initHeaderData() {
        showProgressDialog();
        MVolley.get(getActivity(), String.format(URLConstant.server + URLConstant.getBanner), null, new MVolley.ResponseListener() {
            @Override
            public void onResponse(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                Log.e("banner", String.valueOf(jsonObject.getJSONObject("data")));
                if (jsonObject.getJSONObject("data") != null) {
                    exHeaderList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("list").toJSONString(), ExHeaderEntity.class);
                    Log.e("Banner数据", exHeaderList.toString());
                    Log.e("Banner长度", exHeaderList.size()+"");
                    if(exHeaderList.size()!=0) {
                        getData();
                        cancelProgressDialog();
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                cancelProgressDialog();
                Log.e("Banner数据error", error.toString());
            }
        });

    }

    /**
     * Each showLunbo call inflates a new header and rebinds the tab fields. The null check
     * therefore builds one header, and the view actually added comes from a second call, which is
     * the one those fields end up pointing at. showLunbo returns null only when exHeaderList is
     * null.
     */
    private void getData() {
       if(showLunbo()!=null) {
           mListView.addHeaderView(showLunbo());
       }
    }

    /**
     * Binds an ExampleAdapter over the still-empty exArEntityList so the list has an adapter
     * before the first response arrives, then sets the refresh, load-more and row-tap handlers.
     */
    private void initView() {
        mListView = (SingleLayoutListView) findViewById(R.id.example_listView);
        noneLay = (LinearLayout) findViewById(R.id.none_lay);
        exArAdapter = new ExampleAdapter(getActivity(), exArEntityList);
        mListView.setAdapter(exArAdapter);

        mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e(TAG, "onRefresh");
                // clickType only ever holds 0 to 3, so exactly one of these two branches runs for
                // each refresh.
                if (clickType == 0 || clickType == 1 || clickType == 2) {
                    loadData(0);
                }
                if (clickType == 3) {
                    loadHouseData(0);
                }
            }
        });
        mListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "onLoadMore");
                if (clickType == 0 || clickType == 1 || clickType == 2) {
                    loadData(1);
                }
                if (clickType == 3) {
                    loadHouseData(1);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (clickType == 0 || clickType == 1 || clickType == 2) {
                Log.d("exListSize", exArEntityList.size() + "");
                Log.d("positon", position + "");
                    // Reads the row from the adapter view rather than from exArEntityList, so it
                    // follows the adapter actually installed. The example's number is passed to
                    // the detail screen as the "no" extra.
                    ExArEntity eEntity = (ExArEntity) adapterView.getItemAtPosition(position);
                    Intent intent = new Intent(getActivity(), ExampleDetailActivity.class);
                    intent.putExtra("no", eEntity.getNo());
                    startActivity(intent);
                }
                if (clickType==3) {
                    Log.d("houseListSize", houseList.size() + "");
                    Log.d("housepositon", position + "");
                    House house = (House) adapterView.getItemAtPosition(position);
                    Intent intent = new Intent(getActivity(), ExampleDetailActivity.class);
                    // Room rows open the same detail screen, keyed by the row's picture-set number
                    // under the same "no" extra.
                    intent.putExtra("no", house.getPictureSetNo());
                    startActivity(intent);
                }
            }
        });
        // Enables pull-to-refresh and load-more, including automatic load-more, for both queries.
        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(true);
        mListView.setAutoLoadMore(true);
        mListView.setMoveToFirstItemAfterRefresh(true);
        mListView.setDoRefreshOnUIChanged(false);

    }

    /**
     * types 0 reloads page 1 with the filters the current clickType keeps, and types 1 fetches the
     * next page and appends it; any other value skips both requests. The format arguments give
     * page, size, token, style code and layout code in that order.
     */
    private void loadData(final int types) {
        if (PrireVioApplication.isLogged()) {
            // Read on each call, so a login made after the fragment opened is picked up by the
            // next request.
            token = LoginUtils.loadUser().getToken();
        }
        // A page-1 load clears the filter slot the current clickType doesn't own. A style pick (1)
        // zeroes houseTypeNo, a layout pick (2) zeroes styleNo, and no pick or a room pick zeroes
        // both. Example: picking style position 2 sets styleNo 1002, so the request carries page
        // 1, size 10, style 1002 and layout 0.
        if (types == 0) {
            pageNumber = 1;
            if (clickType == 1) {
                houseTypeNo = 0;
            }
            if (clickType == 2) {
                styleNo = 0;
            }
            if (clickType == 0|| clickType==3) {
                styleNo = 0;
                houseTypeNo = 0;
            }
            String url = String.format(URLConstant.getExampleList, String.valueOf(pageNumber), String.valueOf(pageSize),
                    token, String.valueOf(styleNo), String.valueOf(houseTypeNo));
            xutilsGetData.xUtilsHttp(getActivity(), url, new XUtilsGetData.CallBackHttp() {
                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void handleData(String data) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // A response with no data object changes nothing, so the previous list and
                    // adapter stay on screen.
                    if (jsonObject.getJSONObject("data") != null) {
                        // The field is replaced and a fresh adapter installed from it, which drops
                        // any pages appended before; later load-more calls append to this adapter.
                        exArEntityList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("list")
                                .toJSONString(), ExArEntity.class);
                        // Shows the empty-state layout when the first page has no rows and hides
                        // it otherwise.
                        if(exArEntityList.size() == 0|| exArEntityList== null){
                            noneLay.setVisibility(View.VISIBLE);
                        } else {
                            noneLay.setVisibility(View.GONE);
                        }
                        Log.e("exampleList", exArEntityList.toString());
                        exArAdapter = new ExampleAdapter(getActivity(), exArEntityList);
                        mListView.setAdapter(exArAdapter);

                    }
                }

                @Override
                public void onStop() {
                    cancelProgressDialog();
                }
            }, true);
        }
        // Uses the filter values left by the last page-1 load, so appended pages match the current
        // filter. pageNumber moves on only when the next page arrives, so a failed load-more asks
        // for the same page again.
        if (types == 1) {
            // Example: after a refresh pageNumber is 1, so this asks for page 2, and on arrival
            // pageNumber becomes 2; the next load-more then asks for page 3.
            String url = String.format(URLConstant.getExampleList, String.valueOf(pageNumber + 1), String.valueOf(pageSize),
                    token, String.valueOf(styleNo), String.valueOf(houseTypeNo));
            xutilsGetData.xUtilsHttp(getActivity(), url, new XUtilsGetData.CallBackHttp() {
                @Override
                public void handleData(String data) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    pageNumber = pageNumber + 1;
                    // The page is appended to the adapter's list, which is exArEntityList, so the
                    // field keeps everything shown even when this page is empty.
                    List<ExArEntity> page = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("list")
                            .toJSONString(), ExArEntity.class);
                    Log.e("exampleList  Load More", page.toString());
                    exArAdapter.loadMore(page);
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
        // Runs as soon as xUtilsHttp returns, whether or not handleData has been called by then.
        // It notifies whichever adapter is installed at that moment and always ends the list's
        // refresh or load-more state.
        if (types == 0) {
            if (exArAdapter != null) {
                exArAdapter.notifyDataSetChanged();
            }
            mListView.onRefreshComplete();
        } else if (types == 1) {
            if (exArAdapter != null) {
                exArAdapter.notifyDataSetChanged();
            }
            mListView.onLoadMoreComplete();
        }
    }

    /**
     * Room counterpart of loadData with the same types values, the shared pageNumber and a
     * HouseAdapter. It takes the token from LoginUtils.loadUser() without the isLogged check that
     * loadData makes.
     */
    private void loadHouseData(int types) {
          String token = LoginUtils.loadUser().getToken();
        if (types == 0) {
            pageNumber = 1;

            Log.e("roomTypeNo", roomTypeNo+"");
            // The two literal zeros fill the style and layout slots, so a room query never carries
            // those filters. Example: room position 3 gives page 1, size 10, style 0, layout 0 and
            // room 1022.
            String url = String.format(URLConstant.getExampleListHouse, String.valueOf(pageNumber), String.valueOf(pageSize),
                    token,0,0, String.valueOf(roomTypeNo));
            xutilsGetData.xUtilsHttp(getActivity(), url, new XUtilsGetData.CallBackHttp() {
                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void handleData(String data) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // Each page-1 response replaces houseList and installs a new HouseAdapter over
                    // it, dropping any pages appended before.
                    houseList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("list")
                            .toJSONString(), House.class);
                    // On an empty result the list shows an empty room adapter, which load-more
                    // appends to, and the empty-state layout is shown.
                    if (houseList.size() != 0 && houseList != null) {
                        Log.e("houseList", houseList.toString());
                        hAdapter = new HouseAdapter(getActivity(), houseList);
                        mListView.setAdapter(hAdapter);
                        noneLay.setVisibility(View.GONE);
                    }else {
                        hAdapter = new HouseAdapter(getActivity(), houseList);
                        mListView.setAdapter(hAdapter);
                        noneLay.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onStop() {
                    cancelProgressDialog();
                }
            }, true);
        }
        // As in loadData, pageNumber moves on only when the next page arrives.
        if (types == 1) {
            // Asks for the page after pageNumber. Because pageNumber is shared, switching between
            // queries goes through a page-1 load, which resets it to 1 before paging starts again.
            String url = String.format(URLConstant.getExampleListHouse, String.valueOf(pageNumber + 1), String.valueOf(pageSize),
                    token,0,0, String.valueOf(roomTypeNo));
            xutilsGetData.xUtilsHttp(getActivity(), url, new XUtilsGetData.CallBackHttp() {
                @Override
                public void handleData(String data) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    pageNumber = pageNumber + 1;
                    // houseList is reassigned to this page alone, so after a load-more it no
                    // longer holds the earlier rows. Row taps read from the adapter view, so they
                    // are not affected.
                    houseList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("list")
                            .toJSONString(), House.class);
                    Log.e("houseList  Load More", houseList.toString());
                    hAdapter.loadMore(houseList);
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
        // As in loadData, this runs right after the request call and not from its callbacks, so it
        // notifies whichever room adapter is current and always ends the list's busy state.
        if (types == 0) {
            if (hAdapter != null) {
                hAdapter.notifyDataSetChanged();
            }
            mListView.onRefreshComplete();
        } else if (types == 1) {
            if (hAdapter != null) {
                hAdapter.notifyDataSetChanged();
            }
            mListView.onLoadMoreComplete();
        }

    }

    /**
     * Builds a new header on each call: it inflates the layout, binds the three filter tabs with
     * their labels and arrows, fills the image carousel from exHeaderList and sets the tab and
     * banner tap handlers. It returns null only when exHeaderList is null; an empty list still
     * gives a header with no carousel pages.
     */
    public View showLunbo() {
        View headerView = null;
        Log.e("显示;", exHeaderList.toString());
        Log.e("显示size;", exHeaderList.size() + "");

        if (exHeaderList != null) {
            size = exHeaderList.size();
            Log.e("size==", size + "");
            lunboView = View.inflate(getActivity(), R.layout.header_example_view, null);
            mImageCycleView = (ImageCycleView) lunboView.findViewById(R.id.toutiao_lunbo_viewpager);
            List<ImageCycleView.ImageInfo> list = new ArrayList<>();
            RelativeLayout styleRay = (RelativeLayout) lunboView.findViewById(R.id.style_ray);
            RelativeLayout houseStyleRay = (RelativeLayout) lunboView.findViewById(R.id.house_style_ray);
            RelativeLayout houseRay = (RelativeLayout) lunboView.findViewById(R.id.house_ray);
            bannerLay = (LinearLayout) lunboView.findViewById(R.id.banner_lay);
            styleTxt = (TextView) lunboView.findViewById(R.id.style_txt);
            houseStyleTxt = (TextView) lunboView.findViewById(R.id.house_style_txt);
            houseTxt = (TextView) lunboView.findViewById(R.id.house_txt);
            styleImg = (ImageView) lunboView.findViewById(R.id.style_img);
            houseStyleImg = (ImageView) lunboView.findViewById(R.id.house_style_img);
            houseImg = (ImageView) lunboView.findViewById(R.id.house_img);
            headImg = (ImageView) lunboView.findViewById(R.id.head_img);
            for (int i = 0; i < size; i++) {

                Log.e("size", size + "");
                String type = exHeaderList.get(i).getBannerType();
                xiangxiUrl = exHeaderList.get(i).getBannerValue();
                String no = exHeaderList.get(i).getNo();

                // Each banner becomes one ImageInfo built from its image, value, type and number.
                // The tap handler below reads the type back from value and the banner value from
                // text.
                list.add(new ImageCycleView.ImageInfo(exHeaderList.get(i).getBannerImg(), xiangxiUrl, type, no));
            }
            mImageCycleView.loadData(list, new ImageCycleView.LoadImageCallBack() {
                @Override
                public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {
                    // Each carousel page gets a new ImageView and a new BitmapUtils, which
                    // displays the image address held in imageInfo.image.
                    BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
                    ImageView imageView = new ImageView(getActivity());
                    bitmapUtils.display(imageView, imageInfo.image.toString());
                    return imageView;
                }
            });

            mImageCycleView.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
                @Override
                public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) {
                    // Types "1" and "3" both open the web view with the banner value as its url,
                    // and "2" opens the designer screen with the banner number. Any other type
                    // does nothing.
                    String type = (String) imageInfo.value;
                    String url = imageInfo.text;
                    Log.e("intent type", type + "");

                    if (type.equals("1")) {

                        Intent intent = new Intent(getContext(), ExHeaderWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);

                    }
                    if (type.equals("2")) {
                        Intent intent = new Intent(getContext(), DesignerDetailActivity.class);
                        intent.putExtra("designerNo", imageInfo.no);
                        startActivity(intent);
                    }
                    if (type.equals("3")) {
                        Intent intent = new Intent(getContext(), ExHeaderWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);

                    }
                }

            });
            // Style tab. clickType changes only when an option is picked in the popup, so closing
            // it without a pick leaves the list, its refresh and its row clicks on the shown query.
            styleRay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the style popup first, then chooses the arrow from isClick before
                    // flipping the flag. Example from the start: isClick is true, so the first tap
                    // opens the popup, draws the up arrow and leaves isClick false. A second tap
                    // closes the popup, draws the down arrow and sets isClick back to true.
                    showStylePop();
                    if (isClick) {
                        styleImg.setBackgroundResource(R.drawable.icon_arrow_up);
                    } else {
                        styleImg.setBackgroundResource(R.drawable.icon_arrow_down);
                    }

                    isClick = isClick ? false : true;
                    // Opening this tab closes the other two popups if they are showing, resets
                    // their arrows and forces isClick to false.
                    if (popupWindowHx != null && popupWindowHx.isShowing()) {
                        popupWindowHx.dismiss();
                        isClick = false;
                        houseStyleImg.setBackgroundResource(R.drawable.icon_arrow_down);
                    }
                    if (popupWindowHouse != null && popupWindowHouse.isShowing()) {
                        popupWindowHouse.dismiss();
                        isClick = false;
                        houseImg.setBackgroundResource(R.drawable.icon_arrow_down);
                    }
                }
            });

            // Layout tab. It mirrors the style tab with popupWindowHx.
            houseStyleRay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle and arrow sequence as the style tab, with the layout popup and
                    // its arrow.
                    showHuXinPop();
                    if (isClick) {
                        houseStyleImg.setBackgroundResource(R.drawable.icon_arrow_up);
                    } else {
                        houseStyleImg.setBackgroundResource(R.drawable.icon_arrow_down);
                    }
                    isClick = !isClick;
                    if (popupWindowHouse != null && popupWindowHouse.isShowing()) {
                        popupWindowHouse.dismiss();
                        isClick = false;
                        houseImg.setBackgroundResource(R.drawable.icon_arrow_down);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        isClick = false;
                        styleImg.setBackgroundResource(R.drawable.icon_arrow_down);
                    }
                }
            });


            // Room tab. A pick in its popup sets clickType 3, which sends refreshes and load-more
            // to loadHouseData instead of loadData.
            houseRay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle and arrow sequence as the style tab, with the room popup and its
                    // arrow.
                    showHousePop();
                    if (isClick) {
                        houseImg.setBackgroundResource(R.drawable.icon_arrow_up);
                    } else {
                        houseImg.setBackgroundResource(R.drawable.icon_arrow_down);
                    }
                    isClick = !isClick;
                    if (popupWindowHx != null && popupWindowHx.isShowing()) {
                        popupWindowHx.dismiss();
                        isClick = false;
                        houseStyleImg.setBackgroundResource(R.drawable.icon_arrow_down);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        isClick = false;
                        styleImg.setBackgroundResource(R.drawable.icon_arrow_down);
                    }
                }

            });
            headerView = lunboView;
        }
        return headerView;
    }

    /**
     * Builds the popup with a four-column style grid on first use, then toggles it: it dismisses
     * the popup if it is showing and otherwise drops it below headImg. Because of this, the same
     * call opens the popup from the tab and closes it after a pick.
     */
    private void showStylePop() {
        if (popupWindow == null) {
            RelativeLayout view = new RelativeLayout(getActivity());
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            GridView gridView = new GridView(getActivity());
            gridView.setBackgroundResource(R.color.gridView_color);
            gridView.setAdapter(styleAdapter);
            gridView.setNumColumns(4);
            gridView.setVerticalSpacing(40);
            gridView.setHorizontalSpacing(20);
            gridView.setPadding(40, 50, 40, 50);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each case sets type and select to the same code, 1000 + position for
                    // positions 1 to 17, and puts that style's label on the tab. Position 0 sets
                    // code 0 and puts back the tab's own label.
                    view.setBackgroundResource(R.drawable.bg_apply_pop_click);
                    switch (position) {
                        case 0:
                            type = 0;
                            select = 0;
                            styleTxt.setText("风格");
                            break;
                        case 1:
                            type = 1001;
                            select = 1001;
                            styleTxt.setText(styleState[1]);
                            break;
                        case 2:
                            type = 1002;
                            select = 1002;
                            styleTxt.setText(styleState[2]);
                            break;
                        case 3:
                            type = 1003;
                            select = 1003;
                            styleTxt.setText(styleState[3]);
                            break;
                        case 4:
                            type = 1004;
                            select = 1004;
                            styleTxt.setText(styleState[4]);
                            break;
                        case 5:
                            type = 1005;
                            select = 1005;
                            styleTxt.setText(styleState[5]);
                            break;
                        case 6:
                            type = 1006;
                            select = 1006;
                            styleTxt.setText(styleState[6]);
                            break;
                        case 7:
                            type = 1007;
                            select = 1007;
                            styleTxt.setText(styleState[7]);
                            break;
                        case 8:
                            type = 1008;
                            select = 1008;
                            styleTxt.setText(styleState[8]);
                            break;
                        case 9:
                            type = 1009;
                            select = 1009;
                            styleTxt.setText(styleState[9]);
                            break;
                        case 10:
                            type = 1010;
                            select = 1010;
                            styleTxt.setText(styleState[10]);
                            break;
                        case 11:
                            type = 1011;
                            select = 1011;
                            styleTxt.setText(styleState[11]);
                            break;
                        case 12:
                            type = 1012;
                            select = 1012;
                            styleTxt.setText(styleState[12]);
                            break;
                        case 13:
                            type = 1013;
                            select = 1013;
                            styleTxt.setText(styleState[13]);
                            break;
                        case 14:
                            type = 1014;
                            select = 1014;
                            styleTxt.setText(styleState[14]);
                            break;
                        case 15:
                            type = 1015;
                            select = 1015;
                            styleTxt.setText(styleState[15]);
                            break;
                        case 16:
                            type = 1016;
                            select = 1016;
                            styleTxt.setText(styleState[16]);
                            break;
                        case 17:
                            type = 1017;
                            select = 1017;
                            styleTxt.setText(styleState[17]);
                            break;
                    }
                    // clickType is set before loadData(0) so that the load keeps styleNo and
                    // zeroes houseTypeNo, and styleNo is copied from type before the load builds
                    // its URL. The showStylePop call here closes the popup, since it is showing.
                    clickType = 1;
                    exArEntityList.clear();
                    showStylePop();
                    showSelect();
                    styleNo = type;
                    loadData(0);

                }
            });
            view.addView(gridView);
            popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(headImg);
            popupWindow.getContentView();
        }
    }


    /**
     * Same build-once-then-toggle pattern as showStylePop, with a two-column layout grid.
     */
    private void showHuXinPop() {
        if (popupWindowHx == null) {
            RelativeLayout view = new RelativeLayout(getActivity());
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            GridView gridView = new GridView(getActivity());
            gridView.setBackgroundResource(R.color.gridView_color);
            gridView.setAdapter(styleHouseAdapter);
            gridView.setNumColumns(2);
            gridView.setVerticalSpacing(40);
            gridView.setHorizontalSpacing(20);
            gridView.setPadding(40, 50, 40, 50);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Cases set type and select to 1030 + position for positions 1 to 7; position
                    // 0 sets code 0 and puts back the tab's own label.
                    view.setBackgroundResource(R.drawable.bg_apply_pop);
                    view.setPadding(30, 20, 30, 20);
                    switch (position) {
                        case 0:
                            type = 0;
                            select = 0;
                            houseStyleTxt.setText("户型");
                            break;
                        case 1:
                            type = 1031;
                            select = 1031;
                            houseStyleTxt.setText(houseStyleStates[1]);
                            break;
                        case 2:
                            type = 1032;
                            select = 1032;
                            houseStyleTxt.setText(houseStyleStates[2]);
                            break;
                        case 3:
                            type = 1033;
                            select = 1033;
                            houseStyleTxt.setText(houseStyleStates[3]);
                            break;
                        case 4:
                            type = 1034;
                            select = 1034;
                            houseStyleTxt.setText(houseStyleStates[4]);
                            break;
                        case 5:
                            type = 1035;
                            select = 1035;
                            houseStyleTxt.setText(houseStyleStates[5]);
                            break;
                        case 6:
                            type = 1036;
                            select = 1036;
                            houseStyleTxt.setText(houseStyleStates[6]);
                            break;
                        case 7:
                            type = 1037;
                            select = 1037;
                            houseStyleTxt.setText(houseStyleStates[7]);
                            break;
                    }
                    // clickType 2 makes loadData keep houseTypeNo and zero styleNo. Both clickType
                    // and houseTypeNo are set before loadData(0) reads them.
                    clickType = 2;
                    exArEntityList.clear();
                    showHuXinPop();
                    houseTypeNo=type;
                    showSelect();
                    // Makes the grid rebind its cells from select, so the cell highlight follows
                    // the new code instead of the background set at the start of this handler.
                    styleHouseAdapter.notifyDataSetChanged();
                    loadData(0);
                }
            });
            view.addView(gridView);
            popupWindowHx = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        if (popupWindowHx.isShowing()) {
            popupWindowHx.dismiss();
        } else {
            popupWindowHx.showAsDropDown(headImg);
            popupWindowHx.getContentView();
        }

    }

    /**
     * Same build-once-then-toggle pattern with a four-column room grid. The grid's background is
     * set twice, and the later gridView_color is the one that stays.
     */
    private void showHousePop() {
        if (popupWindowHouse == null) {
            RelativeLayout view = new RelativeLayout(getActivity());
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            GridView gridView = new GridView(getActivity());
            gridView.setBackgroundResource(R.color.white);
            gridView.setAdapter(houseAdapter);
            gridView.setNumColumns(4);
            gridView.setVerticalSpacing(20);
            gridView.setHorizontalSpacing(40);
            gridView.setPadding(40, 50, 40, 50);
            gridView.setBackgroundResource(R.color.gridView_color);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Cases set type and select to 1019 + position for positions 1 to 11, that is
                    // 1020 to 1030; position 0 sets code 0 and puts back the tab's own label.
                    view.setBackgroundResource(R.drawable.bg_apply_pop);
                    switch (position) {
                        case 0:
                            type = 0;
                            select = 0;
                            houseTxt.setText("房间");
                            break;
                        case 1:
                            type = 1020;
                            select = 1020;
                            houseTxt.setText(houseStates[1]);
                            break;
                        case 2:
                            type = 1021;
                            select = 1021;
                            houseTxt.setText(houseStates[2]);

                            break;
                        case 3:
                            type = 1022;
                            select = 1022;
                            houseTxt.setText(houseStates[3]);

                            break;
                        case 4:
                            type = 1023;
                            select = 1023;
                            houseTxt.setText(houseStates[4]);

                            break;
                        case 5:
                            type = 1024;
                            select = 1024;
                            houseTxt.setText(houseStates[5]);

                            break;
                        case 6:
                            type = 1025;
                            select = 1025;
                            houseTxt.setText(houseStates[6]);

                            break;
                        case 7:
                            type = 1026;
                            select = 1026;
                            houseTxt.setText(houseStates[7]);

                            break;
                        case 8:
                            type = 1027;
                            select = 1027;
                            houseTxt.setText(houseStates[8]);

                            break;
                        case 9:
                            type = 1028;
                            select = 1028;
                            houseTxt.setText(houseStates[9]);

                            break;
                        case 10:
                            type = 1029;
                            select = 1029;
                            houseTxt.setText(houseStates[10]);

                            break;
                        case 11:
                            type = 1030;
                            select = 1030;
                            houseTxt.setText(houseStates[11]);

                            break;
                    }
                    // With clickType 3, lazyLoad stops fetching examples and row taps read rooms.
                    // roomTypeNo is copied from type before loadHouseData(0) builds its URL.
                    clickType = 3;
                    houseList.clear();
                    showHousePop();
                    roomTypeNo=type;
                    showSelect();

                    // Rebinds the room grid cells from select so the highlight moves to the picked
                    // code.
                    houseAdapter.notifyDataSetChanged();
                    loadHouseData(0);
                }
            });
            view.addView(gridView);
            popupWindowHouse = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        if (popupWindowHouse.isShowing()) {
            popupWindowHouse.dismiss();
        } else {
            popupWindowHouse.showAsDropDown(headImg);
            popupWindowHouse.getContentView();
        }
    }


    /**
     * Copies type into select for 0 and for each code from 1001 to 1037; any other type leaves
     * select unchanged. Every pick has already written the same code into select, so a call right
     * after a pick leaves select as it was. Codes 1018 and 1019 are listed, but no grid cell
     * produces or lights them.
     */
    private void showSelect() {
        switch (type) {
            case 0:
                select = 0;
                break;
            case 1001:
                select = 1001;
                break;
            case 1002:
                select = 1002;
                break;
            case 1003:
                select = 1003;
                break;
            case 1004:
                select = 1004;
                break;
            case 1005:
                select = 1005;
                break;
            case 1006:
                select = 1006;
                break;
            case 1007:
                select = 1007;
                break;
            case 1008:
                select = 1008;
                break;
            case 1009:
                select = 1009;
                break;
            case 1010:
                select = 1010;
                break;
            case 1011:
                select = 1011;
                break;
            case 1012:
                select = 1012;
                break;
            case 1013:
                select = 1013;
                break;
            case 1014:
                select = 1014;
                break;
            case 1015:
                select = 1015;
                break;
            case 1016:
                select = 1016;
                break;
            case 1017:
                select = 1017;
                break;
            case 1018:
                select = 1018;
                break;
            case 1019:
                select = 1019;
                break;
            case 1020:
                select = 1020;
                break;
            case 1021:
                select = 1021;
                break;
            case 1022:
                select = 1022;
                break;
            case 1023:
                select = 1023;
                break;
            case 1024:
                select = 1024;
                break;
            case 1025:
                select = 1025;
                break;
            case 1026:
                select = 1026;
                break;
            case 1027:
                select = 1027;
                break;
            case 1028:
                select = 1028;
                break;
            case 1029:
                select = 1029;
                break;
            case 1030:
                select = 1030;
                break;
            case 1031:
                select = 1031;
                break;
            case 1032:
                select = 1032;
                break;
            case 1033:
                select = 1033;
                break;
            case 1034:
                select = 1034;
                break;
            case 1035:
                select = 1035;
                break;
            case 1036:
                select = 1036;
                break;
            case 1037:
                select = 1037;
                break;
        }
    }
}
