/*
 * Signs in as a seeded user, opens the mine tab on home, and checks the profile figures, copying
 * the invite code and the screen each entry starts. The second case uses a user without Alipay:
 * withdraw goes to binding with a flag, and the member level opens a web page whose URL carries
 * the token. The controller field lets a started intent be delivered back to the same
 * HomeActivity.
 */
package com.norvilix.nicestore.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.bindalipay.BindAlipayActivity;
import com.norvilix.nicestore.fans.FansActivity;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.income.IncomeActivity;
import com.norvilix.nicestore.mine.cart.CartCouponActivity;
import com.norvilix.nicestore.push.PushListActivity;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.ClipboardUtils;
import com.norvilix.nicestore.webview.NiceStoreWebView;
import com.norvilix.nicestore.withdraw.WithdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MineFragmentTest extends AppTest {

    /**
     * Set by openMine so a test can call newIntent on the running home screen.
     */
    private ActivityController<HomeActivity> controller;

    /**
     * login() runs before setup so the home screen is built signed in. settle() lets its loads
     * finish before the mine tab is clicked.
     */
    private HomeActivity openMine(String phone) {
        login(phone);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        clickText(controller.get(), "我的");
        return controller.get();
    }

    /** Clicks the view and returns the screen it started. */
    private static Intent open(Activity home, int id) {
        home.findViewById(id).performClick();
        Intent next = nextStarted();
        assertNull(nextStarted());
        return next;
    }

    private static void assertOpens(Class<?> screen, Activity home, int id) {
        assertEquals(screen.getName(), open(home, id).getComponent().getClassName());
    }

    @Test
    public void showsTheUserAndOpensEachEntry() {
        HomeActivity home = openMine("13800000001");
        waitForText(home, "小明");
        String shown = null;
        // Scans all fragments and keeps the text of the MineFragment's view.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            shown = fragment instanceof MineFragment ? texts(fragment.getView()) : shown;
        }
        for (String text : new String[]{"小明", "邀请码：TBB666", "356.50", "128.6", "6.3", "215.4"}) {
            // Each value must end a line, so a figure that only ends a longer line does not pass.
            assertTrue(shown, shown.contains(text + "\n"));
        }
        clickText(home, "复制");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("TBB666", ClipboardUtils.getText(home));

        assertOpens(IncomeActivity.class, home, R.id.moneyBg);
        assertOpens(WithdrawActivity.class, home, R.id.withdrawMoney);
        assertOpens(PushListActivity.class, home, R.id.messageOption);
        assertOpens(FansActivity.class, home, R.id.fansOption);
        assertOpens(SettingActivity.class, home, R.id.mineSetting);
        // Delivering the invite entry's intent back to home with newIntent must switch the content
        // pager to page 1.
        controller.newIntent(open(home, R.id.inviteOption));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.contentViewPager)).getCurrentItem());
        // the cart needs the Taobao sign-in first
        assertNull(open(home, R.id.cartOption));
        // Once an Alibc session exists, the same cart entry opens CartCouponActivity.
        AlibcLogin.completeLogin(new Session());
        assertOpens(CartCouponActivity.class, home, R.id.cartOption);
    }

    @Test
    public void withoutAlipayWithdrawalAsksForBindingAndAPlainMemberCanUpgrade() {
        HomeActivity home = openMine("13800000002");
        waitForText(home, "小红");
        // 小红 has no Alipay account bound, so withdraw opens BindAlipayActivity instead of
        // WithdrawActivity.
        Intent bind = open(home, R.id.withdrawMoney);
        assertEquals(BindAlipayActivity.class.getName(), bind.getComponent().getClassName());
        // The binding intent carries need2Withdraw set to true.
        assertTrue(bind.getBooleanExtra("need2Withdraw", false));
        Intent upgrade = open(home, R.id.userLevel);
        assertEquals(NiceStoreWebView.class.getName(), upgrade.getComponent().getClassName());
        // The upgrade page is the member URL with platForm=Android and the current token appended,
        // passed in the KEY_URL extra.
        assertEquals("https://shop-h5.example/memberApply?platForm=Android&token=" + UserManager.getInstance().getToken(),
                upgrade.getStringExtra("KEY_URL"));
    }
}
