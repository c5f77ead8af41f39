/*
 * Covers registration. From the login screen, fill() enters a phone and a server-issued SMS code,
 * and the no-code link fills the official invite code TBB666. Registering then signs in, finishes
 * both screens and leaves the new account a balance of 0.00. An unknown invite code is refused,
 * and no account is created.
 */
package com.norvilix.nicestore.loginregister;

import android.app.Activity;
import android.widget.TextView;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppTest {

    /** Fills the form up to the invite code, with a code from the server. */
    static void fill(Activity register) {
        type(register, R.id.mobileInput, "13900000009");
        clickText(register, "获取验证码");
        // lastCode is read only after the click, because the click is what makes the server issue
        // the code.
        type(register, R.id.identifyCodeInput, StubServer.lastCode("13900000009"));
    }

    @Test
    public void registerWithTheOfficialInviteCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        clickText(login, "还没有账号？去注册");
        Activity register = follow();
        fill(register);
        clickText(register, "没有邀请码？");
        assertEquals("已填入官方邀请码", ShadowToast.getTextOfLatestToast());
        assertEquals("TBB666", ((TextView) register.findViewById(R.id.et_register_invitecode)).getText().toString());
        click(register, R.id.registerBtn);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing() && login.isFinishing());
        assertTrue(UserManager.getInstance().isLoggedIn());
        // balanceOf gives 0.00 for a new account and null when none exists, which the refusal case
        // below relies on.
        assertEquals("0.00", server.balanceOf("13900000009"));
    }

    @Test
    public void anUnknownInviteNumberIsRefused() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        fill(register);
        type(register, R.id.et_register_invitecode, "ZZZ999");
        click(register, R.id.registerBtn);
        // settle() lets the server's refusal arrive before the latest toast is read.
        settle();
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing() || UserManager.getInstance().isLoggedIn());
        assertNull(server.balanceOf("13900000009"));
    }
}
