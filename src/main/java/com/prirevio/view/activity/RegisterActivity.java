package com.prirevio.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.prirevio.view.widget.BaseToast;

import de.greenrobot.event.EventBus;

/**
 * Sign-up by phone and SMS code: the first login with a sent code creates the user, as on the
 * login screen.
 */
public class RegisterActivity extends BaseActivity {

    private EditText mPhoneNumber;
    private EditText mCode;
    private Button codeBtn;
    private CountDownTimer countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mPhoneNumber = (EditText) findViewById(R.id.register_number);
        mCode = (EditText) findViewById(R.id.register_code);
        codeBtn = (Button) findViewById(R.id.register_send_btn);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhone()) {
                    sendCode();
                }
            }
        });
        findViewById(R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhone()) {
                    if (TextUtils.isEmpty(mCode.getText().toString())) {
                        BaseToast.showShort("验证码不能为空");
                    } else {
                        register();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDown != null) {
            countDown.cancel();
        }
    }

    private void sendCode() {
        xUtilsGetData.xUtilsHttp(this, String.format(URLConstant.sendCode, mPhoneNumber.getText().toString()), new HttpCallBack() {
            @Override
            public void handleData(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                BaseToast.showShort(jsonObject.getString("message"));
                // The button stays disabled for 60 seconds after a code was sent.
                if ("1".equals(jsonObject.getString("code"))) {
                    codeBtn.setEnabled(false);
                    countDown = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            codeBtn.setText((millisUntilFinished + 999) / 1000 + "秒");
                        }

                        @Override
                        public void onFinish() {
                            codeBtn.setText("重新获取");
                            codeBtn.setEnabled(true);
                        }
                    }.start();
                }
            }
        }, true);
    }

    private void register() {
        xUtilsGetData.xUtilsHttp(this, String.format(URLConstant.login, mPhoneNumber.getText().toString(),
                mCode.getText().toString(), ExampleUtil.getRegistrationId(this)), new HttpCallBack() {
            @Override
            public void handleData(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                // As on the login screen, success is a non-empty "data" object.
                if (jsonObject.getString("data") != null && !jsonObject.getString("data").equals("{}")) {
                    User user = JSON.parseObject(jsonObject.getString("data"), User.class);
                    LoginUtils.saveUser(user, false);
                    PrireVioApplication.setLogged(true);
                    EventBus.getDefault().post(new LoginEvent(0));
                    finish();
                } else {
                    BaseToast.showShort(jsonObject.getString("message"));
                }
            }
        }, true);
    }

    /** Shows a toast and returns false unless the number matches ^1[3458]\d{9}$. */
    private boolean checkPhone() {
        String phone = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            BaseToast.showShort("请输入手机号");
            return false;
        }
        if (!phone.matches("^1[3458]\\d{9}$")) {
            BaseToast.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /** Shows the progress dialog while a request runs. */
    private abstract class HttpCallBack implements XUtilsGetData.CallBackHttp {
        @Override
        public void onStart() {
            showProgressDialog();
        }

        @Override
        public void onStop() {
            cancelProgressDialog();
        }
    }
}
