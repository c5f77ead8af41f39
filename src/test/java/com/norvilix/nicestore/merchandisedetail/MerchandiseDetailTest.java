/*
 * Opens a merchandise detail by item id through MerchandiseDetailActivity.start and checks its
 * texts and image count. Buying waits for an Alibc sign-in and then opens the coupon page through
 * AlibcTrade. Sharing needs an app login and builds share text that travels with all images. An
 * unknown id toasts the server's message.
 */
package com.norvilix.nicestore.merchandisedetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.loginregister.LoginActivity;
import com.norvilix.nicestore.share.ShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MerchandiseDetailTest extends AppTest {

    /**
     * A bare Activity is the launching context. The null and push arguments are passed as they
     * are, and follow() returns the started detail screen.
     */
    private Activity openItem(String numIid) throws Exception {
        MerchandiseDetailActivity.start(start(Activity.class), numIid, null, "push");
        return follow();
    }

    @Test
    public void detailShowsTheItemAndBuyNeedsTaobaoSignIn() throws Exception {
        Activity detail = openItem("600000000001");
        // The 1/3 counter matches the three images in the list adapter checked below, so waiting
        // for it ensures the detail is bound.
        waitForText(detail, "1/3");
        String shown = texts(detail);
        for (String text : new String[]{"券后￥19.9", "原价￥29.9", "月售12034", "天猫 便携迷你小风扇 USB充电静音", "清风数码旗舰店"}) {
            assertTrue(shown, shown.contains(text));
        }
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.merchandiseDetailImageList)).getAdapter().getItemCount());

        clickText(detail, "领券购买");
        // Without a Taobao session the first tap opens no trade page, so lastPage stays null.
        assertNull(AlibcTrade.lastPage);
        // Completing the Alibc login with an empty Session gives the screen its success callback,
        // which it reports by toast.
        AlibcLogin.completeLogin(new Session());
        settle();
        assertEquals("获取淘宝授权成功", ShadowToast.getTextOfLatestToast());
        clickText(detail, "领券购买");
        // With a session, the tap opens the coupon URL built from the item id and pid 0.
        assertEquals("https://uland.shop.example/coupon?itemId=600000000001&pid=0", AlibcTrade.lastPage.getUrl());
    }

    @Test
    public void shareOpensLoginForAGuestElseTheShareScreen() throws Exception {
        Activity detail = openItem("600000000001");
        waitForText(detail, "分享赚3.98元");
        // For a guest, the share button starts LoginActivity instead of sharing.
        clickText(detail, "分享赚3.98元");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login("13800000001");
        clickText(detail, "分享赚3.98元");
        Activity share = follow();
        assertEquals(ShareActivity.class, share.getClass());
        String shown = texts(share);
        // The share text gives the title, then the original and after-coupon prices to two
        // decimals, then a copy prompt.
        assertTrue(shown, shown.contains("便携迷你小风扇 USB充电静音\n【原价】￥29.90\n【券后价】￥19.90\n复制这条信息￥"));
        assertEquals(3, ((RecyclerView) share.findViewById(R.id.shareImageList)).getAdapter().getItemCount());
        clickText(share, "分享图文");
        // The share button starts a chooser. Its wrapped EXTRA_INTENT must carry text taken from
        // the screen and all three images as EXTRA_STREAM.
        Intent sent = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shown, shown.contains(sent.getStringExtra(Intent.EXTRA_TEXT)));
        assertEquals(3, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void unknownItemShowsTheServersMessage() throws Exception {
        // The server rejects this id, and its message is shown as a toast.
        openItem("600000000099");
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
    }
}
