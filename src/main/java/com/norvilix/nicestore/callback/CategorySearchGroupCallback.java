/*
 * Forwards CategorySearchGroupInfo results and error messages from a ResponseCallback to a
 * CategorySearchGroupListener, skipping both when the listener is null.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.CategorySearchGroupInfo;
import com.norvilix.nicestore.net.ResponseCallback;

/**
 * Marked deprecated along with its listener interface and each listener method, so any code that
 * names these types gets compiler deprecation warnings while the forwarding behaves as usual.
 */
@Deprecated
public class CategorySearchGroupCallback implements ResponseCallback<CategorySearchGroupInfo> {
    private CategorySearchGroupListener listener;

    public CategorySearchGroupCallback(CategorySearchGroupListener l) {
        listener = l;
    }

    @Override
    public Class<CategorySearchGroupInfo> getBeanClass() {
        return CategorySearchGroupInfo.class;
    }

    @Override
    public void onSuccess(CategorySearchGroupInfo categorySearchGroupInfo) {
        if (listener != null) {
            listener.onSuccess(categorySearchGroupInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    @Deprecated
    public interface CategorySearchGroupListener {
        @Deprecated
        void onSuccess(CategorySearchGroupInfo categorySearchGroupInfo);

        @Deprecated
        void onError(String msg);
    }
}
