/*
 * Hosts the app's four tabs, each an embedded activity run by a LocalActivityManager inside a
 * TabHost, with a RadioGroup as the visible tab bar. onCreate checks connectivity, registers a
 * connectivity receiver, builds the views and tabs, and then calls init. init gets the
 * notification service, logs push identifiers and connects to the RongIM server. A quiet version
 * check and registration of the push-message receiver follow. The lifecycle callbacks forward to
 * the manager so the embedded activities create, pause, resume and are destroyed along with this
 * one, and onDestroy unregisters both receivers.
 */
package com.prirevio.view.activity;

import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.jpush.android.api.JPushInterface;

import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.receiver.NetReceiver;
import com.prirevio.utils.CommonUtil;
import com.prirevio.utils.ExampleUtil;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.VersionUpdateUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class MainActivity extends BaseTabActivity implements View.OnClickListener {
    public static final String ACTION_DMEO_RECEIVE_MESSAGE = "action_demo_receive_message";
    /**
     * Tab name
     */
    public static final String HOME = "home";
    public static final String DESIGNER = "designer";
    public static final String MESSAGE = "message";
    public static final String PERSONAL = "personal";
    /**
     * Radio buttons that form the tab bar; each one routes its click to onClick, which selects the
     * matching tab by its tag.
     */
    RadioButton mTabHome;
    RadioButton mTabDesigner;
    RadioButton mTabMessage;
    RadioButton mTabPersonal;

    private TabHost tabHost = null;
    /**
     * Owns the embedded tab activities. It is created in onCreate before initTabHost because
     * TabHost.setup(manager) needs it.
     */
    private LocalActivityManager manager = null;

    private RadioGroup radioGroup;

    private String rongToken;

    //用于取消通知栏中的所有通知
    private NotificationManager mNotificationMgr;


    private NetReceiver myReceiver;


    public static final String MESSAGE_RECEIVED_ACTION = "com.prirevio.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static and public so other classes can tell whether this screen is resumed; it is set in
     * onResume and cleared in onPause.
     */
    public static boolean isForeground = false;

    private MessageReceiver mMessageReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Passing true as singleMode keeps at most one embedded activity resumed at a time.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);

        checkNetState();//检测网络状态

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new NetReceiver();
        // NetReceiver hears connectivity changes for as long as this activity lives; onDestroy
        // unregisters it.
        registerReceiver(myReceiver, intentFilter);


        // The views and tabs must exist before any intent or saved state selects a tab. init must
        // run before onResume because it sets mNotificationMgr.
        initViews();
        initTabHost();
        init();

        checkVersion();

        registerMessageReceiver();
    }

    private void checkVersion() {
        //版本检测
        VersionUpdateUtils.getInstance(this).checkVersionOnlineQuiet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;

        // Coming to the foreground clears every notification this app has shown.
        mNotificationMgr.cancelAll();
        manager.dispatchResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        // isFinishing() tells the manager whether the embedded activities are being finished as
        // well.
        manager.dispatchPause(isFinishing());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both receivers are registered in onCreate and unregistered here.
        unregisterReceiver(mMessageReceiver);

        // 卸载监听网络变化的广播
        unregisterReceiver(myReceiver);
        manager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The select_tab extra picks the tab and falls back to 0 (home) when it is absent. The
        // radio group is checked to match: for example, 2 selects the message tab and checks
        // tab_message.
        int tabIndex = intent.getIntExtra("select_tab", 0);

        tabHost.setCurrentTab(tabIndex);
        radioGroup.check(getCheckId(tabIndex));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current index is nested in a "status" bundle under "tab_index" and is read back the
        // same way in onRestoreInstanceState.
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", tabHost.getCurrentTab());
        outState.putBundle("status", bundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState.getBundle("status");
        // Restores the tab only when the nested bundle exists; otherwise the TabHost keeps its
        // current tab.
        if (bundle != null) {
            int tabIndex = bundle.getInt("tab_index");
            tabHost.setCurrentTab(tabIndex);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void init() {
        // 初始化要清除的通知对象
        mNotificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //极光推送所需数据
        String imei = ExampleUtil.getImei(getApplicationContext(), "");
        Log.e("IMEI: ", imei);
        String appKey = ExampleUtil.getAppKey(getApplicationContext());
        // A null app key is replaced by fixed text before it is logged.
        if (appKey == null) appKey = "AppKey异常";
        Log.e("AppKey: ", appKey);
        String pkgName = getPackageName();
        Log.e("PackageName: ", pkgName);
        String deviceId = ExampleUtil.getDeviceId(getApplicationContext());
        Log.e("deviceId:", deviceId);
        String version = ExampleUtil.GetVersion(getApplicationContext());
        Log.e("Version: ", version);
        String registrationId = JPushInterface.getRegistrationID(this);
        Log.e("resId: ", registrationId);
        //连接融云服务器
        if (PrireVioApplication.isLogged()) {
            rongToken = LoginUtils.loadUser().getRongToken();
        }

        // The connection is made only when the package name equals the name that
        // PrireVioApplication.getCurProcessName returns for this context.
        if (getApplicationInfo().packageName.equals(PrireVioApplication.getCurProcessName(getApplicationContext()))) {
            // Every callback result is only logged; no retry or user message follows.
            RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    Log.d("LoginActivity", "--onTokenIncorrect");
                }

                /**
                 * 连接融云成功
                 *
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    Log.e("MainActivity", "--onSuccess" + userid);
                }

                /**
                 * 连接融云失败
                 *
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("LoginActivity", "--onError" + errorCode);
                }
            });
        }
    }


    private void checkNetState() {
        // The dialog appears only when CommonUtil.isNetWork reports no network, and its neutral
        // button just closes it.
        if (!CommonUtil.isNetWork(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("网络状态提醒");
            builder.setMessage("当前网络不可用，是否打开网络设置???");
            builder.setNeutralButton("取消", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton("确定", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // API levels above GINGERBREAD_MR1 (10) open the general settings screen and
                    // older levels open the wireless settings; for example, level 9 goes to
                    // wireless settings.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        startActivity(new Intent(
                                android.provider.Settings.ACTION_SETTINGS));
                    } else {
                        startActivity(new Intent(
                                android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }
            });
            builder.create().show();
        }
    }


    private void initTabHost() {
        Intent intent_home = new Intent(this, TabHomeActivity.class);
        Intent intent_designer = new Intent(this, TabDesignerActivity.class);
        Intent intent_message = new Intent(this, TabMessageActivity.class);
        Intent intent_person_center = new Intent(this, TabPersonalActivity.class);

        tabHost = ((TabHost) this.findViewById(R.id.tab_host));
        // setup() is followed by setup(manager), the call that lets tabs use activity intents as
        // their content.
        tabHost.setup();

        tabHost.setup(manager);
        // The order of these calls fixes the indices 0 to 3 that onNewIntent, onSaveInstanceState
        // and getCheckId rely on.
        tabHost.addTab(tabHost.newTabSpec(HOME).setIndicator(HOME).setContent(intent_home));
        tabHost.addTab(tabHost.newTabSpec(DESIGNER).setIndicator(DESIGNER).setContent(intent_designer));
        tabHost.addTab(tabHost.newTabSpec(MESSAGE).setIndicator(MESSAGE).setContent(intent_message));
        tabHost.addTab(tabHost.newTabSpec(PERSONAL).setIndicator(PERSONAL).setContent(intent_person_center));
    }

    private void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.tab_navigate_rg);

        mTabHome = (RadioButton) findViewById(R.id.tab_home);
        mTabHome.setOnClickListener(this);

        mTabDesigner = (RadioButton) findViewById(R.id.tab_designer);
        mTabDesigner.setOnClickListener(this);

        mTabMessage = (RadioButton) findViewById(R.id.tab_message);
        mTabMessage.setOnClickListener(this);

        mTabPersonal = (RadioButton) findViewById(R.id.tab_personal);
        mTabPersonal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each radio button selects its tab by tag, while the RadioGroup keeps its own checked
        // state.
        switch (v.getId()) {
            case R.id.tab_home:
                tabHost.setCurrentTabByTag(HOME);
                break;
            case R.id.tab_designer:
                tabHost.setCurrentTabByTag(DESIGNER);
                break;
            case R.id.tab_message:
                tabHost.setCurrentTabByTag(MESSAGE);
                break;
            case R.id.tab_personal:
                tabHost.setCurrentTabByTag(PERSONAL);
                break;
            default:
                break;
        }
    }


    /**
     * Maps a tab index to its radio button id; any index outside 0 to 3 returns 0.
     */
    private int getCheckId(int index) {
        int checkId = 0;

        switch (index) {
            case 0:
                checkId = R.id.tab_home;
                break;
            case 1:
                checkId = R.id.tab_designer;
                break;
            case 2:
                checkId = R.id.tab_message;
                break;
            case 3:
                checkId = R.id.tab_personal;
                break;
            default:
                break;
        }

        return checkId;
    }


    //for receive customer msg from jpush server
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only MESSAGE_RECEIVED_ACTION broadcasts are handled. The extras line is added only
            // when ExampleUtil.isEmpty reports that extras is not empty.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                // For the message "hi" with no extras, the built text is "message : hi" followed
                // by a newline.
                showMsg.append("message : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 places this receiver early when the action is delivered as an ordered
        // broadcast.
        filter.setPriority(1000);       // 设置优先级为1000
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    private void setCostomMsg(String msg) {
        // Custom push messages are only written to the log.
        Log.e("msg", msg);
    }

}
