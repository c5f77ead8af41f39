/*
 * Relays OrderGroupInfo outcomes from a ResponseCallback to an OrderGroupListener, keeping
 * onSuccess and delivering errors through onRequestFailed.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.OrderGroupInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class OrderGroupCallback implements ResponseCallback<OrderGroupInfo> {
    /**
     * Stored once in the constructor and never replaced.
     */
    private OrderGroupListener listener;

    public OrderGroupCallback(OrderGroupListener l) {
        listener = l;
    }

    @Override
    public Class<OrderGroupInfo> getBeanClass() {
        return OrderGroupInfo.class;
    }

    @Override
    public void onSuccess(OrderGroupInfo orderGroupInfo) {
        if (listener != null) {
            listener.onSuccess(orderGroupInfo);
        }
    }

    /**
     * Renames the error path to onRequestFailed with the message untouched; when no listener was
     * given the error is discarded.
     */
    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onRequestFailed(msg);
        }
    }

    public interface OrderGroupListener {
        void onSuccess(OrderGroupInfo orderGroupInfo);

        void onRequestFailed(String msg);
    }
}
