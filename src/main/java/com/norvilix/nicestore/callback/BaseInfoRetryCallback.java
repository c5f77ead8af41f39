/*
 * Relays BaseInfo outcomes from a ResponseCallback to a BaseInfoRetryListener, keeping onSuccess
 * but reporting errors through onRequestFailed.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.BaseInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class BaseInfoRetryCallback implements ResponseCallback<BaseInfo> {
    private BaseInfoRetryListener listener;

    public BaseInfoRetryCallback(BaseInfoRetryListener l) {
        listener = l;
    }

    @Override
    public Class<BaseInfo> getBeanClass() {
        return BaseInfo.class;
    }

    @Override
    public void onSuccess(BaseInfo baseInfo) {
        if (listener != null) {
            listener.onSuccess(baseInfo);
        }
    }

    /**
     * Maps the generic onError onto onRequestFailed, passing the message as received; with a null
     * listener the error is dropped.
     */
    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onRequestFailed(msg);
        }
    }

    public interface BaseInfoRetryListener {
        void onSuccess(BaseInfo baseInfo);

        void onRequestFailed(String msg);
    }
}
