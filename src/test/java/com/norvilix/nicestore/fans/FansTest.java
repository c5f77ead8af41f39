/*
 * Checks the fans list's paging, pull-to-refresh and empty view against the stub server. It
 * registers 29 extra fans with invite code TBB666 through the server's register API. It then loads
 * a first page of 30, fails one load-more against an erring path, and loads the 31st fan on retry.
 * A pull-down refresh goes back to one page of 30, and a user with no fans sees the empty text.
 */
package com.norvilix.nicestore.fans;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.stubserver.StubServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FansTest extends AppTest {

    @Test
    public void fansPageOnRefreshAndShowTheEmptyView() throws Exception {
        // i runs from 10 to 38, so 29 phones from 13700000010 to 13700000038 are registered.
        for (int i = 10; i < 39; i++) {
            register("137000000" + i, "TBB666"); // 2 + 29 fans: one more than a page
        }
        login("13800000001");
        Activity fans = start(FansActivity.class);
        XRecyclerView list = fans.findViewById(R.id.recyclerView);
        assertEquals(30, list.getAdapter().getItemCount());
        assertTrue(texts(fans), texts(fans).contains("用户\n地区\n加入时间\n粉丝数量\n13800000002\n上海\n"));

        // The property is changed after the screen opened, and the next request goes to the erring
        // path, so the load-more fails and the list keeps its 30 items.
        System.setProperty("nicestore.server", server.baseUrl() + "/down"); // the server errs
        list.scrollBy(0, 100000);
        settle();
        assertEquals(30, list.getAdapter().getItemCount());
        System.setProperty("nicestore.server", server.baseUrl());
        // Scrolling up a little, then down to the end, triggers load-more again now that the real
        // base URL is back.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        settle();
        assertEquals(31, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        settle();
        long now = SystemClock.uptimeMillis();
        // A drag from y=10 down to y=400 within 300 ms is a pull-down; the refresh reloads the
        // first page only, dropping the count from 31 back to 30.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 50, 400, 0));
        settle();
        assertEquals(30, list.getAdapter().getItemCount());
        assertTrue(texts(fans), !texts(fans).contains("暂无粉丝"));

        login("13800000003");
        // User 13800000003 has no fans, so the list shows the empty text.
        fans = start(FansActivity.class);
        assertTrue(texts(fans), texts(fans).contains("暂无粉丝"));
    }

    /** Registers a user with the invite number at the stub server, as the register screen does. */
    private void register(String phone, String inviteNum) throws Exception {
        JsonObject code = post("/api/admin/v1/account/sendVerificationCode", "phone=" + phone + "&type=1", null)
                .getAsJsonObject("data");
        post("/api/admin/v1/account/register", "phone=" + phone + "&inviteNum=" + inviteNum
                + "&verificationCode=" + StubServer.lastCode(phone) + "&verificationId=" + code.get("id").getAsString()
                + "&verificationKey=" + code.get("verificationKey").getAsString(), null);
    }
}
