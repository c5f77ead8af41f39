/*
 * Fetches the property entries of one category and hands them to a PropertyListView, which the
 * constructor links to this presenter. loadProperties sends a GET request with the categoryId
 * parameter. Only replies marked successful reach the view. Failed replies and errors are dropped
 * without a message, so the view keeps what it showed before.
 */
package com.norvilix.nicestore.mvp.property;

import com.norvilix.nicestore.bean.PropertyGroupInfo;
import com.norvilix.nicestore.callback.PropertyGroupCallback;
import com.norvilix.nicestore.net.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a category's property entries (merchandise dimensions) shown above its page's list.
 */
public class PropertyListPresenter implements PropertyGroupCallback.PropertyGroupListener {
    private final PropertyListView view;

    public PropertyListPresenter(PropertyListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void loadProperties(String categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", categoryId);
        HttpManager.getInstance().get("https://api.shop.example/api/front/v1/property/list", params,
                new PropertyGroupCallback(this));
    }

    @Override
    public void onSuccess(PropertyGroupInfo propertyGroupInfo) {
        // A successful reply with a null or empty data list is still passed on, so the view has to
        // check the list itself.
        if (propertyGroupInfo != null && propertyGroupInfo.isRequestSuccess()) {
            view.showProperties(propertyGroupInfo);
        }
    }

    @Override
    public void onError(String msg) {
    }

    public interface PropertyListView {
        void setPresenter(PropertyListPresenter presenter);

        void showProperties(PropertyGroupInfo info);
    }
}
