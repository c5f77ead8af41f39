// Stand-in for Alibaba Baichuan trade SDK's AlibcPage, a page given by its URL (not served by any registry).
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage extends AlibcBasePage {

    private final String url;

    public AlibcPage(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
