/*
 * Forwards PushListInfo results and error messages from a ResponseCallback to a PushListListener
 * with matching method names.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.PushListInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class PushListCallback implements ResponseCallback<PushListInfo> {
    /**
     * Must be non-null: both relays call it directly, so a null listener makes onSuccess and
     * onError throw NullPointerException.
     */
    private PushListListener listener;

    public PushListCallback(PushListListener l) {
        listener = l;
    }

    @Override
    public Class<PushListInfo> getBeanClass() {
        return PushListInfo.class;
    }

    @Override
    public void onSuccess(PushListInfo pushListInfo) {
        listener.onSuccess(pushListInfo);
    }

    @Override
    public void onError(String msg) {
        listener.onError(msg);
    }

    public interface PushListListener {
        void onSuccess(PushListInfo pushListInfo);

        void onError(String msg);
    }
}
