/*
 * Keeps the server config in a lazily created singleton. load sends a GET whose reply arrives at
 * onSuccess, which swaps in the new AppData and posts DataUpdatedEvent so that subscribers read
 * getConfig again.
 */
package com.norvilix.nicestore.base;

import com.norvilix.nicestore.bean.AppData;
import com.norvilix.nicestore.bean.H5ApiInfo;
import com.norvilix.nicestore.callback.H5ApiCallback;
import com.norvilix.nicestore.event.DataUpdatedEvent;
import com.norvilix.nicestore.net.HttpManager;

/**
 * The app's config (AppData) from the server. Empty until the first load answers.
 */
public class ConfigManager implements H5ApiCallback.H5ApiListener {
    private static ConfigManager instance;
    /**
     * Starts as an empty AppData and is replaced only with non-null data, so getConfig never
     * returns null.
     */
    private AppData config = new AppData();

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public AppData getConfig() {
        return config;
    }

    public void load() {
        HttpManager.getInstance().get("https://api.shop.example/api/front/v1/config", null, new H5ApiCallback(this));
    }

    @Override
    public void onSuccess(H5ApiInfo h5ApiInfo) {
        // A null reply, a code other than "0" or missing data keeps the previous config and posts
        // no event.
        if (h5ApiInfo != null && h5ApiInfo.isRequestSuccess() && h5ApiInfo.getData() != null) {
            config = h5ApiInfo.getData();
            EventBusHelper.post(new DataUpdatedEvent());
        }
    }

    @Override
    public void onRequestFailed(String msg) {
    }
}
