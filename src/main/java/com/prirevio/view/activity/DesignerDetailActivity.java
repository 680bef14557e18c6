/*
 * Shows one designer's profile, chosen by the "designerNo" intent extra. onCreate wires the views,
 * then getData fetches the detail JSON, fills detailList, projectList and pictureList, and setData
 * binds them to the header, the horizontal project strip and a one-item picture list. The chat,
 * share and user-info handlers read the first element of detailList, so they depend on that fetch
 * having finished. Scrolling past the send-message layout swaps the plain title for a compact bar
 * with the designer's name and a chat button, using that layout's top and height read once the
 * window gains focus. The activity registers itself as the RongIM UserInfoProvider in onCreate and
 * clears it again in onDestroy.
 */
package com.prirevio.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.fragment.dialog.AdDialog;
import com.prirevio.http.response.entity.DesignerDetailEntity;
import com.prirevio.http.response.entity.User;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.CustomerListView;
import com.prirevio.view.HorizontalListView;
import com.prirevio.view.MyScrollView;
import com.prirevio.view.adapter.DesignerPictureAdapter;
import com.prirevio.view.adapter.ProjectAdapter;
import com.prirevio.view.widget.BaseToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class DesignerDetailActivity extends BaseActivity implements View.OnClickListener, RongIM.UserInfoProvider, MyScrollView.OnScrollListener {
    private SimpleDraweeView imgView;
    private CustomerListView mListView;
    private HorizontalListView mHListView;
    private TextView mName;
    private TextView mSignature;
    private TextView mIntroduce;
    private TextView mProjectNum;
    private TextView mPictureNum;
    private TextView allProject;
    private ImageView titleShare;
    private Button sendSButton;
    private Button sendLButton;
    /**
     * Collection flag copied from the response's "isCollection" field; setData treats "1" as
     * collected and "0" as not, and it is forwarded unchanged to ExampleDetailActivity.
     */
    private String isSelection;
    private Button collectBtn;
    private LinearLayout projectLay;
    private ImageView projectImg;
    private Button createOrderBtn;
    private WindowManager mWindowManager;
    private RelativeLayout titleLay;
    private LinearLayout personLay;
    private TextView titleContent;
    private LinearLayout personImageLay;
    private LinearLayout sendMessageLay;
    private SimpleDraweeView personBackImg;
    private ImageView titleBack;
    private TextView personName;
    private MyScrollView scrollView;

    private XUtilsGetData xUtilsGetData = new XUtilsGetData();
    /**
     * Replaced as a whole by getData; index 0 is the designer whose name, picture, introduction
     * and member id the screen uses.
     */
    private List<DesignerDetailEntity.DesignerDetail> detailList = new ArrayList<>();
    private List<DesignerDetailEntity.PictureSetList> pictureList = new ArrayList<>();
    /**
     * After a load this holds at most the first picture set, as subList(0, 1) of pictureList, so
     * the page previews a single set and "all" shows the rest.
     */
    private List<DesignerDetailEntity.PictureSetList> pictureListOne = new ArrayList<>();
    private List<DesignerDetailEntity.DesignerDetail.ProjectList> projectList = new ArrayList<>();

    private ProjectAdapter projectAdapter;

    /**
     * Whether the collect icon currently shows the selected state; setData seeds it from
     * isSelection and each successful collect response flips it.
     */
    private boolean isClick = false;
    /**
     * Read from the intent in initView and reused in the detail, share, collect and create-order
     * requests.
     */
    private String designerNo;

    private DesignerPictureAdapter pictureAdapter;
    /**
     * Taken from the logged-in user in onCreate; nothing else in this class reads it.
     */
    private String rongToken;

    /**
     * Both values stay 0 until onWindowFocusChanged measures sendMessageLay; onScroll compares
     * scrollY against them.
     */
    private int sendMessageLayTop;
    private int sendMessageLayHeight;
    private int myScrollViewTop;
    private int imgHeight;
    private int imgTop;

    private float mDownY;
    private float mY;
    private boolean isActioned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_detail);

        // initView must run first because it reads designerNo, which getData formats into the
        // request URL.
        initView();
        getData();

        //获取用户融云token
        if (PrireVioApplication.isLogged()) {
            // Only read when logged in, so rongToken stays null for a guest.
            User user = LoginUtils.loadUser();
            rongToken = user.getRongToken();
        }


        //设置UserInfoProvider
        // 主要是针对融云
        RongIM.setUserInfoProvider(this, true);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops RongIM from asking this destroyed activity for user info.
        RongIM.setUserInfoProvider(null, true);
        super.onDestroy();
    }

    // 在onCreate中布局尚未完成,高度和位置仍为0,因此在获得焦点后再获取
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Until focus first arrives, sendMessageLayTop is still 0, so onScroll treats every position
        // as past the layout and shows the compact title.
        if (hasFocus) {
            sendMessageLayHeight = sendMessageLay.getHeight();
            sendMessageLayTop = sendMessageLay.getTop();

        }
    }

    public void initView() {
        scrollView = (MyScrollView) findViewById(R.id.designer_scrollView);
        personImageLay = (LinearLayout) findViewById(R.id.person_lay);
        sendMessageLay = (LinearLayout) findViewById(R.id.send_message_lay);
        scrollView.setOnScrollListener(this);
        // The extra must be present before getData runs, since the detail URL is built from it.
        designerNo = getIntent().getExtras().getString("designerNo");
        mName = (TextView) findViewById(R.id.designer_d_name);
        mSignature = (TextView) findViewById(R.id.designer_d_signature);
        mIntroduce = (TextView) findViewById(R.id.designer_d_introduce);
        mProjectNum = (TextView) findViewById(R.id.designer_d_project_num);
        mPictureNum = (TextView) findViewById(R.id.designer_d_picture_num);
        allProject = (TextView) findViewById(R.id.all_project);
        titleContent = (TextView) findViewById(R.id.title_content);
        personBackImg = (SimpleDraweeView) findViewById(R.id.person_back_img);
        personName = (TextView) findViewById(R.id.person_title_name);
        imgView = (SimpleDraweeView) findViewById(R.id.designer_d_personImg);
        mHListView = (HorizontalListView) findViewById(R.id.horizontal_list_view);
        mListView = (CustomerListView) findViewById(R.id.picture_list_view);
        mListView.setFocusable(false);
        sendSButton = (Button) findViewById(R.id.title_chat_button);
        sendLButton = (Button) findViewById(R.id.designer_d_sendBtn);
        collectBtn = (Button) findViewById(R.id.title_collect);
        projectLay = (LinearLayout) findViewById(R.id.project_remark_lay);
        createOrderBtn = (Button) findViewById(R.id.create_order_btn);
        titleShare = (ImageView) findViewById(R.id.title_share);
        titleLay = (RelativeLayout) findViewById(R.id.title_ray);
        personLay = (LinearLayout) findViewById(R.id.person_title_lay);

        collectBtn.setOnClickListener(this);
        projectImg = (ImageView) findViewById(R.id.project_img_remark);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DesignerDetailActivity.this.finish();
            }
        });

        // This title chat button only becomes visible in the compact bar; the isEmpty check keeps
        // it from reading detailList before the data arrives.
        sendSButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //与设计师之间的聊天
                // 判断融云为不为空
                if (RongIM.getInstance() != null && !detailList.isEmpty()) {
                    //跳到私聊页面并传递id和姓名
                    RongIM.getInstance().startPrivateChat(DesignerDetailActivity.this, detailList.get(0).getMemberId(), detailList.get(0).getMemberName());
                }
            }
        });


        projectLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown without a tag on the support fragment manager.
                AdDialog dialog = new AdDialog();
                dialog.show(getSupportFragmentManager(), null);
            }
        });

        allProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DesignerDetailActivity.this, AllPictureActivity.class);
                // Passes the full pictureList, not the one-item preview shown on this page.
                intent.putParcelableArrayListExtra("pictureList", (ArrayList<? extends Parcelable>) pictureList);
                startActivity(intent);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from pictureListOne; the set number goes out as "no" together with
                // the collection flag.
                DesignerDetailEntity.PictureSetList p = (DesignerDetailEntity.PictureSetList) parent.getItemAtPosition(position);
                Intent intent = new Intent(DesignerDetailActivity.this, ExampleDetailActivity.class);
                intent.putExtra("isSelection",isSelection);
                intent.putExtra("no", p.getNo());
                startActivity(intent);
            }
        });
        //分享
        titleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared link is shareUrl followed by the designer number. Title, text and
                // image come from the first loaded entity, so nothing is shared before it arrives.
                if (detailList.isEmpty()) {
                    return;
                }
                Log.e("shareUrl",URLConstant.shareUrl.concat(designerNo));
                UMImage image = new UMImage(DesignerDetailActivity.this, detailList.get(0).getPicture());
                new ShareAction(DesignerDetailActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle("贝壳家-"+detailList.get(0).getMemberName())
                        .withText(detailList.get(0).getIntroduction())
                        .withTargetUrl(URLConstant.shareUrl.concat(designerNo))
                        .withMedia(image)
                        .setCallback(umShareListener).open();
            }
        });
        createOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No token opens the login screen and finishes this activity; member type "1" only
                // gets a toast refusing the action, "2" opens CreateOrderActivity with designerNo,
                // and any other type does nothing.
                User user = LoginUtils.loadUser();
                if (user.getToken() == null){
                    Intent intent = new Intent(DesignerDetailActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    String type = LoginUtils.loadUser().getMemberType();
                    Log.e("type",type);
                    if (type.equals("1")){
                        BaseToast.showShort("设计师无法进行此操作");
                    }else if (type.equals("2")) {
                        Intent intent = new Intent(DesignerDetailActivity.this, CreateOrderActivity.class);
                        intent.putExtra("designerNo", designerNo);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Each share outcome (success, error, cancel) ends in a short toast; success also logs the
     * platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            Toast.makeText(DesignerDetailActivity.this,"分享成功啦",Toast.LENGTH_SHORT).show();

        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DesignerDetailActivity.this,"分享失败啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DesignerDetailActivity.this,"分享取消了",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onScroll(int scrollY) {
        // Example with sendMessageLayTop 600 and height 120: scrollY 650 hides the title text and
        // back arrow and shows the name bar and chat button; scrollY 300 falls to the second
        // branch and restores the plain title.
        if (scrollY >= sendMessageLayTop) {
            titleContent.setVisibility(View.GONE);
            titleBack.setVisibility(View.GONE);
            personLay.setVisibility(View.VISIBLE);
            sendSButton.setVisibility(View.VISIBLE);
        } else if (scrollY <= sendMessageLayTop+sendMessageLayHeight) {
            titleContent.setVisibility(View.VISIBLE);
            titleBack.setVisibility(View.VISIBLE);
            sendSButton.setVisibility(View.GONE);
            personLay.setVisibility(View.GONE);
        }

    }

    private void getData() {
        // The URL is built from designerNo and the stored user's token; the callbacks show and
        // hide the progress dialog around the request.
        xUtilsGetData.xUtilsHttp(DesignerDetailActivity.this, String.format(URLConstant.getDesignerDetail, designerNo, LoginUtils.loadUser().getToken()), new XUtilsGetData.CallBackHttp() {
            @Override
            public void handleData(String data) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                Log.e("jsonObject", jsonObject.toString());
                // The entity array becomes detailList, the "list" array inside its first element
                // becomes projectList, and data.pictureSetList becomes pictureList.
                detailList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("entity").toJSONString(), DesignerDetailEntity.DesignerDetail.class);
                projectList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("entity").getJSONObject(0).getJSONArray("list").toJSONString(), DesignerDetailEntity.DesignerDetail.ProjectList.class);
                pictureList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("pictureSetList").toJSONString(), DesignerDetailEntity.PictureSetList.class);
                if (pictureList.size() != 0) {
                    // subList gives a one-element view onto pictureList; when pictureList is
                    // empty, pictureListOne keeps its previous contents, initially an empty list.
                    pictureListOne = pictureList.subList(0, 1);
                }
                Log.e("pictureListOne", pictureListOne.toString());
                isSelection = jsonObject.getJSONObject("data").getString("isCollection");
                if (projectList != null) {
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    // The strip's minimum height is a third of the screen width plus 30, e.g. 1080
                    // px wide gives 360 + 30 = 390 px.
                    mHListView.setMinimumHeight(width / 3 + 30);
                }
                // setData is called only after all three lists and isSelection are replaced,
                // because it binds every one of them.
                setData();
                Log.e("projectList", projectList.toString());
                Log.e("designerDetail", jsonObject.toString());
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
        // Each load builds fresh adapters over the newly parsed lists rather than refreshing old
        // ones.
        projectAdapter = new ProjectAdapter(DesignerDetailActivity.this, projectList);
        mHListView.setAdapter(projectAdapter);
        mName.setText(detailList.get(0).getMemberName());
        mSignature.setText(detailList.get(0).getSignature());
        imgView.setImageURI(Uri.parse(detailList.get(0).getPicture()));
        mIntroduce.setText(detailList.get(0).getIntroduction());
        pictureAdapter = new DesignerPictureAdapter(DesignerDetailActivity.this, pictureListOne);
        mListView.setAdapter(pictureAdapter);
        // Counts are shown with their units, e.g. 4 projects give "4个" and 3 picture sets give
        // "3套".
        mProjectNum.setText(projectList.size() + "个");
        mPictureNum.setText(pictureList.size() + "套");
        personBackImg.setImageURI(Uri.parse(detailList.get(0).getPicture()));
        personName.setText(detailList.get(0).getMemberName());
        // isClick follows the loaded flag, so the next successful collect request switches the icon.
        if (isSelection.equals("0")){
            isClick = false;
            collectBtn.setBackgroundResource(R.drawable.button_collect_nor);
        }
        if (isSelection.equals("1")){
            isClick = true;
            collectBtn.setBackgroundResource(R.drawable.button_collect_sel);
        }
        // The large send button gets its listener only here, so tapping it before the data loads
        // does nothing.
        sendLButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //与设计师之间的聊天
                // 判断融云为不为空
                if (RongIM.getInstance() != null) {
                    //跳到私聊页面并传递id和姓名
                    RongIM.getInstance().startPrivateChat(DesignerDetailActivity.this, detailList.get(0).getMemberId(), detailList.get(0).getMemberName());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_collect:
                User user = LoginUtils.loadUser();
                String token = user.getToken();
                // Signed out, the login screen opens instead of a request without a token.
                if (token == null || token.equals("")) {
                    startActivity(new Intent(DesignerDetailActivity.this, LoginActivity.class));
                    break;
                }
                // The same request is sent whether collecting or uncollecting; only a response
                // code of "1" flips the icon and isClick, e.g. isClick true turns the icon to the
                // normal drawable and isClick false.
                xUtilsGetData.xUtilsHttpToken(DesignerDetailActivity.this, String.format(URLConstant.designerCollect, designerNo, token), new XUtilsGetData.CallBackHttp() {
                    @Override
                    public void handleData(String data) {
                        String code = JSON.parseObject(data).getString("code");
                        if (code.equals("1")) {
                            if (isClick) {
                                collectBtn.setBackgroundResource(R.drawable.button_collect_nor);
                            } else {
                                collectBtn.setBackgroundResource(R.drawable.button_collect_sel);
                            }
                            isClick = !isClick;
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }
                }, true);

                break;
        }
    }

    @Override
    public UserInfo getUserInfo(String s) {
        Log.e("获取到id", s + "");
        Log.e("用户id", LoginUtils.loadUser().getMemberId() + "");
        Log.e("用户img", LoginUtils.loadUser().getMemberPicture() + "");

        if (s.equals(LoginUtils.loadUser().getMemberId())) {
            return new UserInfo(LoginUtils.loadUser().getMemberId(), LoginUtils.loadUser().getMemberName(), Uri.parse(LoginUtils.loadUser().getMemberPicture()));
        }
        // The loaded designer is answered with his name and picture; any other user is unknown here.
        if (!detailList.isEmpty() && s.equals(detailList.get(0).getMemberId())) {
            return new UserInfo(s, detailList.get(0).getMemberName(), Uri.parse(detailList.get(0).getPicture()));
        }
        return null;

    }

}
