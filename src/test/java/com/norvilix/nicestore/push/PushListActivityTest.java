/*
 * Robolectric tests of the message list and of NicePushManager.routeAction. route parses a JSON
 * message into a PushInfoBean and routes it from an activity. Depending on pageType the message
 * opens the app's web view, whose address is read from the KEY_URL extra, a Baichuan page recorded
 * by the AlibcTrade stub, or the browser. Some web view addresses get the platform and the user's
 * token appended.
 */
package com.norvilix.nicestore.push;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.ConfigManager;
import com.norvilix.nicestore.bean.PushInfoBean;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.user.UserManager;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PushListActivityTest extends AppTest {

    private static void route(Activity activity, String json) {
        NicePushManager.routeAction(activity, PushInfoBean.fromJson(json, PushInfoBean.class));
    }

    private static String urlOf(Intent intent) {
        return intent.getStringExtra("KEY_URL");
    }

    @Test
    public void listShowsTheUsersMessagesAndATapOpensTheH5PageWithTheToken() throws Exception {
        login("13800000001");
        HomeActivity home = start(HomeActivity.class);
        clickText(home, "我的");
        clickText(home, "我的消息");
        Activity list = follow();
        waitForText(list, "您的提现已到账");
        // Messages from the last day show hh:mm and older ones their yyyy-MM-dd date; 30 * 3600000
        // ms is 30 hours, so the date checked is always a past day.
        String older = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() - 30 * 3600000L);
        assertTrue(texts(list), texts(list).matches("(?s).*夏日清凉季开启\n\\d\\d:\\d\\d\n.*您的提现已到账\n" + older + "\n.*"));
        RecyclerView rows = list.findViewById(R.id.rv_push);
        // Tapping the second row opens its H5 page with the platform and the current token
        // appended.
        rows.getChildAt(1).performClick();
        assertEquals("https://shop-h5.example/wallet?platForm=Android&token=" + UserManager.getInstance().getToken(),
                urlOf(nextStarted()));
    }

    @Test
    public void routeActionByPageType() {
        login("13800000001");
        ConfigManager.getInstance().load();
        Activity list = start(PushListActivity.class);
        route(list, "{pageType:200,actValue:'https://other.example/a?'}");
        // A plain actValue address only gets the platform appended, here right after the trailing
        // question mark, with no token.
        assertEquals("https://other.example/a?platForm=Android", urlOf(nextStarted()));
        // actType 8 without an address opens the invite page, and that one does carry the token.
        route(list, "{pageType:200,actType:8}");
        assertEquals("https://shop-h5.example/invite?platForm=Android&token=" + UserManager.getInstance().getToken(),
                urlOf(nextStarted()));
        route(list, "{pageType:201,actValue:'https://s.taobao.example/x'}");
        // Type 201 opens through Baichuan; the stub only records the page, so its URL is read from
        // there.
        assertEquals("https://s.taobao.example/x", AlibcTrade.lastPage.getUrl());
        route(list, "{pageType:203,actValue:'https://www.example.com/'}");
        Intent browser = nextStarted();
        // Type 203 leaves the app with an ACTION_VIEW intent for the address.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/", browser.getDataString());
    }

    @Test
    public void serverDownShowsTheEmptyList() {
        // With the test server stopped the list load fails and the empty view is shown instead.
        server.stop();
        Activity list = start(PushListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ly_push_empty).getVisibility());
    }
}
