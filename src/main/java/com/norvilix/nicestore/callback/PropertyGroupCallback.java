/*
 * Forwards PropertyGroupInfo results and error messages from a ResponseCallback to a
 * PropertyGroupListener, with matching method names.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.PropertyGroupInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class PropertyGroupCallback implements ResponseCallback<PropertyGroupInfo> {
    /**
     * Accepted as null; both relays then return immediately, so neither success nor failure is
     * seen by anyone through this object.
     */
    private PropertyGroupListener listener;

    public PropertyGroupCallback(PropertyGroupListener l) {
        listener = l;
    }

    /**
     * Gives the bean type at runtime.
     */
    @Override
    public Class<PropertyGroupInfo> getBeanClass() {
        return PropertyGroupInfo.class;
    }

    @Override
    public void onSuccess(PropertyGroupInfo propertyGroupInfo) {
        if (listener != null) {
            listener.onSuccess(propertyGroupInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public interface PropertyGroupListener {
        void onSuccess(PropertyGroupInfo propertyGroupInfo);

        void onError(String msg);
    }
}
