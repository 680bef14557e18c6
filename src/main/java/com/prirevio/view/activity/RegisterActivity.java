package com.prirevio.view.activity;

import android.view.View;
import android.widget.TextView;

import com.prirevio.R;

/**
 * Sign-up by phone and SMS code: the login screen's flow, since the first login with a sent code
 * creates the user.
 */
public class RegisterActivity extends LoginActivity {

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_content)).setText(R.string.register_title);
        ((TextView) findViewById(R.id.login_btn)).setText(R.string.register_title);
        findViewById(R.id.login_register_btn).setVisibility(View.GONE);
    }
}
