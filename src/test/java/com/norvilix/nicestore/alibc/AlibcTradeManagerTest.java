/*
 * Covers the Taobao side of the app through the Alibc SDK classes: the mine tab's Taobao-orders
 * entry, and the proxy activity that opens a trade page chosen by its extras. In the first test,
 * the first tap only asks for a Taobao login. completeLogin then stands in for the SDK's login
 * callback. The test reads the account back from the stub server to confirm the session's nick and
 * user id were sent, then checks that a second tap opens the my-orders page.
 */
package com.norvilix.nicestore.alibc;

import android.content.Intent;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AlibcTradeManagerTest extends AppTest {

    @Test
    public void mineTabSignsInToTaobaoSendsTheSessionThenOpensMyOrders() throws Exception {
        login("13800000001");
        HomeActivity home = start(HomeActivity.class);
        clickText(home, "我的");
        clickText(home, "淘宝订单");
        // Still null, so the first tap opened no trade page while the user was not signed in to
        // Taobao.
        assertNull(AlibcTrade.lastPage);
        Session session = new Session();
        session.userid = "tb10086";
        session.nick = "淘宝小店主";
        AlibcLogin.completeLogin(session);
        settle();
        assertEquals("获取淘宝授权成功", ShadowToast.getTextOfLatestToast());
        // The reply is read from the stub server directly, so this proves the app uploaded the
        // session, not just that it showed the toast.
        String reply = post("/api/front/v1/user/getAccount", "", "13800000001").toString();
        assertTrue(reply, reply.contains("\"taobaoNick\":\"淘宝小店主\"") && reply.contains("\"taobaoUserId\":\"tb10086\""));
        clickText(home, "淘宝订单");
        assertTrue(AlibcTrade.lastPage instanceof AlibcMyOrdersPage);
    }

    @Test
    public void proxyActivityOpensThePageItsExtrasName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliSdkWebViewProxyActivity.class);
        // With pageType 2, pageValue "1" ends up as the status of the my-orders page.
        start(AliSdkWebViewProxyActivity.class, intent.putExtra("pageType", 2).putExtra("pageValue", "1"));
        assertEquals(1, ((AlibcMyOrdersPage) AlibcTrade.lastPage).status);
        // The same intent is reused; putExtra replaces both keys, so this start opens a URL page
        // instead of the orders page.
        start(AliSdkWebViewProxyActivity.class, intent.putExtra("pageType", 1).putExtra("pageValue", "https://s.taobao.example/p"));
        assertEquals("https://s.taobao.example/p", AlibcTrade.lastPage.getUrl());
    }
}
