/*
 * Relays ConsumeInfo outcomes from a ResponseCallback to a ConsumeListener, passing success
 * through as onSuccess and errors through as onFailure.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.ConsumeInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class ConsumeCallback implements ResponseCallback<ConsumeInfo> {
    private ConsumeListener listener;

    public ConsumeCallback(ConsumeListener l) {
        listener = l;
    }

    @Override
    public Class<ConsumeInfo> getBeanClass() {
        return ConsumeInfo.class;
    }

    @Override
    public void onSuccess(ConsumeInfo consumeInfo) {
        if (listener != null) {
            listener.onSuccess(consumeInfo);
        }
    }

    /**
     * Translates onError into the listener's onFailure; the message is not altered, and a null
     * listener drops it.
     */
    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onFailure(msg);
        }
    }

    public interface ConsumeListener {
        void onSuccess(ConsumeInfo consumeInfo);

        void onFailure(String msg);
    }
}
