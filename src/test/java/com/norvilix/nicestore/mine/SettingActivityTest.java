/*
 * Walks the settings screen, reached from the mine tab as a signed-in user. It checks the bound
 * status, the profile screen, and feedback, which refuses empty text and finishes after sending.
 * It also checks cache clearing and logout, which clears UserManager and removes the profile row.
 * Logging in again from settings must finish both the login and settings screens.
 */
package com.norvilix.nicestore.mine;

import android.app.Activity;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.loginregister.LoginActivity;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends AppTest {

    @Test
    public void profileFeedbackClearCacheLogoutAndLoginAgain() throws Exception {
        login("13800000001");
        HomeActivity home = start(HomeActivity.class);
        clickText(home, "我的");
        click(home, R.id.mineSetting);
        Activity settings = follow();
        assertTrue(texts(settings), texts(settings).contains("已绑定\n"));

        clickText(settings, "个人资料");
        // The profile screen lists the nickname, the phone label and the number on consecutive
        // lines.
        assertTrue(texts(follow()).contains("小明\n手机号\n13800000001\n"));

        clickText(settings, "意见反馈");
        Activity feedback = follow();
        clickText(feedback, "提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feedback_content, "希望多上些数码券");
        clickText(feedback, "提交");
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        clickText(settings, "清除缓存");
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        // Logout shows a toast, clears UserManager, and removes the profile row from the settings
        // screen, which stays open.
        clickText(settings, "退出登录");
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(texts(settings), texts(settings).contains("个人资料"));

        // On the logged-out settings screen, 登录 starts LoginActivity.
        clickText(settings, "登录");
        Activity login = follow();
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.mobileInput, "13800000001");
        clickText(login, "获取验证码");
        type(login, R.id.inviteCodeInput, StubServer.lastCode("13800000001"));
        click(login, R.id.loginBtn);
        assertTrue(UserManager.getInstance().isLoggedIn());
        // Login success finishes the settings screen as well as the login screen.
        assertTrue(login.isFinishing() && settings.isFinishing());
    }
}
