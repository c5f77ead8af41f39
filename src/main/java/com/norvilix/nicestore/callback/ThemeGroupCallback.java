/*
 * Forwards ThemeGroupInfo results and error messages from a ResponseCallback to a
 * ThemeGroupListener whose methods carry the same names.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.ThemeGroupInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class ThemeGroupCallback implements ResponseCallback<ThemeGroupInfo> {
    /**
     * May be null; then both onSuccess and onError return without effect, discarding the response.
     */
    private ThemeGroupListener listener;

    public ThemeGroupCallback(ThemeGroupListener l) {
        listener = l;
    }

    /**
     * Exposes the bean type that generic erasure hides.
     */
    @Override
    public Class<ThemeGroupInfo> getBeanClass() {
        return ThemeGroupInfo.class;
    }

    @Override
    public void onSuccess(ThemeGroupInfo themeGroupInfo) {
        if (listener != null) {
            listener.onSuccess(themeGroupInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public interface ThemeGroupListener {
        void onSuccess(ThemeGroupInfo themeGroupInfo);

        void onError(String msg);
    }
}
