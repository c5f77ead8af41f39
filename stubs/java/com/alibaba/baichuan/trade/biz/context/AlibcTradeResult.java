// Stand-in for Alibaba Baichuan trade SDK's AlibcTradeResult (not served by any registry).
package com.alibaba.baichuan.trade.biz.context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlibcTradeResult {

    public AlibcResultType resultType;
    public PayResult payResult = new PayResult();

    public AlibcTradeResult(AlibcResultType resultType, String... paySuccessOrders) {
        this.resultType = resultType;
        payResult.paySuccessOrders.addAll(Arrays.asList(paySuccessOrders));
    }

    public static class PayResult {
        public List<String> paySuccessOrders = new ArrayList<>();
    }
}
