/*
 * Relays H5ApiInfo outcomes from a ResponseCallback to an H5ApiListener, keeping onSuccess and
 * renaming errors to onRequestFailed.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.H5ApiInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class H5ApiCallback implements ResponseCallback<H5ApiInfo> {
    /**
     * May be null, which turns both relays into no-ops rather than throwing.
     */
    private H5ApiListener listener;

    public H5ApiCallback(H5ApiListener l) {
        listener = l;
    }

    /**
     * Returns the bean class, which erasure would otherwise hide.
     */
    @Override
    public Class<H5ApiInfo> getBeanClass() {
        return H5ApiInfo.class;
    }

    @Override
    public void onSuccess(H5ApiInfo h5ApiInfo) {
        if (listener != null) {
            listener.onSuccess(h5ApiInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onRequestFailed(msg);
        }
    }

    public interface H5ApiListener {
        void onSuccess(H5ApiInfo h5ApiInfo);

        void onRequestFailed(String msg);
    }
}
