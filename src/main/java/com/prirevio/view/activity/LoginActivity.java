/*
 * Logs a user in with a phone number and an SMS code. The send button runs checkPhone, then
 * requests a code. A response code of "1" starts a one-second Timer. Its task posts COUNT or TEXT
 * messages to handler, which updates the send button on the main thread, so second and isSender
 * are shared between the two threads. The login button runs check(), which validates phone, code
 * and the agreement box before login() sends the request. A usable data object is saved as the
 * user, turned into push tags and announced with a LoginEvent over EventBus, and then the screen
 * closes.
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.event.LoginEvent;
import com.prirevio.http.response.entity.User;
import com.prirevio.utils.ExampleUtil;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.widget.BaseButton;
import com.prirevio.view.widget.BaseEditText;
import com.prirevio.view.widget.BaseToast;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {

    private BaseEditText mPhoneNumber;
    private BaseEditText mCode;

    private Button codeBtn;
    private BaseButton loginBtn;
    private Button registerBtn;
    private TextView serviceTxt;
    private CheckBox checkBtn;

    private Timer timer;
    private XUtilsGetData xUtilsGetData = new XUtilsGetData();
    /**
     * True from the moment a countdown is scheduled until the handler processes TEXT. While it is
     * set, timeDelete refuses to start a second timer; while it is false, the handler ignores its
     * messages.
     */
    private boolean isSender = false;
    private final int INTERVAL_SECOND = 60; // 间隔时间，秒
    /**
     * Lowered on the main thread by the handler and read on the timer's own thread, hence
     * volatile; it runs from INTERVAL_SECOND down to 0.
     */
    private volatile int second = INTERVAL_SECOND; // 倒计时总时间，秒

    /**
     * Message codes sent from the timer task to handler: COUNT for a tick that is still counting,
     * TEXT for the final tick that restores the button.
     */
    private final int COUNT = 1;
    private final int TEXT = 2;
    private String TAG = "LoginActivity";

    /**
     * Push tags handed to JPushInterface.setAliasAndTags, filled only on the login success path
     * from the saved user's member type.
     */
    Set<String> tags = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    public void initView() {
        mPhoneNumber = (BaseEditText) findViewById(R.id.login_number);
        mCode = (BaseEditText) findViewById(R.id.login_code);
        codeBtn = (Button) findViewById(R.id.login_send_btn);
        loginBtn = (BaseButton) findViewById(R.id.login_btn);
        registerBtn = (Button) findViewById(R.id.login_register_btn);
        checkBtn = (CheckBox) findViewById(R.id.login_check_btn);
        serviceTxt = (TextView) findViewById(R.id.service_login);

        loginBtn.observeEditTexts(mPhoneNumber, mCode);

        // The agreement box starts checked; check() refuses to call login() while it is unchecked.
        checkBtn.setChecked(true);
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkBtn.isChecked()) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(true);
                }

            }
        });

        // The cancel view only closes the screen; nothing is saved or posted.
        findViewById(R.id.login_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
        // sendCode does not look at isSender; repeat sends during a countdown are prevented only
        // because the handler disables codeBtn on every COUNT tick.
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendCode();
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                check();
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        // Opens the terms page in ExHeaderWebViewActivity, passing URLConstant.service under the
        // "url" extra.
        serviceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ExHeaderWebViewActivity.class);
                intent.putExtra("url", URLConstant.service);
                startActivity(intent);
            }
        });


    }

    /**
     * 发送验证码
     */
    private void sendCode() {

        // Nothing is requested unless checkPhone passes, and checkPhone shows its own toast when
        // it fails.
        if (checkPhone()) {
            String num = mPhoneNumber.getText().toString();
            // URLConstant.sendCode is used as a format string and filled with the phone number;
            // onStart and onStop bracket the request with the progress dialog.
            xUtilsGetData.xUtilsHttp(this, String.format(URLConstant.sendCode, num), new XUtilsGetData.CallBackHttp() {
                @Override
                public void handleData(String data) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // Only a response code equal to the string "1" starts the countdown; in both
                    // branches the server's message is shown.
                    if (jsonObject.getString("code").equals("1")) {
                        timeDelete();
                        BaseToast.showShort(jsonObject.getString("message"));
                    } else {
                        BaseToast.showShort(jsonObject.getString("message"));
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

    }

    /**
     * 倒计时
     */
    private void timeDelete() {

        // isSender keeps a second Timer from running alongside the first, and checkPhone validates
        // the number again before the countdown starts.
        if (!isSender) {
            if (checkPhone()) {
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Trace, with each message handled before the next one-second tick: the
                        // first 60 ticks post COUNT, and the handler shows 60秒 down to 1秒 while
                        // lowering second to 0. The next tick sees 0, posts TEXT and cancels the
                        // timer, about 60 seconds after the start.
                        if (second == 0) {
                            handler.sendEmptyMessage(TEXT);
                            timer.cancel();
                        } else {
                            handler.sendEmptyMessage(COUNT);
                        }
                    }
                };
                // Each countdown restarts from 60 before the timer starts, because the previous
                // run left second at 0.
                second = INTERVAL_SECOND;
                // 立即开始，每隔1000毫秒执行一次run方法
                timer.schedule(timerTask, 0, 1000);
                isSender = true;
            }

        }

    }

    /**
     * 检查验证
     */
    private void check() {

        // Checks run in this order: phone number, then a non-empty code, then the agreement box.
        // The first failure shows a toast and stops there.
        if (checkPhone()) {
            if (TextUtils.isEmpty(mCode.getText().toString())) {
                BaseToast.showShort("验证码不能为空");
            } else {
                if (!checkBtn.isChecked()) {
                    BaseToast.showShort(this, "请选中用户协议");
                } else {
                    login();
                }
            }
        }

    }

    /**
     * 登陆
     */
    private void login() {

        String phone = mPhoneNumber.getText().toString();
        String smsCode = mCode.getText().toString();
        if (phone.isEmpty()) {
            BaseToast.showShort(this, R.string.input_name_hint);
        } else if (smsCode.isEmpty()) {
            BaseToast.showShort(this, R.string.input_code);
        } else {
            Log.e("resigterId", ExampleUtil.getRegistrationId(this));
            Log.e("getDeviceId", ExampleUtil.getDeviceId(this));

            // The login URL is formatted with the phone number, the SMS code and the push
            // registration id, in that order.
            xUtilsGetData.xUtilsHttp(this, String.format(URLConstant.login, phone, smsCode, ExampleUtil.getRegistrationId(this)), new XUtilsGetData.CallBackHttp() {
                @Override
                public void handleData(String data) {
                    JSONObject jsonObject = JSON.parseObject(data);

                    // Success is decided by the data field, not by a code. It must be present and
                    // must not be the literal "{}"; otherwise the server message is shown and the
                    // screen stays open.
                    if (jsonObject.getString("data") != null && !jsonObject.getString("data").equals("{}")) {
                        User user = JSON.parseObject(jsonObject.getString("data").toString(), User.class);
                        user.setToken(user.getToken());
                        // The user is saved and the logged-in flag is set before the user is read
                        // back through LoginUtils.loadUser, so the member type checked below is
                        // the stored one.
                        LoginUtils.saveUser(user, true);
                        PrireVioApplication.setLogged(true);
                        Log.e("PrirevioApplication", "" + PrireVioApplication.isLogged());

                        User u = LoginUtils.loadUser();
                        Log.e("user保存之后", u.toString());
                        // memberType "2" (owner, as everywhere else in the app) maps to the 业主 tag
                        // and "1" to 设计师. Any other value adds no tag. Because tags is a Set
                        // field, logging in again adds no duplicates.
                        if (u.getMemberType().equals("2")) {
                            tags.add("业主");
                        }
                        if (u.getMemberType().equals("1")) {
                            tags.add("设计师");
                        }
                        // The alias argument is null and the callback ignores its result, so the
                        // outcome of tag registration has no effect on the login flow.
                        JPushInterface.setAliasAndTags(LoginActivity.this, null, tags, new TagAliasCallback() {

                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {

                            }
                        });

                        // LoginEvent(0) is posted to EventBus subscribers just before the screen
                        // closes.
                        EventBus.getDefault().post(new LoginEvent(0));
                        finish();
                    } else {
                        BaseToast.showShort(jsonObject.getString("message"));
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

    }


    /**
     * Returns true only for a non-empty number that passes isMobile; each failure shows its own
     * toast and returns false.
     */
    private boolean checkPhone() {
        boolean isChecked = false;
        if (TextUtils.isEmpty(mPhoneNumber.getText().toString())) {
            BaseToast.showShort("请输入手机号");
        } else {
            if (!isMobile(mPhoneNumber.getText().toString())) {
                BaseToast.showShort("请输入正确的手机号");
            } else {
                isChecked = true;
            }
        }
        return isChecked;
    }

    /**
     * 验证手机号码规则
     */
    private boolean isMobile(final String mobile) {
        // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For
        // example, a number starting 12 fails on its second digit, and a 10-digit string fails on
        // length.
        Pattern p = Pattern.compile("^[1][3-9][0-9]{9}$");// 验证手机号
        Matcher m = p.matcher(mobile);
        return m.matches();
    }


    TimerTask timerTask;

    /**
     * Built with no Looper argument while the activity is constructed on the main thread, so
     * messages posted from the Timer thread are handled on the main thread, where views may be
     * changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive while isSender is false are dropped.
            if (isSender) {
                switch (msg.what) {
                    // 计数可发送验证码的倒计时，并重置控件
                    case COUNT:
                        // The value is shown before it is lowered, so the first tick displays 60秒
                        // and the last COUNT tick displays 1秒.
                        codeBtn.setText(second + "秒");
                        second--;
                        codeBtn.setEnabled(false);
                        break;
                    case TEXT:
                        codeBtn.setText("重新获取");
                        codeBtn.setEnabled(true);
                        // Clearing isSender lets the next successful code request start a fresh
                        // countdown.
                        isSender = false;
                        break;
                }
            }
        }
    };
}
