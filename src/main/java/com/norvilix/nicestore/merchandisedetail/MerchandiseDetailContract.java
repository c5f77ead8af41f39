/*
 * Contract pairing the detail screen with its presenter: the presenter side issues the detail,
 * detail-image and coupon-link requests, and the view side receives their results through the show
 * and open methods. The view gets its presenter through setPresenter rather than creating it.
 */
package com.norvilix.nicestore.merchandisedetail;

import com.norvilix.nicestore.base.BaseView;
import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.bean.MerchandiseDetailInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;

import java.util.List;

/**
 * 商品详情 Contract：DetailPresenter 是presenter一侧，DetailView 是界面一侧
 */
public interface MerchandiseDetailContract {

    interface DetailPresenter {
        /**
         * couponArgs, when given: couponStartTime, couponEndTime, couponInfo, couponTotalCount, tkRate.
         */
        void loadDetail(String numIid, String... couponArgs);

        /**
         * Takes the detail-image address that comes in the detail reply.
         */
        void loadDetailImages(String detailUrl);

        /**
         * actionType "0" share, "1" buy.
         */
        void loadCouponUrl(String numIid, String actionType);
    }

    interface DetailView extends BaseView {
        void setPresenter(DetailPresenter presenter);

        void showMerchandiseDetail(MerchandiseDetailInfo detail);

        void showBanners(List<BannerInfo> banners);

        void showDetailImages(List<String> images);

        void openCouponUrl(MerchandiseInfo merchandise);
    }
}
