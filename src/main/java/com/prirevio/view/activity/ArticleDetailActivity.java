/*
 * Shows an article page in a WebView and lets the user collect or share it. The launching Intent
 * supplies url, isCollection, articleNo and articleTitle in its extras. The collect button sends a
 * token-bearing POST through XUtilsGetData and flips its icon and isClick only when the reply has
 * code "1"; without a token it opens LoginActivity instead. Sharing goes through Umeng to two
 * WeChat targets, and Back first walks the WebView history.
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.User;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.widget.ProgressWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ArticleDetailActivity extends BaseActivity {

    private String url;

    private ProgressWebView articleWebView;
    private WebSettings settings;
    private Button collectImg;
    /**
     * This class's own instance, distinct from the one created in BaseActivity.onCreate.
     */
    private XUtilsGetData xUtilsGetData = new XUtilsGetData();

    /**
     * Read once at construction; the collect handler reloads it so a login finished after this
     * page opened is picked up.
     */
    private User user = LoginUtils.loadUser();
    /**
     * True while the article is shown as collected; decides which icon the next successful toggle
     * sets.
     */
    private boolean isClick = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        initView();
    }

    public void initView() {
        // Must be non-null, since it is logged and loaded directly.
        url = getIntent().getExtras().getString("url");
        Log.e("url", url);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collectImg = (Button) findViewById(R.id.title_collect);
        articleWebView = (ProgressWebView) findViewById(R.id.article_webView);
        settings = articleWebView.getSettings();
        // 让webView支持javascript
        settings.setJavaScriptEnabled(true);
        // 设置能从webView访问文件
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        articleWebView.loadUrl(url);
        articleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String isCollection = getIntent().getExtras().getString("isCollection");
        Log.e("ArticleDetailActivity", isCollection);
        // "0" means not collected and "1" means collected; any other value leaves isClick false
        // and the layout's default background. A null extra would throw here.
        if (isCollection.equals("0")) {
            isClick = false;
            collectImg.setBackgroundResource(R.drawable.button_collect_nor);
        }
        if (isCollection.equals("1")) {
            isClick = true;
            collectImg.setBackgroundResource(R.drawable.button_collect_sel);
        }
        final String articleNo = getIntent().getExtras().getString("articleNo");
        collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否已登录
                user = LoginUtils.loadUser();
                Log.e("articleDetail User", user.toString());
                // A null or empty token counts as logged out.
                if (user.getToken() == null || user.getToken().equals("")) {
                    Intent intent = new Intent(ArticleDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    final String token = user.getToken();
                    // The path is articleCollect formatted with articleNo and then token, posted
                    // to URLConstant.servers; that formatted path also becomes the cache key. The
                    // same request is sent whichever state isClick holds.
                    xUtilsGetData.xUtilsHttpToken(
                            ArticleDetailActivity.this,
                            String.format(URLConstant.articleCollect, articleNo, token),
                            new XUtilsGetData.CallBackHttp() {

                                @Override
                                public void onStop() {
                                    cancelProgressDialog();
                                }

                                @Override
                                public void onStart() {
                                    showProgressDialog();
                                }

                                @Override
                                public void handleData(String data) {
                                    Log.e("articleNo", articleNo + "data.." + data);
                                    // Example: with isClick true and code "1", the normal icon is
                                    // set and isClick becomes false; any other code changes
                                    // nothing.
                                    if (JSON.parseObject(data).getString("code").equals("1")) {
                                        if (isClick) {
                                            collectImg.setBackgroundResource(R.drawable.button_collect_nor);
                                        } else {
                                            collectImg.setBackgroundResource(R.drawable.button_collect_sel);
                                        }
                                        isClick = !isClick;
                                    }
                                }

                            }, true);
                }
            }
        });
        findViewById(R.id.title_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("shareUrl", URLConstant.shareUrl.concat(articleNo));
                // Shares the title and shareUrl plus articleNo to WeChat and WeChat Moments;
                // umShareListener reports the outcome with a toast.
                new ShareAction(ArticleDetailActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(getIntent().getExtras().getString("articleTitle"))
                        .withTargetUrl(URLConstant.shareUrl.concat(articleNo))
                        .setCallback(umShareListener).open();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first; only when no history is left does the activity
        // handle it and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && articleWebView.canGoBack()) {
            articleWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(ArticleDetailActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ArticleDetailActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ArticleDetailActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
