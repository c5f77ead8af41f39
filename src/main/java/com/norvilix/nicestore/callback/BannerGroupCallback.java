/*
 * Forwards BannerGroupInfo responses from a ResponseCallback to a BannerGroupListener, passing
 * success results and error messages through unchanged.
 */
package com.norvilix.nicestore.callback;

import com.norvilix.nicestore.bean.BannerGroupInfo;
import com.norvilix.nicestore.net.ResponseCallback;

public class BannerGroupCallback implements ResponseCallback<BannerGroupInfo> {
    /**
     * May be null; both callbacks then return without doing anything, so results are silently
     * dropped.
     */
    private BannerGroupListener listener;

    public BannerGroupCallback(BannerGroupListener l) {
        listener = l;
    }

    /**
     * Exposes the concrete bean type at runtime, which the erased generic parameter cannot
     * provide.
     */
    @Override
    public Class<BannerGroupInfo> getBeanClass() {
        return BannerGroupInfo.class;
    }

    @Override
    public void onSuccess(BannerGroupInfo bannerGroupInfo) {
        if (listener != null) {
            listener.onSuccess(bannerGroupInfo);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    public interface BannerGroupListener {
        void onSuccess(BannerGroupInfo bannerGroupInfo);

        void onError(String msg);
    }
}
