/*
 * Default handler for trade results. On a payment it shows a toast, asks OrderModelImpl to check
 * the first paid order, records a buy in Analytics and tracks a merchandise_buy_success event
 * carrying that order id. Cart results do nothing, and failures show the SDK's message.
 */
package com.norvilix.nicestore.alibc;

import android.widget.Toast;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.norvilix.nicestore.base.App;
import com.norvilix.nicestore.order.OrderModelImpl;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;

public class BuySuccessTradeCallback implements AlibcTradeCallback {

    @Override
    public void onTradeSuccess(AlibcTradeResult result) {
        if (result.resultType.equals(AlibcResultType.TYPECART)) {
            //	加入购物车成功
        } else if (result.resultType.equals(AlibcResultType.TYPEPAY)) {
            //		支付成功，
            Toast.makeText(App.getContext(), "支付成功", Toast.LENGTH_SHORT).show();
            OrderModelImpl orderModel = new OrderModelImpl();
            // Stays empty when the SDK lists no paid orders; the analytics event is still sent,
            // with an empty order id.
            String orderId = "";
            // Only the first paid order is used: if two orders are paid together, the second is
            // neither checked nor tracked.
            if (result.payResult.paySuccessOrders.size() > 0) {
                orderId = result.payResult.paySuccessOrders.get(0);
                orderModel.requestCheckOwnOrder(orderId, false);
            }
            Analytics.onBuySuccess();
            AnalyticsEvent event = new AnalyticsEvent("merchandise_buy_success");
            event.userId = Analytics.getUserId();
            event.orderId = orderId;
            Analytics.track(event);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // Shows the SDK's message as it is; the error code is not used.
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

}
