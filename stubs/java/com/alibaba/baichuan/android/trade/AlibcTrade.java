// Stand-in for Alibaba Baichuan trade SDK's AlibcTrade (not served by any registry): opens no trade, reports no payment by itself.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

import java.util.Map;

public class AlibcTrade {

    public static AlibcBasePage lastPage;
    public static AlibcTradeCallback lastCallback;

    public static void show(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                            AlibcBasePage page, AlibcShowParams showParams, Object taokeParams,
                            Map<String, String> exParams, AlibcTradeCallback callback) {
        show(activity, page, showParams, taokeParams, exParams, callback);
        if (webViewClient != null) webView.setWebViewClient(webViewClient);
        if (webChromeClient != null) webView.setWebChromeClient(webChromeClient);
        if (page.getUrl() != null) webView.loadUrl(page.getUrl());
    }

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, Object taokeParams,
                            Map<String, String> exParams, AlibcTradeCallback callback) {
        lastPage = page;
        lastCallback = callback;
    }

    /** Test hook: hands a trade result to the callback of the last shown page. */
    public static void completeTrade(AlibcTradeResult result) {
        lastCallback.onTradeSuccess(result);
    }
}
