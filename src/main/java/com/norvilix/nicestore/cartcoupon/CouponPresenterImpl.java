/*
 * Presenter for cart coupons that wires itself to both ends when constructed: it registers with
 * the view and creates a CartCouponLoader that calls back into it. loadCoupons starts the parse, a
 * non-empty parsed list starts the coupon search, and an empty or null list falls back to the
 * empty view through the fetcher's reset.
 */
package com.norvilix.nicestore.cartcoupon;

import com.norvilix.nicestore.bean.MerchandiseGroupInfo;
import com.norvilix.nicestore.bean.MyAliCartInfo;
import com.norvilix.nicestore.bean.MyAliCartRule;

import java.util.List;

public class CouponPresenterImpl implements CartCouponContract.CouponPresenter {

    private final CartCouponContract.CouponView view;
    private CartCouponContract.CartCouponFetcher fetcher;

    public CouponPresenterImpl(CartCouponContract.CouponView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.fetcher = new CartCouponLoader();
        // Must be set before any load call, because the loader's response paths call the presenter
        // without null checks.
        this.fetcher.setPresenter(this);
    }

    @Override
    public void loadCoupons(String cartXml, MyAliCartRule rule) {
        fetcher.fetchCoupons(cartXml, rule);
    }

    @Override
    public void loadCouponsForCart(List<MyAliCartInfo> list) {
        if (list != null && list.size() > 0) {
            fetcher.searchCoupons(list);
        } else {
            fetcher.reset();
        }
    }

    @Override
    public void onCouponsLoaded(MerchandiseGroupInfo info) {
        // Passes the data list straight to the view, and that list can be null if the server sent
        // none.
        view.showCoupons(info.getData());
    }

    @Override
    public void onNoCoupons() {
        view.showEmpty();
    }

    @Override
    public void destroy() {

    }

}
