/*
 * Lets the user edit their member name. The field is prefilled with the stored name, and the token
 * is read once when the screen is built. Tapping save formats the typed name and the token into
 * URLConstant.saveMemberName and sends the request, with a progress dialog shown from onStart to
 * onStop. On code "1" it toasts the server's message and closes the screen.
 */
package com.prirevio.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.widget.BaseToast;

public class UpdatNameActivity extends BaseActivity {
    private EditText updateName;
    private XUtilsGetData xUtilsGetData=new XUtilsGetData();
    private String name;
    private TextView titleContent;
    private TextView textSave;
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        initView();
    }

    private void initView(){
        updateName= (EditText) findViewById(R.id.update_name);
        // Both values come from LoginUtils.loadUser() at creation, so a token change after this
        // point is not seen by the save request.
        name= LoginUtils.loadUser().getMemberName();
        token= LoginUtils.loadUser().getToken();
        updateName.setText(name);
        titleContent= (TextView) findViewById(R.id.title_content);
        textSave= (TextView) findViewById(R.id.save_text);
        updateName= (EditText) findViewById(R.id.update_name);

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleContent.setText("设置");
        textSave.setText("保存");
        textSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // send the name the user has typed, not the one loaded at start
                name = updateName.getText().toString();
                // The arguments must match the placeholders in URLConstant.saveMemberName in
                // order: the name first, then the token.
                xUtilsGetData.xUtilsHttpToken(UpdatNameActivity.this, String.format(URLConstant.saveMemberName,name,token), new XUtilsGetData.CallBackHttp() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void handleData(String result) {
                        JSONObject jsonObject=JSON.parseObject(result);
                        // Any code other than "1" shows nothing and keeps the screen open, so the
                        // user can edit the name and save again.
                        if(jsonObject.getString("code").equals("1")){
                            BaseToast.showShort(UpdatNameActivity.this,jsonObject.getString("message"));
                            UpdatNameActivity.this.finish();
                        }
                    }

                    @Override
                    public void onStop() {
                        cancelProgressDialog();
                    }
                },true);
            }
        });
    }
}
