/*
 * Shows the personal tab: the avatar and name when logged in, or a default image and login prompts
 * otherwise, plus order-reminder badges fetched from the server. onCreate must run initView()
 * before initData(), because initData() and login() use the fields it fills. getInformation() then
 * requests the reminders using the stored user's token whatever the login state. LoginEvent and
 * PictureEvent arrive through EventBus: a login re-runs login() and getInformation(), a logout
 * re-runs initData(), and a new picture replaces the avatar image. The settings and help listeners
 * are set only once, in initView(), and do not change with login state.
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.event.LoginEvent;
import com.prirevio.event.PictureEvent;
import com.prirevio.http.response.entity.User;
import com.prirevio.utils.FileUtil;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.utils.config.LibConstants;
import com.prirevio.view.widget.BaseToast;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

/**
 * 我的界面
 */
public class TabPersonalActivity extends BaseActivity {
    private RelativeLayout settingLay;
    private RelativeLayout collectLay;
    private RelativeLayout houseOrderLay;
    private RelativeLayout orderLay;
    private RelativeLayout helpLay;
    private RelativeLayout personDesignerLay;
    private TextView mName;
    private SimpleDraweeView personImg;
    private SimpleDraweeView personImgDefault;
    private XUtilsGetData xUtilsGetData = new XUtilsGetData();
    private String TAG = "TabPersonalActivity";
    private User user;
    private String designOrderRemind;
    private String houseOrderRemind;

    private ImageView orderImg;
    private ImageView dindanImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        initView();
        initData();
        getInformation();
        EventBus.getDefault().register(this);
    }

    /**
     * Chooses the layout from PrireVioApplication.isLogged(). When logged out, it points the
     * avatar, collection, house-order and order rows at the login screen, which overwrites any
     * listeners login() set earlier.
     */
    private void initData() {
        Log.e("打印是否登录", PrireVioApplication.isLogged() + "00");
        if (PrireVioApplication.isLogged()) {
            login();
        } else {
            personImg.setVisibility(View.GONE);
            personImgDefault.setVisibility(View.VISIBLE);
            mName.setText("请登录");
            personImgDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoginActivity();
                }
            });
            collectLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoginActivity();
                }
            });
            houseOrderLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoginActivity();
                }
            });

            orderLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoginActivity();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Caches every view the other methods use and wires the two rows that work without login:
     * settings, and help, which opens a web view with URLConstant.help passed as the "url" extra.
     */
    public void initView() {
        settingLay = (RelativeLayout) findViewById(R.id.personal_setting);
        collectLay = (RelativeLayout) findViewById(R.id.personal_collect);
        houseOrderLay = (RelativeLayout) findViewById(R.id.personal_about);
        orderLay = (RelativeLayout) findViewById(R.id.personal_order);
        helpLay = (RelativeLayout) findViewById(R.id.personal_helper);
        personDesignerLay = (RelativeLayout) findViewById(R.id.personal_designer);
        mName = (TextView) findViewById(R.id.personal_name);
        personImg = (SimpleDraweeView) findViewById(R.id.person_img);
        personImgDefault = (SimpleDraweeView) findViewById(R.id.person_img_default);
        orderImg = (ImageView) findViewById(R.id.order_img);
        dindanImg = (ImageView) findViewById(R.id.dindan_img);
        Log.e(TAG, PrireVioApplication.isLogged() + "");
        settingLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TabPersonalActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
        helpLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent helpIntent = new Intent(TabPersonalActivity.this, ExHeaderWebViewActivity.class);
                helpIntent.putExtra("url", URLConstant.help);
                startActivity(helpIntent);
            }
        });
    }

    /**
     * Reloads the stored user into PrireVioApplication and replaces the login-redirect listeners from
     * initData() with ones that open the real screens.
     */
    private void login() {
        PrireVioApplication.setUser(LoginUtils.loadUser());
        personImg.setVisibility(View.VISIBLE);
        // The member picture string is parsed as a URI and handed to the Fresco view, which loads
        // it.
        personImg.setImageURI(Uri.parse(PrireVioApplication.getLoginUser().getMemberPicture()));
        mName.setText(PrireVioApplication.getLoginUser().getMemberName());
        personImgDefault.setVisibility(View.GONE);
        Log.e("memberType", LoginUtils.loadUser().getMemberType() + "");
        // Member type "1" shows the designer row and its two separator lines, and "2" hides them.
        // Any other value leaves their current visibility as it was.
        if (LoginUtils.loadUser().getMemberType().equals("1")) {
            personDesignerLay.setVisibility(View.VISIBLE);
            findViewById(R.id.line1).setVisibility(View.VISIBLE);
            findViewById(R.id.line2).setVisibility(View.VISIBLE);
        }
        if (LoginUtils.loadUser().getMemberType().equals("2")) {
            personDesignerLay.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
        }
        personDesignerLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseToast.showShort(TabPersonalActivity.this, "此功能尚在开发中~~");
            }
        });
        personImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TabPersonalActivity.this, PickPortraitActivity.class);
                // The temp path is plain string concatenation of the temp directory and the
                // default picture name, with no separator added here.
                intent.putExtra("tempPath", FileUtil.getTempPath() + LibConstants.DEFAULT_PIC_NAME);
                startActivity(intent);
            }
        });
        collectLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TabPersonalActivity.this, CollectionActivity.class);
                startActivity(intent);
            }
        });
        houseOrderLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TabPersonalActivity.this, HouseOrderActivity.class);
                startActivity(intent);
            }
        });

        orderLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TabPersonalActivity.this, OrderActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getInformation() {
        // The token is formatted into the URLConstant.getInformation template.
        xUtilsGetData.xUtilsHttpToken(this, String.format(URLConstant.getInformation, LoginUtils.loadUser().getToken()), new XUtilsGetData.CallBackHttp() {
            @Override
            public void onStart() {

            }

            @Override
            public void handleData(String result) {
                Log.e(TAG, result);
                JSONObject jsonObject = JSON.parseObject(result);
                // Only code "1" is handled. Any other code leaves both badges as they were.
                if (jsonObject.getString("code").equals("1")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    JSONObject memberObject = dataObject.getJSONObject("member");
                    designOrderRemind = memberObject.getString("designOrderRemind");
                    houseOrderRemind = memberObject.getString("houseOrderRemind");
                    // designOrderRemind drives dindanImg and houseOrderRemind drives orderImg. A
                    // value of "1" shows the badge, and any other value does not hide one that is
                    // already shown.
                    if (designOrderRemind.equals("1")) {
                        dindanImg.setVisibility(View.VISIBLE);
                    }
                    if (houseOrderRemind.equals("1")) {
                        orderImg.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onStop() {

            }
        }, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Type 0 refreshes the profile and its reminders as logged in, type 1 switches to the logged-out layout, and
     * others are ignored.
     */
    public void onEvent(LoginEvent event) {
        switch (event.getEventType()) {
            case 0:
                login();
                getInformation();
                break;
            case 1:
                Log.e("logout", "退出");
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * The event message is used directly as the new avatar URI. Only the view is updated, not the
     * user held by PrireVioApplication.
     */
    public void onEvent(PictureEvent event) {
        String mMsg = event.getmMsg();
        Log.e("上传之后收到了消息", mMsg);
        personImg.setImageURI(Uri.parse(mMsg));
    }

    /**
     * Reuses initData(). That takes the logged-out branch only if isLogged() is already false when
     * the type-1 event arrives; otherwise it calls login() again.
     */
    private void logout() {
        initData();
    }

    /**
     * Separate from Activity.startActivity(Intent), which it calls; every call goes to
     * LoginActivity.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

}
