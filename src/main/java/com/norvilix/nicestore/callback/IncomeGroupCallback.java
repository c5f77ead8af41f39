/*
 * Forwards IncomeGroupInfo results and error messages from a ResponseCallback to an
 * IncomeGroupListener whose methods share the callback's names.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.IncomeGroupInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class IncomeGroupCallback implements ResponseCallback<IncomeGroupInfo> {
    /**
     * Possibly null; both onSuccess and onError check it and otherwise return without effect.
     */
    private IncomeGroupListener listener;

    public IncomeGroupCallback(IncomeGroupListener l) {
        listener = l;
    }

    /**
     * Exposes the expected bean type at runtime.
     */
    @Override
    public Class<IncomeGroupInfo> getBeanClass() {
        return IncomeGroupInfo.class;
    }

    @Override
    public void onSuccess(IncomeGroupInfo incomeGroupInfo) {
        if (listener != null) {
            listener.onSuccess(incomeGroupInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public interface IncomeGroupListener {
        void onSuccess(IncomeGroupInfo incomeGroupInfo);

        void onError(String msg);
    }
}
