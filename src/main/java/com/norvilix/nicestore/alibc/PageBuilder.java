package com.norvilix.nicestore.alibc;

import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

/**
 * Builds the page AliSdkWebViewProxyActivity shows: pageType 2 is the user's Taobao orders (pageValue the order
 * status, 0 when empty), any other type the page at the URL in pageValue.
 */
public class PageBuilder {

    public static final int TYPE_MY_ORDERS = 2;

    public static AlibcBasePage build(int pageType, String pageValue) {
        if (pageType == TYPE_MY_ORDERS) {
            int status = pageValue == null || pageValue.isEmpty() ? 0 : Integer.parseInt(pageValue);
            return new AlibcMyOrdersPage(status, true);
        }
        return new AlibcPage(pageValue);
    }
}
