// Stand-in for Alibaba Baichuan trade SDK's AlibcShowParams (not served by any registry).
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean backUrl) {
    }

    public void setClientType(String clientType) {
    }
}
