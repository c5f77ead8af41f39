package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.BaseInfo;
import com.norvilix.nicestore.net.ResponseCallback;

/**
 * A BaseInfo adapter whose listener reports failures through onLoadError rather than onError.
 */
public class BaseInfoDefaultCallback implements ResponseCallback<BaseInfo> {
    private BaseInfoDefaultListener listener;

    /**
     * With a null listener both results are ignored.
     */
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

    @Override
    public void onError(String json) {
        if (listener != null) {
            listener.onLoadError(json);
        }
    }

    public interface BaseInfoDefaultListener {
        void onSuccess(BaseInfo baseInfo);

        void onLoadError(String json);
    }
}
