/*
 * Relays MerchandiseDetailInfo outcomes from a ResponseCallback to a MerchandiseDetailListener,
 * with success passed as onSuccess and errors as onFailure.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.MerchandiseDetailInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class MerchandiseDetailCallback implements ResponseCallback<MerchandiseDetailInfo> {
    /**
     * Null is allowed; each relay checks it first and does nothing when it is absent.
     */
    private MerchandiseDetailListener listener;

    public MerchandiseDetailCallback(MerchandiseDetailListener l) {
        listener = l;
    }

    @Override
    public Class<MerchandiseDetailInfo> getBeanClass() {
        return MerchandiseDetailInfo.class;
    }

    @Override
    public void onSuccess(MerchandiseDetailInfo merchandiseDetailInfo) {
        if (listener != null) {
            listener.onSuccess(merchandiseDetailInfo);
        }
    }

    /**
     * Error messages arrive at the listener under onFailure, unchanged.
     */
    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onFailure(msg);
        }
    }

    public interface MerchandiseDetailListener {
        void onSuccess(MerchandiseDetailInfo merchandiseDetailInfo);

        void onFailure(String msg);
    }
}
