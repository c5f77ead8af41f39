/*
 * Forwards CategoryGroupInfo results and error messages from a ResponseCallback to a
 * CategoryGroupListener, with matching method names on both sides.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.CategoryGroupInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class CategoryGroupCallback implements ResponseCallback<CategoryGroupInfo> {
    /**
     * Set once in the constructor and possibly null, in which case both onSuccess and onError do
     * nothing.
     */
    private CategoryGroupListener listener;

    public CategoryGroupCallback(CategoryGroupListener l) {
        listener = l;
    }

    /**
     * Supplies the runtime class matching the generic type.
     */
    @Override
    public Class<CategoryGroupInfo> getBeanClass() {
        return CategoryGroupInfo.class;
    }

    @Override
    public void onSuccess(CategoryGroupInfo categoryGroupInfo) {
        if (listener != null) {
            listener.onSuccess(categoryGroupInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public interface CategoryGroupListener {
        void onSuccess(CategoryGroupInfo categoryGroupInfo);

        void onError(String msg);
    }
}
