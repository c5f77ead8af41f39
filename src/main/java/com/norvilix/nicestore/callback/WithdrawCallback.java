/*
 * Forwards WithdrawInfo results and error messages from a ResponseCallback to a WithdrawListener,
 * using the same method names.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.WithdrawInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class WithdrawCallback implements ResponseCallback<WithdrawInfo> {
    /**
     * May be null; then neither the result nor the error message reaches anyone.
     */
    private WithdrawListener listener;

    public WithdrawCallback(WithdrawListener l) {
        listener = l;
    }

    /**
     * Returns the bean type that is erased from the generic parameter.
     */
    @Override
    public Class<WithdrawInfo> getBeanClass() {
        return WithdrawInfo.class;
    }

    @Override
    public void onSuccess(WithdrawInfo withdrawInfo) {
        if (listener != null) {
            listener.onSuccess(withdrawInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public interface WithdrawListener {
        void onSuccess(WithdrawInfo withdrawInfo);

        void onError(String msg);
    }
}
