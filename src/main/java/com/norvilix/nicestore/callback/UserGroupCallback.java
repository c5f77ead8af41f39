/*
 * Relays UserGroupInfo outcomes from a ResponseCallback to a UserGroupListener, passing success as
 * onSuccess and errors as onFailure.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.UserGroupInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class UserGroupCallback implements ResponseCallback<UserGroupInfo> {
    private UserGroupListener listener;

    public UserGroupCallback(UserGroupListener l) {
        listener = l;
    }

    @Override
    public Class<UserGroupInfo> getBeanClass() {
        return UserGroupInfo.class;
    }

    @Override
    public void onSuccess(UserGroupInfo userGroupInfo) {
        if (listener != null) {
            listener.onSuccess(userGroupInfo);
        }
    }

    /**
     * Translates the generic error into onFailure with the same message; when the listener is null
     * the error is ignored.
     */
    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onFailure(msg);
        }
    }

    public interface UserGroupListener {
        void onSuccess(UserGroupInfo userGroupInfo);

        void onFailure(String msg);
    }
}
