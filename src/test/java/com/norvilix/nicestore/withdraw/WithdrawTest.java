/*
 * A Robolectric test of withdrawing from the balance on the user's page. Each submission's result
 * shows in a LoadingDialog that assertResult checks and dismisses, so the next submission's dialog
 * is checked fresh. The test server's balance is read after each step.
 */
package com.norvilix.nicestore.withdraw;

import android.app.Activity;
import android.app.Dialog;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.dialog.LoadingDialog;
import com.norvilix.nicestore.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WithdrawTest extends AppTest {

    @Test
    public void withdrawalsLowerTheBalanceAndOneOverItIsRefused() throws Exception {
        login("13800000001");
        HomeActivity home = start(HomeActivity.class);
        clickText(home, "我的");
        home.findViewById(R.id.withdrawMoney).performClick();
        Activity withdraw = follow();
        // A balance of 356.50 with five preset amounts and an option to take it all.
        assertTrue(texts(withdraw), texts(withdraw).contains("（余额：356.50元）\n30元\n50元\n100元\n200元\n300元\n全部提取\n"));

        clickText(withdraw, "30元");
        clickText(withdraw, "提交");
        assertResult("支付宝提现成功\n提现金额：30.00元\n提现成功，请到支付宝查收\n确定\n");
        // 356.50 - 30.00 = 326.50.
        assertEquals("326.50", server.balanceOf("13800000001"));

        clickText(withdraw, "300元");
        clickText(withdraw, "提交");
        // The 300 withdrawal shows a pending result instead of an immediate one; 326.50 - 300.00 =
        // 26.50.
        assertResult("支付宝提现成功\n\n提现申请已提交，预计1-3个工作日到账\n");
        assertEquals("26.50", server.balanceOf("13800000001"));

        // 300 is still selected and exceeds 26.50, so the submission is refused with a toast and
        // the balance stays.
        clickText(withdraw, "提交");
        assertEquals("余额不足，当前余额26.50元", ShadowToast.getTextOfLatestToast());
        assertEquals("26.50", server.balanceOf("13800000001"));

        // Later requests go to a path the test server answers with 404, and that status shows in
        // the toast.
        System.setProperty("nicestore.server", server.baseUrl() + "/down"); // the server errs
        clickText(withdraw, "提交");
        assertEquals("服务器繁忙，请稍后再试（404）", ShadowToast.getTextOfLatestToast());
        // The loading dialog must be closed after the failed request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Checks that the result is shown in a LoadingDialog, then dismisses it.
     */
    private static void assertResult(String shown) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
        assertEquals(shown, texts(dialog.getWindow().getDecorView()));
        dialog.dismiss();
    }
}
