/*
 * Loads the cart page into a WebView and, once the page finishes, pulls its full HTML back through
 * a JavaScript bridge into onCartHtml. That HTML and the cart rule from ConfigManager go to the
 * presenter, which answers through showCoupons or showEmpty. Tapping a listed product opens
 * MerchandiseDetailActivity. The presenter is built in initData and reaches the presenter field
 * only through setPresenter, which onCartHtml relies on.
 */
package com.norvilix.nicestore.mine.cart;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.base.ConfigManager;
import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.bean.MyAliCartRule;
import com.norvilix.nicestore.bean.PropertyInfo;
import com.norvilix.nicestore.bean.ThemeInfo;
import com.norvilix.nicestore.cartcoupon.CartCouponContract;
import com.norvilix.nicestore.cartcoupon.CouponPresenterImpl;
import com.norvilix.nicestore.merchandisedetail.MerchandiseDetailActivity;
import com.norvilix.nicestore.mvp.feed.listener.ItemCallback;
import com.norvilix.nicestore.mvp.item.adapter.MerchandiseAdapter;

import java.util.List;

/**
 * 购物车优惠券：读出淘宝购物车页面的 HTML，按配置里的解析规则找出商品，列出服务器匹配到的优惠商品。
 */
public class CartCouponActivity extends BaseActivity implements CartCouponContract.CouponView {

    private static final String CART_URL = "https://h5.m.taobao.com/mlapp/cart.html";

    /**
     * Set only through setPresenter; onCartHtml needs it before the first page load finishes.
     */
    private CartCouponContract.CouponPresenter presenter;
    private RecyclerView couponList;
    private View emptyView;
    private MerchandiseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart_coupon;
    }

    @Override
    protected void initData() {
        new CouponPresenterImpl(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.topTitle)).setText(R.string.cart_coupon_title);
        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.cartCouponEmpty);
        couponList = findViewById(R.id.cartCouponList);
        couponList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MerchandiseAdapter(this);
        adapter.setItemCallback(new ItemCallback() {
            @Override
            public void onBannerClick(BannerInfo info) {
            }

            @Override
            public void onThemeClick(ThemeInfo info) {
            }

            @Override
            public void onPropertyClick(PropertyInfo info) {
            }

            @Override
            public void onMerchandiseClick(MerchandiseInfo info) {
                // Only product taps do anything; the detail screen logs the entrance label
                // "cart_coupon" in its analytics event.
                MerchandiseDetailActivity.start(CartCouponActivity.this, String.valueOf(info.getNumIid()), info, "cart_coupon");
            }
        });
        couponList.setAdapter(adapter);

        // The cart page loads in a hidden WebView; once loaded, its HTML comes back through onCartHtml.
        WebView cartWebView = findViewById(R.id.cartWebView);
        // JavaScript must be on for both the injected call in onPageFinished and the "cartPage"
        // bridge that call reaches.
        cartWebView.getSettings().setJavaScriptEnabled(true);
        cartWebView.addJavascriptInterface(this, "cartPage");
        AlibcTrade.show(this, cartWebView, new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished load sends the page's whole outerHTML to onCartHtml, so a page
                // that finishes loading more than once triggers more than one lookup.
                view.loadUrl("javascript:window.cartPage.onCartHtml(document.documentElement.outerHTML)");
            }
        }, null, new AlibcPage(CART_URL), new AlibcShowParams(OpenType.H5, false), null, null, null);
    }

    @Override
    protected String getTitleText() {
        return "购物车优惠券页面";
    }

    @JavascriptInterface
    public void onCartHtml(final String html) {
        // JavaScript bridge calls arrive off the main thread, so the config read and the presenter
        // call are moved onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyAliCartRule rule = ConfigManager.getInstance().getConfig().cartRule;
                // Without a cart rule in the config there is nothing to parse by, so the empty
                // state shows at once.
                if (rule == null) {
                    showEmpty();
                } else {
                    presenter.loadCoupons(html, rule);
                }
            }
        });
    }

    @Override
    public void showEmpty() {
        couponList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCoupons(List<MerchandiseInfo> list) {
        // A null or empty result is shown the same way as no result.
        if (list == null || list.isEmpty()) {
            showEmpty();
            return;
        }
        adapter.setData(list, true);
        emptyView.setVisibility(View.GONE);
        couponList.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(CartCouponContract.CouponPresenter presenter) {
        this.presenter = presenter;
    }
}
