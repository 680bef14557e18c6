/*
 * Entry screen for the conversation list, opened through a data URI whose query supplies the title
 * and, for pushes, a push flag. onCreate uses the URI's scheme and push flag to choose between
 * reconnecting the RongIM client and forwarding to MainActivity, then sets the title from the
 * query. enterActivity and reconnect only log the outcome of the connect callback.
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.http.response.entity.User;
import com.prirevio.utils.LoginUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class ConversationListActivity extends FragmentActivity {

    private static final String TAG = ConversationListActivity.class.getSimpleName();
    private TextView titleContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        setContentView(R.layout.conversationlist);
        initView();
        // The URI must be present with a "title" parameter, since every line below reads from
        // getData().
        Log.e("打印",intent.getData().getQueryParameter("title"));
        Log.e("打印getScheme",intent.getData().getScheme());
        Log.e("打印getQueryParameter",intent.getData().getQueryParameter("push") + "");
        // A "rong" URI with push="true" reconnects, and a "rong" URI with any other push value
        // does nothing more. Otherwise, if RongIM already has a client, control goes to
        // MainActivity and this screen finishes; if not, it reconnects. Example: a rong URI with
        // push=false skips both paths and only shows the list with its title.
        if (intent.getData().getScheme().equals("rong")
                && intent.getData().getQueryParameter("push") != null) {

            if (intent.getData().getQueryParameter("push").equals("true")) {
                intent.getData().getQueryParameter("pushId");
                enterActivity();
            }
        } else {
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                startActivity(new Intent(ConversationListActivity.this, MainActivity.class));
                finish();
            } else {
                enterActivity();
            }
        }

        // This still runs after finish() in the MainActivity branch, because finish only schedules
        // the close; titleContent was found in initView.
        titleContent.setText(intent.getData().getQueryParameter("title"));
    }

    private void initView(){
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationListActivity.this.finish();
            }
        });
        // Share and collect actions are hidden on this screen.
        findViewById(R.id.title_share).setVisibility(View.GONE);
        findViewById(R.id.title_collect).setVisibility(View.GONE);
        titleContent= (TextView)findViewById(R.id.title_content);
        titleContent.setVisibility(View.VISIBLE);
    }

    /**
     * Only a user whose token is non-null reconnects with its rong token.
     */
    private void enterActivity(){
        User user = LoginUtils.loadUser();
        if (user.getToken() != null) {
            reconnect(user.getRongToken());
        }
    }

    /**
     * 重连  融云
     */
    private void reconnect(String token) {

        // Each callback only writes to the log, so a wrong token or a connect error shows nothing
        // to the user.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "---onTokenIncorrect--");
            }

            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "---onSuccess--" + s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e(TAG, "---onError--" + e);
            }
        });
    }
}
