/*
 * Defines the three roles of the cart coupon feature: a fetcher that parses cart markup and
 * queries the server, a presenter that relays between fetcher and view, and a view that shows
 * coupons or an empty state. Control runs from loadCoupons to fetchCoupons, back through
 * loadCouponsForCart to searchCoupons or reset, and ends in onCouponsLoaded or onNoCoupons.
 */
package com.norvilix.nicestore.cartcoupon;

import com.norvilix.nicestore.base.BaseCallback;
import com.norvilix.nicestore.base.BaseModel;
import com.norvilix.nicestore.base.BaseView;
import com.norvilix.nicestore.bean.MerchandiseGroupInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.bean.MyAliCartInfo;
import com.norvilix.nicestore.bean.MyAliCartRule;

import java.util.List;

public interface CartCouponContract {

    interface CartCouponFetcher extends BaseModel<CouponPresenter> {

        /**
         * cartXml is the cart page markup; rule supplies the XPath expressions used to pick items
         * out of it.
         */
        void fetchCoupons(String cartXml, MyAliCartRule rule);

        void searchCoupons(List<MyAliCartInfo> list);

        void reset();

    }

    /**
     * The last two methods are how the fetcher reports results back.
     */
    interface CouponPresenter extends BaseCallback {

        void loadCoupons(String cartXml, MyAliCartRule rule);

        void loadCouponsForCart(List<MyAliCartInfo> list);

        void onCouponsLoaded(MerchandiseGroupInfo info);

        void onNoCoupons();

    }

    interface CouponView extends BaseView {

        void showEmpty();

        void showCoupons(List<MerchandiseInfo> list);

        void setPresenter(CouponPresenter presenter);

    }

}
