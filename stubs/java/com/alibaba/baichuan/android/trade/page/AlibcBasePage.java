// Stand-in for Alibaba Baichuan trade SDK's AlibcBasePage (not served by any registry).
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    public abstract String getUrl();
}
