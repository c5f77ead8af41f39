/*
 * Declares the home screen's model, presenter and view roles. The model's loadCategories leads to
 * the presenter's onCategoriesLoaded, and the view's showCategories displays the resulting list.
 */
package com.norvilix.nicestore.home;

import com.norvilix.nicestore.base.BaseCallback;
import com.norvilix.nicestore.base.BaseModel;
import com.norvilix.nicestore.base.BaseView;
import com.norvilix.nicestore.bean.CategoryGroupInfo;
import com.norvilix.nicestore.bean.CategoryInfo;

import java.util.List;

public interface HomeContract {

    interface HomeContractModel extends BaseModel<HomeContractPresenter> {
        void loadCategories();
    }

    interface HomeContractPresenter extends BaseCallback {
        void loadData();

        void onCategoriesLoaded(CategoryGroupInfo info);
    }

    interface HomeContractView extends BaseView {
        void setPresenter(HomeContractPresenter presenter);

        void showCategories(List<CategoryInfo> categories);
    }
}
