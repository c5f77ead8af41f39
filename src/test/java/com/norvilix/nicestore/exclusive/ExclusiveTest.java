/*
 * Covers the newcomer 0-yuan offer from list to payment and its red packet.
 * AlibcTrade.completeTrade stands in for the SDK's payment result, and the reward dialog that
 * follows is waited for with dialogShowing. A newcomer without Alipay is sent to binding when
 * withdrawing the red packet, while one with Alipay goes straight to withdrawal. An order id the
 * server does not know gets a toast. Order 390000000002 for 13800000001 shows no reward dialog,
 * and the test checks that user's balance at the stub server afterward.
 */
package com.norvilix.nicestore.exclusive;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ali.auth.third.core.model.Session;
import com.google.gson.Gson;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.bindalipay.BindAlipayActivity;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.loginregister.LoginActivity;
import com.norvilix.nicestore.withdraw.WithdrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExclusiveTest extends AppTest {
    /**
     * Push payload that offerSendsAGuestToLogin transmits while no user is logged in.
     */
    private static final String OFFER_PUSH = "{\"messageType\":\"0\",\"pageType\":202,\"actType\":9}";

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The latest dialog once it shows the text, settling up to about five seconds for it. */
    private static View dialogShowing(String text) {
        // Stops as soon as the latest dialog shows the text; otherwise it settles up to six times,
        // about a second each, before asserting.
        for (int i = 0; i < 6 && (ShadowDialog.getLatestDialog() == null || !texts(dialog()).contains(text)); i++) {
            settle();
        }
        assertTrue(texts(dialog()), texts(dialog()).contains(text));
        return dialog();
    }

    /** Pays for the order at the trade page, then opens the red packet of the reward dialog. */
    private static void payAndOpenRedPacket(String orderId) {
        // Hands the trade page's pay result for this order id to the app, which then shows the
        // reward dialog that the next line waits for.
        AlibcTrade.completeTrade(new AlibcTradeResult(AlibcResultType.TYPEPAY, orderId));
        clickText(dialogShowing("恭喜获得新人奖励红包"), "开");
    }

    @Test
    public void newUserBuysFromTheOfferListAndGetsTheRedPacket() throws Exception {
        login("13800000002");
        HomeActivity home = start(HomeActivity.class);
        ((RecyclerView) home.findViewById(R.id.categoryBannerList)).getChildAt(1).performClick(); // 新人0元购
        Activity list = follow();
        waitForText(list, "新人专享 手工红糖姜茶");
        // (?s) lets .* span the newlines between texts; the countdown must show 27 or 28 hours.
        assertTrue(texts(list), texts(list).matches("(?s).*新人0元购，距结束还剩\n剩余 2[78]:\\d\\d:\\d\\d\n.*"));
        assertTrue(texts(list), texts(list).contains("新人专享 数据线三合一快充\n￥6.9\n￥9.9\n"));
        clickText(list, "新人专享 数据线三合一快充");
        Activity detail = follow();
        waitForText(detail, "￥6.9");
        assertTrue(texts(detail), texts(detail).matches("(?s).*\n剩余时间：2[78]:\\d\\d:\\d\\d\n.*"));

        // The first tap only asks for a Taobao login; completeLogin finishes it, and the second
        // tap opens the coupon page.
        clickText(detail, "领券购买");
        AlibcLogin.completeLogin(new Session());
        clickText(detail, "领券购买");
        // The coupon URL carries the item id 600000000006 that was tapped and pid=2.
        assertEquals("https://uland.shop.example/coupon?itemId=600000000006&pid=2", AlibcTrade.lastPage.getUrl());
        payAndOpenRedPacket("390000000001");
        clickText(dialogShowing("6.90元"), "立即提现");
        // User 13800000002 has no Alipay account here, so withdrawing offers binding first.
        clickText(dialog(), "立即绑定");
        assertEquals(BindAlipayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void boughtFlagAsksFirstAndAnExpiredNewcomerGetsNoRedPacket() throws Exception {
        login("13800000001");
        ExclusiveMercDetailActivity.start(start(HomeActivity.class), "600000000007", null);
        Activity detail = follow();
        waitForText(detail, "￥4.8");
        AlibcLogin.completeLogin(new Session());
        clickText(detail, "领券购买");
        // This item's detail asks for confirmation before buying for this user; tapping "继续购买"
        // goes on to the trade page.
        clickText(dialog(), "继续购买");

        // An order id unknown to the stub server is refused with a toast.
        AlibcTrade.completeTrade(new AlibcTradeResult(AlibcResultType.TYPEPAY, "399999999999"));
        settle();
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        AlibcTrade.completeTrade(new AlibcTradeResult(AlibcResultType.TYPEPAY, "390000000002"));
        settle();
        // No reward dialog is showing after the known order is paid.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("356.50", server.balanceOf("13800000001"));
    }

    @Test
    public void newUserWithAlipayWithdrawsTheRedPacket() throws Exception {
        // Alipay is bound at the stub server before login, so the app sees the account and
        // withdrawing goes straight to the withdrawal screen.
        bindAlipay("13800000002");
        login("13800000002");
        ExclusiveMercDetailActivity.start(start(HomeActivity.class), "600000000006", null);
        Activity detail = follow();
        waitForText(detail, "￥6.9");
        AlibcLogin.completeLogin(new Session());
        clickText(detail, "领券购买");
        payAndOpenRedPacket("390000000001");
        clickText(dialogShowing("6.90元"), "立即提现");
        assertEquals(WithdrawActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offerSendsAGuestToLogin() throws Exception {
        // No login comes first, so the offer is opened by a guest; follow opens the screen the
        // push started, and that screen then starts login.
        transmit(OFFER_PUSH);
        follow();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anItemWithACouponButNoPriceOpensItsDetail() throws Exception {
        login("13800000002");
        // The item has coupon fields but no price; the detail screen still opens and shows the
        // coupon's remaining count.
        MerchandiseInfo item = new Gson().fromJson("{\"couponInfo\":\"满9元减3元\",\"couponRemainCount\":\"320\","
                + "\"tkRate\":\"50.00\"}", MerchandiseInfo.class);
        ExclusiveMercDetailActivity.start(start(HomeActivity.class), "600000000006", item);
        Activity detail = follow();
        assertTrue(texts(detail), texts(detail).contains("剩余320张"));
    }
}
