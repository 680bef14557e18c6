/*
 * Shows the messaging tab: a conversation-list fragment from the RongIM kit plus two overlay
 * layouts whose visibility depends on login state and on whether the Rong client returns a
 * conversation list. onCreate turns on the new-message and unread icons, then calls init(), which
 * finds the views, attaches the fragment and runs setData() once, then initData(), which wires the
 * title button. It then registers with EventBus so a LoginEvent of type 0 re-runs setData() after
 * a login. It unregisters in onDestroy.
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.event.LoginEvent;
import com.prirevio.view.adapter.ConversationListAdapterEx;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class TabMessageActivity extends BaseActivity {
    private Fragment mConversationFragment = null;
    private LinearLayout messageLoginLay;
    private Button messageLoginBtn;
    private LinearLayout messageLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
        init();
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData(){
        findViewById(R.id.title_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TabMessageActivity.this,MessageListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Picks one of three states: logged out shows both overlays, logged in with a null list hides
     * only the login prompt, and logged in with a non-null list hides both so the fragment shows.
     * The list is fetched up to three times, once per check, so each branch reads its own result.
     */
    private void setData() {
        if (!PrireVioApplication.isLogged()) {
            messageLoginLay.setVisibility(View.VISIBLE);
            messageLay.setVisibility(View.VISIBLE);
        }
        Log.e("login", PrireVioApplication.isLogged() + "list" + RongIMClient.getInstance().getConversationList());
        // Example: isLogged() true and getConversationList() null gives messageLoginLay GONE and
        // messageLay VISIBLE.
        if (PrireVioApplication.isLogged() && RongIMClient.getInstance().getConversationList() == null) {
            messageLoginLay.setVisibility(View.GONE);
            messageLay.setVisibility(View.VISIBLE);
        }
        if (PrireVioApplication.isLogged() && RongIMClient.getInstance().getConversationList() != null) {
            messageLoginLay.setVisibility(View.GONE);
            messageLay.setVisibility(View.GONE);
        }
    }

    private void init() {
        messageLoginLay = (LinearLayout) findViewById(R.id.message_login_lay);
        messageLay = (LinearLayout) findViewById(R.id.message_confirm);
        messageLoginBtn = (Button) findViewById(R.id.message_login_btn);
        findViewById(R.id.title_back).setVisibility(View.GONE);
        messageLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TabMessageActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        // The adapter and URI are set before the fragment is added, so the fragment has both when
        // it first builds its list.
        ConversationListFragment mConversationListFragment = ConversationListFragment.getInstance();
        mConversationListFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();

        mConversationListFragment.setUri(uri);

        Log.e("listFragemnt", mConversationListFragment.toString());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commit() is asynchronous, so the fragment is attached on a later pass of the main
        // thread, not before setData() runs below.
        fragmentTransaction.add(R.id.fragment_right, mConversationListFragment);
        fragmentTransaction.commit();
        setData();
    }



    /**
     * EventBus 2 finds this handler by the onEvent name and calls it on the posting thread. Type 0
     * (login) refreshes the overlays, and every other type is ignored, so logging out does not
     * change them here.
     */
    public void onEvent(LoginEvent event){
        switch (event.getEventType()){
            case 0:
                setData();
                break;
            default:
                break;
        }
    }
}
