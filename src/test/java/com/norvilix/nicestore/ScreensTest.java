/*
 * Logs in as a seeded user, switches through the home tabs, then opens every activity the app's
 * manifest declares and every dialog class listed here. The test fails if any screen throws while
 * it is set up, or if any dialog is not showing after it is shown. Every activity gets the same
 * intent, carrying all the extras listed below, so a screen that reads one of these keys finds a
 * value. Dialogs are built on the home activity and dismissed after each check, so only one is
 * open at a time.
 */
package com.norvilix.nicestore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.norvilix.nicestore.dialog.BindAlipayDialog;
import com.norvilix.nicestore.dialog.BuyConfirmDialog;
import com.norvilix.nicestore.dialog.ClipboardDialog;
import com.norvilix.nicestore.dialog.ConsumeResultDialog;
import com.norvilix.nicestore.dialog.LoadingDialog;
import com.norvilix.nicestore.dialog.RegisterPromptDialog;
import com.norvilix.nicestore.dialog.RewardDescDialog;
import com.norvilix.nicestore.dialog.RewardDialog;
import com.norvilix.nicestore.dialog.WechatBindDialog;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.share.ShareInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Every screen of the manifest and every dialog opens with the app's resources (logged in). */
public class ScreensTest extends AppTest {

    @Test
    public void everyScreenAndDialogOpens() throws Exception {
        login("13800000001");
        HomeActivity home = start(HomeActivity.class);
        // Each tab is tapped through clickText, which settles after the tap, so every tab's
        // fragment is created and its first requests are sent.
        for (String tab : new String[]{"赚钱", "订单", "我的"}) {
            clickText(home, tab);
        }
        // The order number comes from the stub server's seed data; waiting for it makes sure the
        // order tab's reply has reached the screen before other activities are opened.
        waitForText(home, "订单号：310000000001");

        // GET_ACTIVITIES fills in the activities that the manifest declares for the app's own
        // package, so any screen later added to the manifest is covered without changing this
        // test.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES)
                .activities;
        for (ActivityInfo info : activities) {
            // asSubclass throws ClassCastException for a manifest entry that is not an Activity,
            // so such an entry fails the test instead of being skipped.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("numIid", "600000000001").putExtra("name", "夏日清凉").putExtra("favoritesId", "9001")
                    .putExtra("KEY_URL", "https://shop-h5.example/sign").putExtra("pageValue", "600000000001")
                    .putExtra("inviteCode", "TBB666").putExtra("shareInfo", new ShareInfo());
            // start runs setup and then settles, so each screen's requests are answered before the
            // next screen opens.
            start(type, intent);
        }

        // RewardDialog is built twice, with and without the boolean argument, so both constructors
        // are exercised.
        Dialog[] dialogs = {new BindAlipayDialog(home), new BuyConfirmDialog(home, true), new ClipboardDialog(home),
                new ConsumeResultDialog(home), new LoadingDialog(home), new RegisterPromptDialog(home),
                new RewardDescDialog(home, true), new RewardDialog(home), new RewardDialog(home, false),
                new WechatBindDialog(home)};
        for (Dialog dialog : dialogs) {
            dialog.show();
            settle();
            // The dialog's simple class name is the assertion message, so a failure names the
            // dialog that did not show.
            assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing());
            dialog.dismiss();
        }
    }
}
