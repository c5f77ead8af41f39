/*
 * Relays MerchandiseGroupInfo outcomes from a ResponseCallback to a MerchandiseGroupAltListener;
 * it targets the same bean type as MerchandiseGroupCallback but reports errors through onFailure
 * instead of onError.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.MerchandiseGroupInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class MerchandiseGroupAltCallback implements ResponseCallback<MerchandiseGroupInfo> {
    private MerchandiseGroupAltListener listener;

    public MerchandiseGroupAltCallback(MerchandiseGroupAltListener l) {
        listener = l;
    }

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

    /**
     * Passes the message to onFailure as received; with a null listener nothing is reported.
     */
    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onFailure(msg);
        }
    }

    public interface MerchandiseGroupAltListener {
        void onSuccess(MerchandiseGroupInfo merchandiseGroupInfo);

        void onFailure(String msg);
    }
}
