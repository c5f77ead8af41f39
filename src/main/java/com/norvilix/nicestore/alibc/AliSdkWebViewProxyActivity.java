/*
 * Hosts a full-screen WebView in which the Alibaba trade SDK renders a page chosen by two intent
 * extras. onCreate builds the WebView first, then reads the extras, builds the page through
 * PageBuilder and passes both to AlibcTrade.show, with a BuySuccessTradeCallback for the trade
 * result. The back key steps through the WebView history before closing, and destroying the
 * activity shuts the trade SDK down.
 */
package com.norvilix.nicestore.alibc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

public class AliSdkWebViewProxyActivity extends Activity {

    /**
     * Created in initWebView, which onCreate calls before anything else touches it; onBackPressed
     * depends on it being set.
     */
    private WebView webView;
    private int pageType;
    private String pageValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
        readIntentExtras();
        AlibcBasePage page = PageBuilder.build(pageType, pageValue);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
        AlibcTrade.show(this, webView, null, null, page, showParams, null, null, new BuySuccessTradeCallback());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        LinearLayout layout = new LinearLayout(this, null);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // WebView的缓存设置
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持JavaScript的调用
        settings.setJavaScriptEnabled(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(webView, params);
        setContentView(layout);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // pageType falls back to 1 when the extra is absent, while pageValue stays null when
        // absent and is handed to PageBuilder as it is.
        pageType = intent.getIntExtra("pageType", 1);
        pageValue = intent.getStringExtra("pageValue");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results of activities started by the login SDK so its CallbackContext can
        // finish the pending flow.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the trade SDK before the superclass teardown.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }

}
