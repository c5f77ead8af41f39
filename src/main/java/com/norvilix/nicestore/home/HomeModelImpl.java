/*
 * Requests the category list over HTTP and hands the outcome to the presenter.
 * CategoryGroupCallback reports back through onSuccess or onError, and each path calls
 * onCategoriesLoaded once: with the info on a successful response, otherwise with null after a
 * toast when a message exists.
 */
package com.norvilix.nicestore.home;

import com.norvilix.nicestore.bean.CategoryGroupInfo;
import com.norvilix.nicestore.home.HomeContract.HomeContractModel;
import com.norvilix.nicestore.home.HomeContract.HomeContractPresenter;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.callback.CategoryGroupCallback;
import com.norvilix.nicestore.util.ToastUtils;

public class HomeModelImpl implements HomeContractModel, CategoryGroupCallback.CategoryGroupListener {

    private HomeContractPresenter presenter;
    private CategoryGroupCallback callback;

    @Override
    public void setPresenter(HomeContractPresenter presenter) {
        this.presenter = presenter;
        // The callback is built here, so setPresenter must run before loadCategories;
        // HomePresenter's constructor does this.
        callback = new CategoryGroupCallback(this);
    }

    @Override
    public void loadCategories() {
        HttpManager.getInstance().get("https://api.shop.example/api/front/v1/category/list", null, callback);
    }

    @Override
    public void onSuccess(CategoryGroupInfo info) {
        // Any other result is passed on as null, after its message if it has one.
        if (info != null && info.isRequestSuccess()) {
            presenter.onCategoriesLoaded(info);
        } else {
            if (info != null && info.getMsg() != null) {
                // show error info
                ToastUtils.show(info.getMsg());
            }
            presenter.onCategoriesLoaded(null);
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
        presenter.onCategoriesLoaded(null);
    }
}
