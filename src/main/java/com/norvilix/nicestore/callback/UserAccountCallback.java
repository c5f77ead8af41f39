/*
 * Relays UserAccountInfo outcomes from a ResponseCallback to a UserAccountListener, with success
 * as onSuccess and errors as onFailure.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.UserAccountInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class UserAccountCallback implements ResponseCallback<UserAccountInfo> {
    /**
     * Null disables both relays.
     */
    private UserAccountListener listener;

    public UserAccountCallback(UserAccountListener l) {
        listener = l;
    }

    @Override
    public Class<UserAccountInfo> getBeanClass() {
        return UserAccountInfo.class;
    }

    @Override
    public void onSuccess(UserAccountInfo userAccountInfo) {
        if (listener != null) {
            listener.onSuccess(userAccountInfo);
        }
    }

    /**
     * Delivers the message through onFailure; UserAccountPairCallback uses the same bean type but
     * different listener method names.
     */
    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onFailure(msg);
        }
    }

    public interface UserAccountListener {
        void onSuccess(UserAccountInfo userAccountInfo);

        void onFailure(String msg);
    }
}
