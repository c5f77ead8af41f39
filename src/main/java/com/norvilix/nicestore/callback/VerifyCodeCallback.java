/*
 * Forwards VerifyCodeInfo results and error messages from a ResponseCallback to a
 * VerifyCodeListener with matching method names.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.VerifyCodeInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class VerifyCodeCallback implements ResponseCallback<VerifyCodeInfo> {
    /**
     * Possibly null; both relays check it before calling and otherwise return without effect.
     */
    private VerifyCodeListener listener;

    public VerifyCodeCallback(VerifyCodeListener l) {
        listener = l;
    }

    /**
     * Supplies the runtime bean type that the generic parameter cannot.
     */
    @Override
    public Class<VerifyCodeInfo> getBeanClass() {
        return VerifyCodeInfo.class;
    }

    @Override
    public void onSuccess(VerifyCodeInfo verifyCodeInfo) {
        if (listener != null) {
            listener.onSuccess(verifyCodeInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public interface VerifyCodeListener {
        void onSuccess(VerifyCodeInfo verifyCodeInfo);

        void onError(String msg);
    }
}
