/*
 * Handles trade results for callers that want to hear about a payment. On a pay result with at
 * least one paid order, it passes the first order id to the PaySuccessListener. It then sets
 * KEY_EXCLUSIVE_BROUGHT in AppSettings and records the buy in Analytics.
 */
package com.norvilix.nicestore.alibc;

import android.widget.Toast;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.norvilix.nicestore.base.App;
import com.norvilix.nicestore.base.config.AppSettings;
import com.norvilix.nicestore.track.Analytics;

public class OrderTradeCallback implements AlibcTradeCallback {

    /**
     * May be null; then a payment only shows the toast, and neither the flag nor analytics is
     * written.
     */
    private PaySuccessListener listener;

    public OrderTradeCallback(PaySuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int code, String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
        if (alibcTradeResult.resultType.equals(AlibcResultType.TYPECART)) {
            //	加入购物车成功
        } else if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
            //		支付成功，
            Toast.makeText(App.getContext(), "支付成功", Toast.LENGTH_SHORT).show();
            if (alibcTradeResult.payResult.paySuccessOrders.size() > 0) {
                String tradeNo = alibcTradeResult.payResult.paySuccessOrders.get(0);
                if (listener != null) {
                    listener.onPaySuccess(tradeNo);
                    // Written after the listener returns, so code run inside onPaySuccess still
                    // sees the earlier value of this flag.
                    AppSettings.getInstance().getPreferences().putBoolean("KEY_EXCLUSIVE_BROUGHT", true);
                    Analytics.onBuySuccess();
                }
            }
        }
    }

    /**
     * Receives the first paid order id from the SDK's pay result.
     */
    public interface PaySuccessListener {
        void onPaySuccess(String tradeNo);
    }

}
