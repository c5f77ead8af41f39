package com.norvilix.nicestore.mvp.list;

import com.norvilix.nicestore.bean.BannerGroupInfo;
import com.norvilix.nicestore.bean.MerchandiseGroupInfo;

public interface ListContract {

    interface ListContractPresenter {
        void setCategoryId(String categoryId);

        void refresh();

        void loadMore();
    }

    interface ListContractView {
        void setPresenter(ListContractPresenter presenter);

        void showBanners(BannerGroupInfo info);

        /**
         * A page of merchandise (null when the request failed); refresh is true for the first page.
         */
        default void showMerchandises(MerchandiseGroupInfo info, boolean refresh) {
        }
    }
}
