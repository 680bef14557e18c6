package com.prirevio.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.view.widget.ProgressWebView;

/**
 * Shows the web page given in the "url" extra (banners, service terms, help, the update download).
 * The title follows the page title; a download link is handed to the system.
 */
public class ExHeaderWebViewActivity extends BaseActivity {

    private ProgressWebView webView;
    private TextView titleContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_header_web_view);
        titleContent = (TextView) findViewById(R.id.title_content);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (ProgressWebView) findViewById(R.id.ex_header_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view; the title follows the page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                titleContent.setText(view.getTitle());
            }
        });
        // The update apk url lands here: the download itself goes to the system.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
