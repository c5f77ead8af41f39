/*
 * Relays ShareBuyInfo outcomes from a ResponseCallback to a ShareBuyListener, keeping onSuccess
 * and delivering errors through onLoadError.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.ShareBuyInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class ShareBuyCallback implements ResponseCallback<ShareBuyInfo> {
    /**
     * Possibly null; each relay checks it and otherwise does nothing.
     */
    private ShareBuyListener listener;

    public ShareBuyCallback(ShareBuyListener l) {
        listener = l;
    }

    @Override
    public Class<ShareBuyInfo> getBeanClass() {
        return ShareBuyInfo.class;
    }

    @Override
    public void onSuccess(ShareBuyInfo shareBuyInfo) {
        if (listener != null) {
            listener.onSuccess(shareBuyInfo);
        }
    }

    /**
     * Maps onError to onLoadError without changing the message.
     */
    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onLoadError(msg);
        }
    }

    public interface ShareBuyListener {
        void onSuccess(ShareBuyInfo shareBuyInfo);

        void onLoadError(String msg);
    }
}
