/*
 * Relays RedPacketInfo outcomes from a ResponseCallback to a RedPacketListener, passing success as
 * onSuccess and errors as onLoadError.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.RedPacketInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class RedPacketCallback implements ResponseCallback<RedPacketInfo> {
    private RedPacketListener listener;

    public RedPacketCallback(RedPacketListener l) {
        listener = l;
    }

    /**
     * Returns the bean type that is erased from the generic parameter.
     */
    @Override
    public Class<RedPacketInfo> getBeanClass() {
        return RedPacketInfo.class;
    }

    @Override
    public void onSuccess(RedPacketInfo redPacketInfo) {
        if (listener != null) {
            listener.onSuccess(redPacketInfo);
        }
    }

    /**
     * Errors reach the listener as onLoadError with the original message; a null listener drops
     * them.
     */
    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onLoadError(msg);
        }
    }

    public interface RedPacketListener {
        void onSuccess(RedPacketInfo redPacketInfo);

        void onLoadError(String msg);
    }
}
