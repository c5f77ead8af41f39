/*
 * Forwards MerchandiseGroupInfo results and error messages from a ResponseCallback to a
 * MerchandiseGroupListener, using the same method names on both sides.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.MerchandiseGroupInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class MerchandiseGroupCallback implements ResponseCallback<MerchandiseGroupInfo> {
    /**
     * May be null, in which case responses are silently ignored.
     */
    private MerchandiseGroupListener listener;

    public MerchandiseGroupCallback(MerchandiseGroupListener l) {
        listener = l;
    }

    /**
     * Shares this bean type with MerchandiseGroupAltCallback, which differs only in its listener's
     * error method name.
     */
    @Override
    public Class<MerchandiseGroupInfo> getBeanClass() {
        return MerchandiseGroupInfo.class;
    }

    @Override
    public void onSuccess(MerchandiseGroupInfo merchandiseGroupInfo) {
        if (listener != null) {
            listener.onSuccess(merchandiseGroupInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public interface MerchandiseGroupListener {
        void onSuccess(MerchandiseGroupInfo merchandiseGroupInfo);

        void onError(String msg);
    }
}
