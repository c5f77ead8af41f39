/*
 * Bridges a ResponseCallback for BaseInfo to a BaseInfoListener, relaying onSuccess and onError
 * calls one to one with the same arguments.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.BaseInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class BaseInfoCallback implements ResponseCallback<BaseInfo> {
    /**
     * Held as given and possibly null; a null listener turns each relay into a no-op.
     */
    private BaseInfoListener listener;

    public BaseInfoCallback(BaseInfoListener l) {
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

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public interface BaseInfoListener {
        void onSuccess(BaseInfo baseInfo);

        void onError(String msg);
    }
}
