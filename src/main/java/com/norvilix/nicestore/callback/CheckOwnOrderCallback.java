/*
 * Forwards CheckOwnOrderInfo results from a ResponseCallback to a CheckOwnOrderListener, relaying
 * onSuccess and onError with the same arguments.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.CheckOwnOrderInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class CheckOwnOrderCallback implements ResponseCallback<CheckOwnOrderInfo> {
    /**
     * Null is accepted and makes both relays no-ops, so a caller may issue the request without
     * handling its outcome.
     */
    private CheckOwnOrderListener listener;

    public CheckOwnOrderCallback(CheckOwnOrderListener l) {
        listener = l;
    }

    /**
     * Gives the bean type at runtime.
     */
    @Override
    public Class<CheckOwnOrderInfo> getBeanClass() {
        return CheckOwnOrderInfo.class;
    }

    @Override
    public void onSuccess(CheckOwnOrderInfo checkOwnOrderInfo) {
        if (listener != null) {
            listener.onSuccess(checkOwnOrderInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public interface CheckOwnOrderListener {
        void onSuccess(CheckOwnOrderInfo checkOwnOrderInfo);

        void onError(String msg);
    }
}
