/*
 * Shows one picture set's detail screen. The set number comes from the launching intent's "no"
 * extra. One request with the stored user's token returns a data object that is parsed into set
 * entries, a picture list and a collection flag, and then the views are filled from the first set
 * entry only. initView must run before initData: the request URL needs pictureSetNo, and the views
 * must be bound before setView fills them. The collect button sends a second request and flips the
 * local isCheck state only when the server answers with code "1".
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.ExampleDetail;
import com.prirevio.http.response.entity.User;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.ScreenUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.CustomerListView;
import com.prirevio.view.adapter.ExampleDetAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ExampleDetailActivity extends BaseActivity {

    /**
     * Picture rows for the list. handleData replaces this list with the parsed one, and the
     * adapter is built afterwards in setView, so the adapter sees the new list.
     */
    private List<ExampleDetail.PictureList> pList = new ArrayList<>();

    /**
     * Parsed set entries. Every use reads index 0, so the response must hold at least one entry.
     */
    private List<ExampleDetail.PictureSetEntity> pSeList = new ArrayList<>();

    private CustomerListView aedListView;//实景图和户型图listview

    private TextView aedRemark;//户型介绍

    private TextView aedStyleName;//风格

    private TextView aedCommunity;//小区

    private TextView aedHouseName;//户型名

    private TextView aedSquare;//面积

    private SimpleDraweeView aedHeadImg;//封面图

    private SimpleDraweeView aedCircleImg;//设计师 头像

    private TextView designerAmount;

    private ExampleDetAdapter edAdapter;

    private XUtilsGetData xUtilsGetData = new XUtilsGetData();

    /**
     * Filled in setView and used as the decode width of the cover image.
     */
    private int picWidth = 0;//记录屏幕宽度

    /**
     * Server collection flag. "0" marks the set as not collected and "1" as collected; any other
     * value leaves isCheck and the button as they are.
     */
    private String isSelection;

    private String pictureSetNo;

    private TextView titleContent;

    private Button collectImg;

    private User user;

    /**
     * Mirrors the server's collection state. It is set in setView and flipped after each
     * successful collect request.
     */
    private boolean isCheck = false;//是否已收藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example_detail);

        // The order matters, because initData formats its URL with pictureSetNo, which initView
        // reads.
        initView();
        initData();
    }

    /**
     * Runs from handleData once pList, pSeList and isSelection hold the parsed response, and binds
     * every view and listener that needs that data.
     */
    private void setView() {

        picWidth = ScreenUtils.getScreenWidth(this);
        edAdapter = new ExampleDetAdapter(this, pList);
        aedListView.setAdapter(edAdapter);
        aedRemark.setText(pSeList.get(0).getPictureExplain());
        aedCircleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExampleDetailActivity.this, DesignerDetailActivity.class);
                // The designer screen is keyed by the set entry's memberId.
                intent.putExtra("designerNo", pSeList.get(0).getMemberId());
                startActivity(intent);
            }
        });

        aedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Relies on the adapter returning PictureList objects as its items.
                ExampleDetail.PictureList p = (ExampleDetail.PictureList) parent
                        .getItemAtPosition(position);
                Bundle bundle = new Bundle();
                // Passes one image URL under "imageUrls", inside a bundle stored under the
                // "bundle" extra, which is the same shape the cover click uses.
                bundle.putString("imageUrls", p.getImg());
                Intent intent = new Intent(ExampleDetailActivity.this, ImagePagerActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }

        });

        findViewById(R.id.title_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("shareUrl", URLConstant.shareUrl.concat(pSeList.get(0).getMemberId()));

                UMImage image = new UMImage(ExampleDetailActivity.this, pSeList.get(0).getPicture());


                // Only WeChat and WeChat Moments are offered. The target URL is shareUrl with
                // memberId appended, and the text is "贝壳家-" plus the member name.
                new ShareAction(ExampleDetailActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText("贝壳家-"+pSeList.get(0).getMemberName())
                        .withTargetUrl(URLConstant.shareUrl.concat(pSeList.get(0).getMemberId()))
                        .withMedia(image)
                        .setCallback(umShareListener).open();
            }
        });

        // Loads the cover with no resizing; the controller set below replaces this request with a
        // resized one.
        aedHeadImg.setImageURI(Uri.parse(pSeList.get(0).getCoverImg()));
        designerAmount.setText(pSeList.get(0).getDesignerAmount());

        //按图片比例计算封面图的显示高度
        float pictureScale =  Float.valueOf(pSeList.get(0).getPictureScale());

        // The decode height is width divided by the scale. For example, a 1080 px width and a
        // scale of 1.5 give a height of 720. A scale that is not numeric makes Float.valueOf throw
        // before this point.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pSeList.get(0).getCoverImg()))
                .setResizeOptions(new ResizeOptions(picWidth, (int) (picWidth/pictureScale))) //根据图片的比例 来等比例显示
                .build();

        // Passing the old controller lets Fresco reuse it for the new request.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(aedHeadImg.getController())
                .setImageRequest(request)
                .build();

        aedHeadImg.setController(controller);

        aedHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("imageUrls", pSeList.get(0).getCoverImg());
                Intent intent = new Intent(ExampleDetailActivity.this, ImagePagerActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        aedCircleImg.setImageURI(Uri.parse(pSeList.get(0).getPicture()));

        aedStyleName.setText(pSeList.get(0).getStyleName());
        aedCommunity.setText(pSeList.get(0).getCommunity());
        aedHouseName.setText(pSeList.get(0).getHouseName());
        aedSquare.setText(pSeList.get(0).getSquare()+"m²");

        if (isSelection.equals("0")) {
            isCheck = false;
            collectImg.setBackgroundResource(R.drawable.button_collect_nor);
        }
        if (isSelection.equals("1")){
            isCheck = true;
            collectImg.setBackgroundResource(R.drawable.button_collect_sel);
        }
    }

    //处理网络数据
    private void initData() {
        // Reads the token from the stored user without checking login first.
        String token = LoginUtils.loadUser().getToken();
        // The URL is getExampleDetail formatted with the set number, then the token.
        xUtilsGetData.xUtilsHttp(this, String.format(URLConstant.getExampleDetail, pictureSetNo, token), new XUtilsGetData.CallBackHttp() {

            @Override
            public void onStart() {
            }

            @Override
            public void handleData(String data) {

                JSONObject jsonObject = JSON.parseObject(data);
                // The key "pictureSetEntiy" is read exactly as spelled. The data array is
                // re-serialised to a string so fastjson can bind each element to PictureSetEntity.
                pSeList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("pictureSetEntiy").toJSONString(), ExampleDetail.PictureSetEntity.class);
                Log.e("pSeList", pSeList.toString());
                pList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("pictureList").toJSONString(), ExampleDetail.PictureList.class);
                Log.e("照片列表pList", pList.size()+pList.toString());
                // Kept as a string; setView compares it against "0" and "1".
                isSelection = jsonObject.getJSONObject("data").getString("isCollection");
                setView();
            }

            @Override
            public void onStop() {
            }
        }, true);
    }


    /**
     * Binds views, wires the collect and back buttons, and reads the set number. It is public but
     * runs from onCreate before initData.
     */
    public void initView() {
        //判断用户是否登录，已登陆将用户信息存在user对象里面
        if (PrireVioApplication.isLogged()){
            // The collect button reads the user again on each tap, so a later login is seen.
            user = LoginUtils.loadUser();
        }

        aedRemark = (TextView) findViewById(R.id.aed_remark);
        aedStyleName = (TextView) findViewById(R.id.aed_styleName);
        aedCommunity = (TextView) findViewById(R.id.aed_community);
        aedHouseName = (TextView) findViewById(R.id.aed_houseName);
        aedSquare = (TextView) findViewById(R.id.aed_square);
        aedHeadImg = (SimpleDraweeView) findViewById(R.id.aed_head_img);
        aedCircleImg = (SimpleDraweeView) findViewById(R.id.aed_circle_img);

        aedListView = (CustomerListView) findViewById(R.id.aed_listView);

        collectImg = (Button) findViewById(R.id.title_collect);

        titleContent = (TextView) findViewById(R.id.title_content);
        designerAmount = (TextView) findViewById(R.id.designer_amount);
        titleContent.setVisibility(View.VISIBLE);

        //点击收藏
        collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //如果未登录，跳转到登录页面
                user = PrireVioApplication.isLogged() ? LoginUtils.loadUser() : null;
                // With no logged-in user, the login screen opens and no request is sent.
                if (user == null) {
                    Intent intent = new Intent(ExampleDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    String token = user.getToken();
                    // The same exampleCollect request is sent whether or not the set is collected;
                    // the local state is flipped from whatever it was before.
                    xUtilsGetData.xUtilsHttpToken(ExampleDetailActivity.this, String.format(URLConstant.exampleCollect, pictureSetNo, token), new XUtilsGetData.CallBackHttp() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void handleData(String data) {
                            // Any code other than "1" leaves both the button background and
                            // isCheck unchanged.
                            if (JSON.parseObject(data).getString("code").equals("1")) {
                                if (isCheck) {
                                    collectImg.setBackgroundResource(R.drawable.button_collect_nor);
                                } else {
                                    collectImg.setBackgroundResource(R.drawable.button_collect_sel);
                                }
                                isCheck = !isCheck;
                            }
                        }

                        @Override
                        public void onStop() {
                        }
                    }, true);
                }
            }
        });

        // A fresh instance is created here, before initData sends any request through it.
        xUtilsGetData = new XUtilsGetData();

        //获取图集编号
        Bundle bundle = this.getIntent().getExtras();
        // The "no" extra is the picture-set number used by both the detail and collect URLs.
        pictureSetNo = bundle.getString("no");


        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Reports the share result as a toast for success, failure or cancel, each prefixed with the
     * platform name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);

            Toast.makeText(ExampleDetailActivity.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ExampleDetailActivity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ExampleDetailActivity.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
