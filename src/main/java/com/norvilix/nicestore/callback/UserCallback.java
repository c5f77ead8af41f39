/*
 * Forwards UserInfo results and error messages from a ResponseCallback to a UserListener, with
 * matching method names on both sides.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.UserInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class UserCallback implements ResponseCallback<UserInfo> {
    /**
     * Null is allowed and makes each relay a no-op.
     */
    private UserListener listener;

    public UserCallback(UserListener l) {
        listener = l;
    }

    /**
     * Exposes the bean type at runtime.
     */
    @Override
    public Class<UserInfo> getBeanClass() {
        return UserInfo.class;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        if (listener != null) {
            listener.onSuccess(userInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public interface UserListener {
        void onSuccess(UserInfo userInfo);

        void onError(String msg);
    }
}
