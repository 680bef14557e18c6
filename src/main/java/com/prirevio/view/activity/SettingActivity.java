/*
 * Builds the settings screen, where most rows open a related action: editing the name, the about
 * page, sharing the app, dialling the service line, two web pages and logging out. All wiring
 * happens once in initView, called from onCreate after the layout is set. Sharing reports its
 * outcome through umShareListener as toasts. Logging out goes through a confirm dialog that clears
 * the stored login, posts a LoginEvent on EventBus and closes the screen.
 */
package com.prirevio.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.event.LoginEvent;
import com.prirevio.utils.LoginUtils;
import com.prirevio.view.widget.BaseToast;
import com.prirevio.view.widget.ChoiceDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

public class SettingActivity extends BaseActivity {
    private TextView logoutLay;
    private RelativeLayout shareRay,phoneRay,nameRay,aboutRay,cacheRay,applyRay,fuwuRay;
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    /**
     * Shared callback for the share panel opened from the share row. Each outcome (success,
     * failure or cancel) is reported as a short toast, and on success the chosen platform is also
     * logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform"+platform);
            Toast.makeText(SettingActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SettingActivity.this,"分享失败啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SettingActivity.this,"分享取消了",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Public, but it relies on setContentView(R.layout.activity_setting) having run first, since
     * every view found here is cast and used without a null check.
     */
    public void initView(){
        logoutLay = (TextView)findViewById(R.id.logout_lay);
        logoutLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showDialog();
            }
        });
        shareRay = (RelativeLayout) findViewById(R.id.setting_share);
        phoneRay = (RelativeLayout) findViewById(R.id.setting_phone);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameRay = (RelativeLayout) findViewById(R.id.setting_name);
        aboutRay = (RelativeLayout) findViewById(R.id.setting_about);
        cacheRay = (RelativeLayout) findViewById(R.id.setting_cache);
        applyRay = (RelativeLayout) findViewById(R.id.setting_apply);
        fuwuRay = (RelativeLayout) findViewById(R.id.setting_fuwu);
        versionText = (TextView) findViewById(R.id.version_text);

        aboutRay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,AboutUsActivity.class);
                startActivity(intent);
            }
        });
        // Login is checked once, when the screen is built. For logged-out users the name row
        // ignores taps, and logging in later does not enable it until this screen is created
        // again.
        if(PrireVioApplication.isLogged()){
            nameRay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this,UpdatNameActivity.class);
                    startActivity(intent);
                }
            });
        }
        shareRay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is limited to the two WEIXIN targets, with no title and a fixed
                // landing page. Results come back through umShareListener.
                new ShareAction(SettingActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(null)
                        .withTargetUrl("http://www.shopfront.example/app-h5/share.html")
                        .setCallback(umShareListener)
                        .open();
            }
        });
        phoneRay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialling needs a second confirmation; the left choice does nothing in this
                // listener.
                ChoiceDialog dialog = new ChoiceDialog(SettingActivity.this, new ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        Intent intent = new Intent();
                        // ACTION_DIAL only opens the dialer with the number filled in, so no
                        // CALL_PHONE permission is needed and the user still presses call.
                        intent.setAction(Intent.ACTION_DIAL); //android.intent.action.DIAL
                        intent.setData(Uri.parse("tel:"+"400"));
                        startActivity(intent);

                    }
                });
                dialog.setTitle("拨打客服电话");
                dialog.setMessage("确定拨打示例公司客服电话?");
                dialog.setLeft("取消");
                dialog.setRight("确定");
                dialog.show();
            }
        });
        applyRay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both web rows reuse ExHeaderWebViewActivity, which receives the page address
                // under the "url" extra.
                Intent intent = new Intent(SettingActivity.this,ExHeaderWebViewActivity.class);
                intent.putExtra("url", URLConstant.applyRegister);
                startActivity(intent);
            }
        });
        fuwuRay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,ExHeaderWebViewActivity.class);
                intent.putExtra("url",URLConstant.service);
                startActivity(intent);
            }
        });
        cacheRay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseToast.showShort("缓存清除成功");
            }
        });


    }


    /**
     * Asks before logging out. Confirming clears the saved login through LoginUtils, then posts
     * LoginEvent(1) for any EventBus subscriber, then closes settings. The left choice changes
     * nothing.
     */
    private void showDialog(){
        ChoiceDialog dialog = new ChoiceDialog(this, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                LoginUtils.logout();
                EventBus.getDefault().post(new LoginEvent(1));
                finish();
            }
        });
        dialog.setMessage("确定退出?");
        dialog.setLeft("取消");
        dialog.setRight("退出");
        dialog.show();
    }

    /**
     * Reads this app's own PackageInfo. On any exception the stack trace is printed and null is
     * returned, so a caller must handle null. Both return statements yield the same variable.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

}
