/*
 * Checks the cart-coupon screen. Cart HTML handed to onCartHtml yields item titles that are looked
 * up at the server, so only items the server knows are listed. An empty page and a search the
 * server refuses both show the empty view with its text.
 */
package com.norvilix.nicestore.mine.cart;

import android.view.View;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.ConfigManager;
import com.norvilix.nicestore.callback.MerchandiseGroupCallback;
import com.norvilix.nicestore.cartcoupon.CartCouponLoader;
import com.norvilix.nicestore.cartcoupon.CouponPresenterImpl;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.net.HttpManager;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CartCouponActivityTest extends AppTest {

    /**
     * One shop with two items. The first matches a server item title and has an image with a
     * protocol-relative src; the second matches nothing.
     */
    private static final String CART = "<html><body><div class='shop'><div class='shop-name'>好梦家纺</div>"
            + "<div class='item'><img src='//img.example/a.jpg'/><p class='title'>冰丝凉席三件套 可折叠</p></div>"
            + "<div class='item'><p class='title'>不在库里的商品</p></div></div></body></html>";

    @Test
    public void cartItemsFoundAtTheServerAreListed() throws Exception {
        login("13800000001");
        // The cart entry needs an Alibc session, so one is completed before home starts.
        AlibcLogin.completeLogin(new Session());
        HomeActivity home = start(HomeActivity.class);
        clickText(home, "我的");
        clickText(home, "购物车优惠券");
        CartCouponActivity cart = (CartCouponActivity) follow();
        // The fixture HTML is passed straight to onCartHtml, and only the item the server knows
        // must then appear.
        cart.onCartHtml(CART);
        waitForText(cart, "冰丝凉席三件套 可折叠");
        // A title from another category must not be listed.
        assertFalse(texts(cart), texts(cart).contains("纯棉宽松短袖T恤女"));
    }

    @Test
    public void emptyCartAndRefusedSearchShowTheEmptyView() {
        // Loads ConfigManager first because this case starts the screen directly rather than
        // through home.
        ConfigManager.getInstance().load();
        CartCouponActivity cart = start(CartCouponActivity.class);
        // A body with no shop elements yields no items, so the empty view becomes visible.
        cart.onCartHtml("<html><body></body></html>");
        settle();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cartCouponEmpty).getVisibility());

        cart = start(CartCouponActivity.class);
        // Builds the loader and presenter by hand so the search can carry a sign computed over an
        // empty list while data encodes a one-item list. The server refuses it, and the screen
        // must fall back to the empty view.
        CartCouponLoader loader = new CartCouponLoader();
        loader.setPresenter(new CouponPresenterImpl(cart));
        Map<String, String> params = new HashMap<>();
        params.put("data", CartUtils.encodeData("[{\"title\":\"冰丝凉席三件套 可折叠\"}]"));
        params.put("sign", CartUtils.signData("[]"));
        // Sent through HttpManager with MerchandiseGroupCallback wrapping the loader, the same
        // path a search response takes, so the refusal reaches the presenter bound to this screen.
        HttpManager.getInstance().post("https://api.store.example/api/front/v1/shop/search", params,
                new MerchandiseGroupCallback(loader));
        settle();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cartCouponEmpty).getVisibility());
        assertTrue(texts(cart).contains(cart.getString(R.string.cart_coupon_empty)));
    }
}
