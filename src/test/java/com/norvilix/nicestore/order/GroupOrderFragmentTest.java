/*
 * Robolectric tests of the orders tab of HomeActivity. openOrders signs a user in and sets the
 * home field, which page, count and the tests read afterwards, so it must run first. The tests
 * page through the list, pull to refresh and filter to the user's own orders. They also claim cash
 * gifts and red packets, checking each dialog's texts and the server balance, and open an item
 * after Taobao sign-in. The Alibc stubs record pages and hold sign-in until completeLogin is
 * called.
 */
package com.norvilix.nicestore.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.bindalipay.BindAlipayActivity;
import com.norvilix.nicestore.dialog.BindAlipayDialog;
import com.norvilix.nicestore.dialog.ConsumeResultDialog;
import com.norvilix.nicestore.dialog.RewardDialog;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.webview.NiceStoreWebView;
import com.norvilix.nicestore.withdraw.WithdrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GroupOrderFragmentTest extends AppTest {
    /**
     * Matches one timestamp line, digits-digits-digits then hh:mm, so the assertions hold whatever
     * time the orders carry.
     */
    private static final String TIME = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n";

    /**
     * Set only by openOrders; page and count dereference it.
     */
    private HomeActivity home;

    private void openOrders(String phone) {
        login(phone);
        home = start(HomeActivity.class);
        clickText(home, "订单");
    }

    /** The tab's page: 0 全部, 1 已付款, 2 已结算, 3 失效订单. */
    private View page(int tab) {
        ViewPager pager = home.findViewById(R.id.orderViewPager);
        // Tab index follows the order in the javadoc above, so index 3 is the invalid-orders page.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private int count(int tab) {
        return ((XRecyclerView) page(tab).findViewById(R.id.orderList)).getAdapter().getItemCount();
    }

    /** The dialog shown last, of that type, with the texts it shows. */
    private static String dialog(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Type and visibility are checked together, so a dismissed dialog of the right type still
        // fails.
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        // The expected strings below end every shown text with a newline.
        return texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void tabsListTheOrdersAndPageOnRefreshAndFilterMine() throws Exception {
        openOrders("13800000001");
        // The texts are passed as the assertion message so a failure shows the whole screen.
        assertTrue(texts(home), texts(home).contains("全部\n已付款\n已结算\n失效订单\n"));
        assertEquals(10, count(0));
        // Two orders are expected on screen, the first with no estimated earnings and no gift
        // button, the second with the user's tag and the gift button.
        assertTrue(texts(page(0)), texts(page(0)).matches("只看我的订单\n\n" + TIME + "已付款\n新人专享 数据线三合一快充\n"
                + "所属店铺：清风数码旗舰店\n付款金额：9.9\n预估收益：￥0.0\n订单号：310000000006\n" + TIME + "已付款\n"
                + "便携迷你小风扇 USB充电静音\n所属店铺：清风数码旗舰店\n付款金额：29.9\n预估收益：￥5.98\n订单号：310000000001\n我的\n提取礼金\n"));

        XRecyclerView list = page(0).findViewById(R.id.orderList);
        UserManager.getInstance().setToken("expired", 2); // the server has ended the session
        // With the session ended, the load-more scroll brings nothing and the count stays at 10.
        list.scrollBy(0, 100000);
        settle();
        assertEquals(10, count(0));
        login("13800000001");
        // Scrolling back up a little and down again triggers load-more anew, which adds the one
        // order of the second page: 10 + 1 = 11.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        settle();
        assertEquals(11, count(0));
        list.scrollBy(0, 100000);
        settle();
        // The next load finds no more orders, shows the end toast and leaves 11.
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, count(0));
        list.scrollToPosition(0);
        settle();
        long now = SystemClock.uptimeMillis();
        // A downward drag from y 10 to y 400 over 300 ms at the top of the list is a
        // pull-to-refresh, which reloads only the first page, back to 10.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 50, 400, 0));
        settle();
        assertEquals(10, count(0));

        // The own-orders filter keeps 8 of the 10 and drops order 310000000006, which belongs to
        // someone else.
        page(0).findViewById(R.id.myOrderCheck).performClick();
        settle();
        assertEquals(8, count(0));
        assertFalse(texts(page(0)).contains("310000000006"));

        clickText(home, "失效订单");
        // (?s) lets the trailing .* run across newlines, so only the start of the page is fixed.
        assertTrue(texts(page(3)), texts(page(3)).matches("只看我的订单\n\n" + TIME + "已失效\n高腰显瘦阔腿牛仔裤\n(?s).*"));
        assertEquals(1, count(3));
    }

    @Test
    public void cashGiftAndRedPacketOfTheOrdersGoToTheBalance() throws Exception {
        openOrders("13800000001");
        clickText(page(0), "提取礼金");
        assertEquals("￥5.00\n礼金已存入余额，可在“我的”页面提现\n确定\n", dialog(ConsumeResultDialog.class));
        // The claimed 5.00 gift lands on the server balance: 356.50 + 5.00 = 361.50.
        assertEquals("361.50", server.balanceOf("13800000001"));
        // The claimed order now shows as already extracted instead of offering the gift.
        assertTrue(texts(page(0)), texts(page(0)).contains("订单号：310000000001\n我的\n已提取\n"));

        bindAlipay("13800000002");
        post("/api/front/v1/user/order/checkOwnOrder", "tradeId=390000000002&isZeroShop=3", "13800000002"); // 0-yuan buy
        openOrders("13800000002");
        // The zero-yuan order is the user's own, so the filter keeps it and its red packet button
        // visible.
        page(0).findViewById(R.id.myOrderCheck).performClick();
        settle();
        clickText(page(0), "领取红包");
        assertTrue(dialog(RewardDialog.class).contains("恭喜获得新人奖励红包\n89.0元\n开\n"));
        // The closed packet shows 89.0 and an open button; opening it replaces the button with
        // 89.00 and a withdraw button.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开");
        String opened = dialog(RewardDialog.class);
        assertTrue(opened, opened.contains("89.00元\n立即提现\n") && !opened.contains("开"));
        // The 89.00 red packet is on the balance, so it stood at 101.00 - 89.00 = 12.00 before.
        assertEquals("101.00", server.balanceOf("13800000002"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即提现");
        assertEquals(WithdrawActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusedGiftRedPacketWithoutAlipayAndNoOrders() throws Exception {
        openOrders("13800000002");
        clickText(home, "已结算");
        // This user has no settled orders, so that tab shows the empty text.
        assertTrue(texts(page(2)), texts(page(2)).contains("暂无订单"));
        // The gift is consumed on the server first, so the app's own claim is refused and shows
        // the failure dialog.
        post("/api/front/v1/user/crash/gift/consume", "tradeId=310000000004", "13800000002"); // on another device
        clickText(page(0), "提取礼金");
        assertEquals("礼金提取失败，请稍后重试\n确定\n", dialog(ConsumeResultDialog.class));
        clickText(page(0), "领取红包");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开");
        // This test never binds Alipay for the account, so withdrawing from the red packet asks to
        // bind it first.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即提现");
        assertTrue(dialog(BindAlipayDialog.class).contains("提现需要先绑定支付宝账户"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即绑定");
        assertEquals(BindAlipayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anOrderOpensItsItemAfterTaobaoSignInAndFaqOpensTheWebPage() throws Exception {
        openOrders("13800000001");
        clickText(page(0), "便携迷你小风扇 USB充电静音");
        // Without a Taobao session the first tap opens no page; the stub's showLogin only keeps
        // the callback pending.
        assertNull(AlibcTrade.lastPage);
        // Completing the pending sign-in stores the session, so the next tap opens the item's
        // coupon page.
        AlibcLogin.completeLogin(new Session());
        clickText(page(0), "便携迷你小风扇 USB充电静音");
        assertEquals("https://uland.shop.example/coupon?itemId=600000000001&pid=1", AlibcTrade.lastPage.getUrl());
        // The latest dialog must be closed once the page has opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        clickText(home, "常见问题");
        Intent faq = nextStarted();
        assertEquals(NiceStoreWebView.class.getName(), faq.getComponent().getClassName());
        // The FAQ opens the app's web view, which gets its address from the KEY_URL extra.
        assertEquals("https://h5.shop.example/orderFAQ", faq.getStringExtra("KEY_URL"));
    }
}
