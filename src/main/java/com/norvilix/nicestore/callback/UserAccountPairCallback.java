/*
 * Relays UserAccountInfo outcomes from a ResponseCallback to a UserAccountPairListener, renaming
 * both paths: success becomes onResponse and errors become onRequestFailed.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.UserAccountInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class UserAccountPairCallback implements ResponseCallback<UserAccountInfo> {
    /**
     * May be null, in which case both renamed relays do nothing.
     */
    private UserAccountPairListener listener;

    public UserAccountPairCallback(UserAccountPairListener l) {
        listener = l;
    }

    @Override
    public Class<UserAccountInfo> getBeanClass() {
        return UserAccountInfo.class;
    }

    /**
     * The result object is handed over as received, without inspection.
     */
    @Override
    public void onSuccess(UserAccountInfo userAccountInfo) {
        if (listener != null) {
            listener.onResponse(userAccountInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onRequestFailed(msg);
        }
    }

    public interface UserAccountPairListener {
        void onResponse(UserAccountInfo userAccountInfo);

        void onRequestFailed(String msg);
    }
}
