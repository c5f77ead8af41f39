/*
 * As the signed-in user, sends a push payload and follows the screens it opens: HomeActivity and
 * then InvitationEventActivity. The 立即邀请 button leads to a page showing invite code TBB666, and
 * its share button sends ACTION_SEND text ending with that code.
 */
package com.norvilix.nicestore.mine;

import android.app.Activity;
import android.content.Intent;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.home.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InvitationEventActivityTest extends AppTest {

    @Test
    public void eventPushLeadsToTheInvitePageWhichSharesTheInviteNumber() throws Exception {
        login("13800000001");
        // follow() is called twice because the push opens home first and the event page after it.
        transmit("{'messageType':'0','pageType':202,'actType':8}");
        assertTrue(follow() instanceof HomeActivity);
        Activity event = follow();
        assertTrue(event instanceof InvitationEventActivity);
        clickText(event, "立即邀请");
        Activity invite = follow();
        assertTrue(texts(invite), texts(invite).contains("我的邀请码\nTBB666\n"));
        clickText(invite, "分享给好友");
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("注册时填写我的邀请码：TBB666"));
    }
}
