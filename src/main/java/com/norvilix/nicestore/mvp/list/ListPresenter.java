/*
 * Drives a list screen in one of two modes, chosen by whether setCategoryId has given an id.
 * Without an id, refresh fetches banners; a successful reply is shown and followed by a
 * TabLoadEvent(1). With an id, refresh and loadMore fetch numbered merchandise pages. pageNo is
 * set before each page request and stepped back when that page fails, so the next loadMore asks
 * for the same page again.
 */
package com.norvilix.nicestore.mvp.list;

import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.bean.BannerGroupInfo;
import com.norvilix.nicestore.bean.MerchandiseGroupInfo;
import com.norvilix.nicestore.callback.BannerGroupCallback;
import com.norvilix.nicestore.callback.MerchandiseGroupCallback;
import com.norvilix.nicestore.event.TabLoadEvent;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Without a category id refresh loads the banners; with one it loads the category's merchandise
 * page by page.
 */
public class ListPresenter implements ListContract.ListContractPresenter,
        BannerGroupCallback.BannerGroupListener, MerchandiseGroupCallback.MerchandiseGroupListener {
    private final ListContract.ListContractView view;
    private String categoryId;
    /**
     * Number of the page requested last; page 1 is the first page.
     */
    private int pageNo = 1;

    public ListPresenter(ListContract.ListContractView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void refresh() {
        // setCategoryId has to run before refresh for the merchandise mode to be used; a null id
        // means banners.
        if (categoryId == null) {
            HttpManager.getInstance().get("https://api.shop.example/api/front/v1/banner/list", null,
                    new BannerGroupCallback(this));
        } else {
            loadPage(1);
        }
    }

    @Override
    public void loadMore() {
        // After pages 1 and 2 have loaded, pageNo is 2, so this requests page 3.
        loadPage(pageNo + 1);
    }

    private void loadPage(int page) {
        pageNo = page;
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("pageNo", String.valueOf(page));
        HttpManager.getInstance().get("https://api.shop.example/api/front/v1/merchandise/list", params,
                new MerchandiseGroupCallback(this));
    }

    @Override
    public void onSuccess(BannerGroupInfo bannerGroupInfo) {
        // A missing or failed banner reply is dropped without a toast, and no TabLoadEvent is
        // posted.
        if (bannerGroupInfo != null && bannerGroupInfo.isRequestSuccess()) {
            view.showBanners(bannerGroupInfo);
            EventBusHelper.post(new TabLoadEvent(1));
        }
    }

    @Override
    public void onSuccess(MerchandiseGroupInfo merchandiseGroupInfo) {
        // A reply the server marks as failed shows its message and is then handled like a missing
        // page.
        if (merchandiseGroupInfo != null && !merchandiseGroupInfo.isRequestSuccess()) {
            ToastUtils.show(merchandiseGroupInfo.getMsg());
            merchandiseGroupInfo = null;
        }
        // Say loadMore asks for page 3 and it fails: pageNo goes back to 2 and the view gets null
        // with refresh false. A failed page 1 stays at 1 and is reported with refresh true.
        if (merchandiseGroupInfo == null && pageNo > 1) pageNo--;
        view.showMerchandises(merchandiseGroupInfo, pageNo == 1);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
        // In banner mode an error only shows the toast; in merchandise mode it also rolls the page
        // back and passes null to the view.
        if (categoryId != null) {
            if (pageNo > 1) pageNo--;
            view.showMerchandises(null, pageNo == 1);
        }
    }
}
