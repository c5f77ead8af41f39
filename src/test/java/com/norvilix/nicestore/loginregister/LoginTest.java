/*
 * Exercises login by SMS code. Requesting a code locks the code button on the login and register
 * screens together for sixty seconds. A correct code signs in, finishes both screens and stores a
 * token that survives a fresh UserManager. An unknown phone gets a prompt to register. A malformed
 * phone, a missing code, a code typed before any request and a wrong code are each refused with
 * their own toast.
 */
package com.norvilix.nicestore.loginregister;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.dialog.RegisterPromptDialog;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void aGuestLogsInWithACodeFromTheMineTab() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        clickText(home, "我的");
        // For a guest the mine tab starts LoginActivity, which follow() returns.
        Activity login = follow();
        type(login, R.id.mobileInput, "13800000001");
        clickText(login, "获取验证码");
        assertEquals("短信已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        TextView button = login.findViewById(R.id.identifyingCodeBtn);
        assertFalse(button.isEnabled());
        // the one countdown also locks the register screen's button
        RegisterActivity register = start(RegisterActivity.class);
        TextView registerButton = register.findViewById(R.id.identifyingCodeBtn);
        assertFalse(registerButton.isEnabled());
        // The register button shows the remaining seconds as 5 followed by one digit, so it joins
        // the countdown already running instead of starting at 60.
        assertTrue(registerButton.getText().toString(), registerButton.getText().toString().matches("5\\ds"));
        // Idling the main looper sixty seconds runs the countdown out, which re-enables both
        // buttons and restores the login label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled() && registerButton.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        // StubServer.lastCode gives the code the server issued for this phone. It is typed into
        // the view whose id is inviteCodeInput.
        type(login, R.id.inviteCodeInput, StubServer.lastCode("13800000001"));
        click(login, R.id.loginBtn);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Success finishes the register screen opened meanwhile as well as the login screen.
        assertTrue(login.isFinishing() && register.isFinishing());
        String token = UserManager.getInstance().getToken();
        // Nulling the UserManager singleton through reflection forces a new instance. That
        // instance must read back the same token and logged-in state.
        Field instance = UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(token, UserManager.getInstance().getToken());
        assertTrue(UserManager.getInstance().isLoggedIn());
        clickText(home, "我的");
        // Signed in, the mine tab switches the pager to page 3 and shows the user's invite code.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.contentViewPager)).getCurrentItem());
        waitForText(home, "邀请码：TBB666");
    }

    @Test
    public void anUnknownPhoneIsSentToRegister() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.mobileInput, "13900000009");
        clickText(login, "获取验证码");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a phone with no account, the code request shows RegisterPromptDialog instead of
        // sending a code. 去注册 dismisses it and opens RegisterActivity.
        assertTrue(dialog instanceof RegisterPromptDialog && dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), "去注册");
        assertFalse(dialog.isShowing());
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void badInputsAndAWrongCodeAreRefused() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Ten digits fail the phone check, so no code is issued for that number.
        type(login, R.id.mobileInput, "1380000000");
        clickText(login, "获取验证码");
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.lastCode("1380000000"));
        type(login, R.id.mobileInput, "13800000003");
        // A login with an empty code field is refused before any request.
        click(login, R.id.loginBtn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // No code has been requested for this phone yet, so a typed code is refused with a prompt
        // to request one again.
        type(login, R.id.inviteCodeInput, "123456");
        click(login, R.id.loginBtn);
        assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());

        clickText(login, "获取验证码");
        // Picks a code that always differs from the issued one: 654321 if the server issued
        // 123456, else 123456.
        type(login, R.id.inviteCodeInput, "123456".equals(StubServer.lastCode("13800000003")) ? "654321" : "123456");
        click(login, R.id.loginBtn);
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the server refuses the code, the screen stays open and nobody is signed in.
        assertFalse(login.isFinishing() || UserManager.getInstance().isLoggedIn());
    }
}
