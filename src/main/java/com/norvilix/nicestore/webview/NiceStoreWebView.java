/*
 * initData reads the URL from the "KEY_URL" extra set by start. initViews loads it with JavaScript
 * on and shows each page's title in the top bar. The top back button and the system back key share
 * onBackPressed, so both step back through the page history before leaving.
 */
package com.norvilix.nicestore.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;

/**
 * 网页页面：在 WebView 中打开传入的 URL，返回键先回退网页历史。
 */
public class NiceStoreWebView extends BaseActivity {

    private String url;
    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NiceStoreWebView.class);
        intent.putExtra("KEY_URL", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nice_store_web_view;
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("KEY_URL");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        final TextView titleView = findViewById(R.id.topTitle);
        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so this button also walks back through the web
                // history first.
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Replaces the top title with the loaded page's title.
                titleView.setText(title);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected String getTitleText() {
        return "网页";
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen only when there is no earlier page to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
