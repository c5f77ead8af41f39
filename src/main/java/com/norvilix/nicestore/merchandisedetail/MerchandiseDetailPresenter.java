/*
 * Presenter for the detail screen that issues three HTTP requests through HttpManager and turns
 * each reply into view calls. The detail reply arrives in onSuccess(MerchandiseDetailInfo), which
 * fills the page and builds the banner list; the page then asks for detail images through
 * loadDetailImages. The coupon-link reply arrives in onSuccess(ShareBuyInfo) or onLoadError. It
 * holds only the view it was built with and registers itself on that view in the constructor.
 */
package com.norvilix.nicestore.merchandisedetail;

import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.bean.BaseInfo;
import com.norvilix.nicestore.bean.MerchandiseDetailInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.bean.ShareBuyInfo;
import com.norvilix.nicestore.callback.MerchandiseDetailCallback;
import com.norvilix.nicestore.callback.ShareBuyCallback;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.net.ResponseCallback;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情 Presenter：详情、详情图片、优惠券链接
 */
public class MerchandiseDetailPresenter implements MerchandiseDetailContract.DetailPresenter,
        MerchandiseDetailCallback.MerchandiseDetailListener, ShareBuyCallback.ShareBuyListener {
    /**
     * Query keys for loadDetail's coupon arguments, matched by position.
     */
    private static final String[] COUPON_KEYS = {"couponStartTime", "couponEndTime", "couponInfo", "couponTotalCount", "tkRate"};
    private final MerchandiseDetailContract.DetailView view;

    public MerchandiseDetailPresenter(MerchandiseDetailContract.DetailView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadDetail(String numIid, String... couponArgs) {
        Map<String, String> params = new HashMap<>();
        params.put("numIid", numIid);
        // Copies arguments pairwise up to the shorter of the two arrays: with no coupon arguments
        // only numIid is sent, and a sixth argument would be dropped.
        for (int i = 0; i < couponArgs.length && i < COUPON_KEYS.length; i++) {
            params.put(COUPON_KEYS[i], couponArgs[i]);
        }
        HttpManager.getInstance().get("https://api.shop.example/api/front/v1/merchandise/detail", params,
                new MerchandiseDetailCallback(this));
    }

    @Override
    public void loadDetailImages(String detailUrl) {
        HttpManager.getInstance().get(detailUrl, null, new ResponseCallback<DetailImagesInfo>() {
            @Override
            public Class<DetailImagesInfo> getBeanClass() {
                return DetailImagesInfo.class;
            }

            @Override
            public void onSuccess(DetailImagesInfo bean) {
                // Only a successful reply that carries a data list reaches the view; a failed
                // request goes to onError, which does nothing, so the image list stays as it was.
                if (bean != null && bean.isRequestSuccess() && bean.data != null) {
                    view.showDetailImages(bean.data);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void loadCouponUrl(String numIid, String actionType) {
        Map<String, String> params = new HashMap<>();
        params.put("numIid", numIid);
        params.put("type", actionType);
        HttpManager.getInstance().get("https://api.shop.example/api/front/v1/merchandise/shareBuy", params,
                new ShareBuyCallback(this));
    }

    @Override
    public void onSuccess(MerchandiseDetailInfo info) {
        // A missing reply, a failed status, or missing data or item is treated as a failure and
        // shows the server message, or null when there is no reply.
        if (info == null || !info.isRequestSuccess() || info.getData() == null || info.getData().getItem() == null) {
            onFailure(info == null ? null : info.getMsg());
            return;
        }
        // The page is drawn before the banners, so shareInfo gets its prices before its images.
        view.showMerchandiseDetail(info);
        MerchandiseInfo item = info.getData().getItem();
        List<BannerInfo> banners = new ArrayList<>();
        List<String> images = new ArrayList<>();
        // The main picture is always the first banner, followed by any small images; for example,
        // a main picture plus three small images gives four banners.
        images.add(item.getPictUrl());
        if (item.getSmallImages() != null) {
            images.addAll(item.getSmallImages());
        }
        for (String url : images) {
            BannerInfo banner = new BannerInfo();
            banner.setImageUrl(url);
            banners.add(banner);
        }
        view.showBanners(banners);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onSuccess(ShareBuyInfo info) {
        // Clears the loading state before either outcome, both here and in onLoadError.
        view.onLoadFinished();
        if (info != null && info.isRequestSuccess() && info.getData() != null) {
            view.openCouponUrl(info.getData());
        } else {
            ToastUtils.show(info == null ? null : info.getMsg());
        }
    }

    @Override
    public void onLoadError(String msg) {
        view.onLoadFinished();
        ToastUtils.show(msg);
    }

    /**
     * 详情图片接口的返回：data 为图片地址
     */
    static class DetailImagesInfo extends BaseInfo {
        List<String> data;
    }
}
