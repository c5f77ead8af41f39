/*
 * Robolectric tests of the invite mission on the earning tab of HomeActivity. Each test signs in
 * one of the test phone numbers, or ends the session, then opens the tab by its label. It checks
 * the balance, the two withdrawal links, the WeChat binding dialog and the share intent, reading
 * started activities back one at a time with nextStarted.
 */
package com.norvilix.nicestore.mission;

import android.content.Intent;
import android.widget.TextView;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.dialog.WechatBindDialog;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.withdraw.WithdrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InviteMissionFragmentTest extends AppTest {

    @Test
    public void fastWithdrawalAndShareForAUserWithWechatBound() {
        login("13800000001");
        HomeActivity home = start(HomeActivity.class);
        clickText(home, "赚钱");
        // The balance only shows once loaded, so the test waits for its text before reading the
        // view.
        waitForText(home, "356.50");
        assertEquals("356.50", ((TextView) home.findViewById(R.id.tv_invite_mission_balance)).getText().toString());
        clickText(home, "快速提现");
        assertEquals(WithdrawActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The button and the text link must each start the withdrawal screen; each nextStarted
        // consumes one started intent.
        click(home, R.id.btn_invite_mission_withdraw);
        assertEquals(WithdrawActivity.class.getName(), nextStarted().getComponent().getClassName());

        clickText(home, "分享到微信邀请好友");
        // The share goes through a chooser, which carries the real ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("我在用好店省钱购物，领券再下单更便宜！\n注册时填写我的邀请码：TBB666", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fastButtonOpensTheWechatDialogUntilWechatIsBound() {
        // This account has no WeChat bound, so the fast withdrawal label opens the binding dialog
        // and starts nothing.
        login("13800000003");
        HomeActivity home = start(HomeActivity.class);
        clickText(home, "赚钱");
        waitForText(home, "添加微信，快速提现");
        clickText(home, "添加微信，快速提现");
        assertTrue(ShadowDialog.getLatestDialog() instanceof WechatBindDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void shareDoesNothingUntilTheUsersDataIsLoaded() {
        UserManager.getInstance().setToken("expired", 2); // the server has ended the session
        HomeActivity home = start(HomeActivity.class);
        clickText(home, "赚钱");
        clickText(home, "分享到微信邀请好友");
        // With the session ended the user's data never loads, so tapping share starts no activity.
        assertNull(nextStarted());
    }
}
