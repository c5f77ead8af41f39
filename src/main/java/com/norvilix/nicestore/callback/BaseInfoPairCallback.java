/*
 * Relays BaseInfo outcomes from a ResponseCallback to a BaseInfoPairListener, whose methods use
 * their own names for both cases.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.BaseInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class BaseInfoPairCallback implements ResponseCallback<BaseInfo> {
    private BaseInfoPairListener listener;

    public BaseInfoPairCallback(BaseInfoPairListener l) {
        listener = l;
    }

    @Override
    public Class<BaseInfo> getBeanClass() {
        return BaseInfo.class;
    }

    /**
     * Success is delivered as onResponse rather than onSuccess; a null listener skips it.
     */
    @Override
    public void onSuccess(BaseInfo baseInfo) {
        if (listener != null) {
            listener.onResponse(baseInfo);
        }
    }

    /**
     * Errors reach the listener as onResponseError with the message unchanged.
     */
    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onResponseError(msg);
        }
    }

    public interface BaseInfoPairListener {
        void onResponse(BaseInfo baseInfo);

        void onResponseError(String msg);
    }
}
