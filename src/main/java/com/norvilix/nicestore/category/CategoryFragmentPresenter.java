package com.norvilix.nicestore.category;

import android.content.Context;

import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.merchandisedetail.MerchandiseDetailActivity;

/**
 * Opens a page's merchandise in the item detail, naming the page as the entrance.
 */
public class CategoryFragmentPresenter {
    protected String entrance = "ct";

    public CategoryFragmentPresenter(CategoryFragment view) {
        view.setPresenter(this);
    }

    public void openMerchandise(Context context, MerchandiseInfo info) {
        MerchandiseDetailActivity.start(context, String.valueOf(info.getNumIid()), info, entrance);
    }
}
