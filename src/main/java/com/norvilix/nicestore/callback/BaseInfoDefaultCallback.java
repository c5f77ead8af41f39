/*
 * Relays BaseInfo results from a ResponseCallback to a BaseInfoDefaultListener; success passes
 * through as onSuccess, while failures arrive under a different name.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.BaseInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class BaseInfoDefaultCallback implements ResponseCallback<BaseInfo> {
    private BaseInfoDefaultListener listener;

    public BaseInfoDefaultCallback(BaseInfoDefaultListener l) {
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
     * The generic onError is renamed here: implementers receive the same message through
     * onLoadError, and nothing is sent when the listener is null.
     */
    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onLoadError(msg);
        }
    }

    public interface BaseInfoDefaultListener {
        void onSuccess(BaseInfo baseInfo);

        void onLoadError(String msg);
    }
}
