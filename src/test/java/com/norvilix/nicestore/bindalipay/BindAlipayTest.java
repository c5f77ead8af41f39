/*
 * Drives the Alipay binding screen and checks where it leads once binding succeeds. Every test
 * logs in as 13800000002, used here as a user without Alipay. After a successful bind, the screen
 * goes back to withdrawal when it was opened from the withdraw entry, and to home when it was
 * started directly. Input checks run in a fixed order: name, account, code. Codes come from
 * StubServer.lastCode, so "获取验证码" must be tapped before the code is typed.
 */
package com.norvilix.nicestore.bindalipay;

import android.app.Activity;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.withdraw.WithdrawActivity;
import com.norvilix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BindAlipayTest extends AppTest {

    /** Opens binding from the mine tab's withdraw entry of a user without Alipay. */
    private Activity openBinding() throws Exception {
        login("13800000002");
        HomeActivity home = start(HomeActivity.class);
        clickText(home, "我的");
        // Waiting for the user's name means the account reply has arrived, so the withdraw entry
        // sees that no Alipay account is bound and opens binding.
        waitForText(home, "小红");
        click(home, R.id.withdrawMoney);
        Activity bind = follow();
        // The trailing newline makes the phone number match a whole text view's text, not part of
        // a longer one.
        assertTrue(texts(bind).contains("13800000002\n"));
        return bind;
    }

    @Test
    public void bindingReturnsToWithdrawalWithTheAccount() throws Exception {
        Activity bind = openBinding();
        type(bind, R.id.nameInput, "王小红");
        type(bind, R.id.alipayInput, "xiaohong@example.com");
        clickText(bind, "获取验证码");
        type(bind, R.id.inviteCodeInput, StubServer.lastCode("13800000002"));
        clickText(bind, "绑定");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The screen finishes itself, and follow then starts the screen it asked for, which must
        // be the withdrawal screen.
        assertTrue(bind.isFinishing());
        Activity withdraw = follow();
        assertEquals(WithdrawActivity.class, withdraw.getClass());
        waitForText(withdraw, "xiaohong@example.com");
    }

    @Test
    public void badInputsAndAWrongCodeAreRefused() throws Exception {
        Activity bind = openBinding();
        clickText(bind, "绑定");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.nameInput, "王小红");
        // Each of these accounts, including the empty one, must get the same toast; the account is
        // the assertion message, so a failure names the account that got through.
        for (String account : new String[]{"", "xiaohong", "1380000000", "a@b"}) {
            type(bind, R.id.alipayInput, account);
            clickText(bind, "绑定");
            assertEquals(account, "请输入正确支付宝账号", ShadowToast.getTextOfLatestToast());
        }
        type(bind, R.id.alipayInput, "13800000002");
        clickText(bind, "绑定");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.inviteCodeInput, "123456");
        clickText(bind, "绑定");
        // A code typed before any code was requested is refused with this toast.
        assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());
        clickText(bind, "获取验证码");
        // Picks a code that is sure to be wrong: 654321 if the server's last code happens to be
        // 123456, and 123456 otherwise.
        type(bind, R.id.inviteCodeInput, "123456".equals(StubServer.lastCode("13800000002")) ? "654321" : "123456");
        clickText(bind, "绑定");
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the screen open so the user can try again.
        assertFalse(bind.isFinishing());
    }

    @Test
    public void bindingOpenedOutsideWithdrawalReturnsHome() throws Exception {
        login("13800000002");
        start(HomeActivity.class);
        Activity bind = start(BindAlipayActivity.class);
        type(bind, R.id.nameInput, "王小红");
        type(bind, R.id.alipayInput, "13800000002");
        clickText(bind, "获取验证码");
        type(bind, R.id.inviteCodeInput, StubServer.lastCode("13800000002"));
        clickText(bind, "绑定");
        // Opened directly rather than from withdrawal, a successful bind starts home and leaves
        // the binding screen unfinished.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void leavingBeforeTheReplyStillBindsAndOpensNothing() throws Exception {
        login("13800000002");
        start(HomeActivity.class);
        // The controller is kept so the activity can be destroyed while its request is still under
        // way.
        ActivityController<BindAlipayActivity> controller = Robolectric.buildActivity(BindAlipayActivity.class).setup();
        Activity bind = controller.get();
        type(bind, R.id.nameInput, "王小红");
        type(bind, R.id.alipayInput, "13800000002");
        clickText(bind, "获取验证码");
        type(bind, R.id.inviteCodeInput, StubServer.lastCode("13800000002"));
        // performClick is called without click's settle, so the reply is still pending when the
        // activity is destroyed on the next line.
        bind.findViewById(R.id.bindBtn).performClick();
        controller.pause().stop().destroy();
        settle();
        assertNull(nextStarted());
        // Nothing was started, yet the stub server holds the new account, so the request was sent
        // even though the screen was gone.
        assertEquals("13800000002", post("/api/front/v1/user/getAccount", "", "13800000002")
                .getAsJsonObject("data").get("alipayNo").getAsString());
    }
}
