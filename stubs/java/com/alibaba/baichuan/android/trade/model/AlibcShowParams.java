// Stand-in for Alibaba Baichuan trade SDK's AlibcShowParams (not served by any registry).
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public OpenType openType;
    public boolean backUrl;
    public String clientType;

    public AlibcShowParams(OpenType openType, boolean backUrl) {
        this.openType = openType;
        this.backUrl = backUrl;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
