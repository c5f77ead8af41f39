/*
 * Links the home view to HomeModelImpl: the constructor registers itself with both, loadData
 * starts the category request, and onCategoriesLoaded ends the view's progress before showing
 * categories or the no-data view.
 */
package com.norvilix.nicestore.home;

import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.bean.CategoryGroupInfo;
import com.norvilix.nicestore.event.TabLoadEvent;
import com.norvilix.nicestore.home.HomeContract.HomeContractModel;
import com.norvilix.nicestore.home.HomeContract.HomeContractPresenter;
import com.norvilix.nicestore.home.HomeContract.HomeContractView;

public class HomePresenter implements HomeContractPresenter {

    private final HomeContractView view;
    private HomeContractModel model;

    public HomePresenter(HomeContractView view) {
        this.view = view;
        this.view.setPresenter(this);
        model = new HomeModelImpl();
        model.setPresenter(this);
    }

    @Override
    public void loadData() {
        model.loadCategories();
    }

    @Override
    public void onCategoriesLoaded(CategoryGroupInfo info) {
        // Called first so progress hides on success and failure alike; a TabLoadEvent of type 0
        // follows only a shown result.
        view.onLoadFinished();
        if (info != null && info.getData() != null) {
            view.showCategories(info.getData());
            EventBusHelper.post(new TabLoadEvent(0));
        } else {
            view.onNoData();
        }
    }

    @Override
    public void destroy() {

    }
}
