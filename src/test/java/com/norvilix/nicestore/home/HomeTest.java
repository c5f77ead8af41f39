/*
 * Checks the home screen. Server categories become tabs after one fixed tab, with a
 * CategoryFragment first and PropertyFragment pages that load only when first shown. A failed
 * category request shows a no-data view whose retry rebuilds the tabs. For a guest, the account
 * tabs and the message icon lead to login until a LoginEvent arrives. A future popupTimestamp in
 * the config brings up the reward dialog. Cases share the stub server through the inherited server
 * field and the signed-in state through login().
 */
package com.norvilix.nicestore.home;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.base.TabPagerAdapter;
import com.norvilix.nicestore.category.CategoryFragment;
import com.norvilix.nicestore.dialog.RewardDialog;
import com.norvilix.nicestore.dialog.WechatBindDialog;
import com.norvilix.nicestore.event.LoginEvent;
import com.norvilix.nicestore.loginregister.LoginActivity;
import com.norvilix.nicestore.property.PropertyFragment;
import com.norvilix.nicestore.push.PushListActivity;
import com.norvilix.nicestore.search.SearchActivity;
import com.norvilix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    /**
     * Reads titles straight off the TabLayout, in tab order, so they can be compared with a list.
     * A layout with no tabs gives an empty list.
     */
    private static List<String> tabTitles(HomeActivity home) {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    @Test
    public void categoriesBecomeTabsAndTheGridJumpsToOne() {
        HomeActivity home = start(HomeActivity.class);
        waitForText(home, "便携迷你小风扇 USB充电静音");
        // Four titles: one leading tab, then one tab per category.
        assertEquals(Arrays.asList("精选", "女装", "美食", "数码"), tabTitles(home));
        ViewPager pager = (ViewPager) home.findViewById(R.id.homeViewPager);
        TabPagerAdapter pages = (TabPagerAdapter) pager.getAdapter();
        // Page 0 is the CategoryFragment, and pages 1 to 3 are PropertyFragments, one page per
        // tab.
        assertEquals(CategoryFragment.class, pages.getItem(0).getClass());
        for (int i = 1; i < 4; i++) {
            assertEquals(PropertyFragment.class, pages.getItem(i).getClass());
        }
        // a page loads its data only when it is first shown
        View food = pages.getItem(2).getView();
        // Page 2 is the food tab. It has not been shown yet, so none of its items are present.
        assertFalse(texts(food).contains("坚果每日混合装 30包"));

        // Picking a name in the all-categories grid must move the pager to that tab's index (美食 is
        // the third title, index 2) and hide the grid again.
        click(home, R.id.typeMore);
        clickText(home.findViewById(R.id.allTypeList), "美食");
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, home.findViewById(R.id.allTypeLayout).getVisibility());
        // settle() lets the page's first-show load finish. Splitting on newlines makes contains()
        // match whole lines, so the item title and a line reading exactly 坚果 must both appear.
        settle();
        List<String> shown = Arrays.asList(texts(food).split("\n"));
        assertTrue(shown.toString(), shown.contains("坚果每日混合装 30包") && shown.contains("坚果"));
    }

    @Test
    public void noCategoriesShowTheNoDataViewAndItsRetry() {
        // With the server stopped, the category request fails, so no tabs exist and the no-data
        // text is shown.
        server.stop();
        HomeActivity home = start(HomeActivity.class);
        waitForText(home, "暂无数据，点击刷新");
        assertEquals(0, tabTitles(home).size());

        // The new server can bind a different port. Its base URL is set in the nicestore.server
        // property before the retry click, and the retry must then build all four tabs and hide
        // the no-data view.
        server = StubServer.start(0);
        System.setProperty("nicestore.server", server.baseUrl());
        clickText(home, "暂无数据，点击刷新");
        waitForText(home, "便携迷你小风扇 USB充电静音");
        assertEquals(4, tabTitles(home).size());
        assertFalse(texts(home).contains("暂无数据，点击刷新"));
    }

    @Test
    public void entriesSendAGuestToLogin() {
        HomeActivity home = start(HomeActivity.class);
        ViewPager content = (ViewPager) home.findViewById(R.id.contentViewPager);
        // For a guest, each of these dock tabs starts LoginActivity. The content pager stays on
        // page 0 and the home radio button stays checked.
        for (String tab : new String[]{"赚钱", "订单", "我的"}) {
            clickText(home, tab);
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals(0, content.getCurrentItem());
            assertTrue(((RadioButton) home.findViewById(R.id.home_dockbar)).isChecked());
        }
        // The message icon needs login, while the top search bar opens SearchActivity for anyone.
        click(home, R.id.search_news);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home, R.id.topSearchLayout);
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());

        // login() alone does not update the open screen. The test posts LoginEvent and settles,
        // after which the order tab switches the pager to page 2 and starts nothing.
        login("13800000001");
        EventBusHelper.post(new LoginEvent());
        settle();
        clickText(home, "订单");
        assertEquals(2, content.getCurrentItem());
        assertNull(nextStarted());
        click(home, R.id.search_news);
        assertEquals(PushListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void redAmountPopupShowsWhileItsDeadlineLastsAndOpensWechatBind() {
        // Puts the popup deadline 600000 ms (ten minutes) after now, so it has not passed when
        // home loads the config.
        server.data().getAsJsonObject("config").addProperty("popupTimestamp",
                String.valueOf(System.currentTimeMillis() + 600000));
        HomeActivity home = start(HomeActivity.class);
        waitForText(home, "便携迷你小风扇 USB充电静音");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof RewardDialog);
        // The reward dialog's text must include the amount 20.
        assertTrue(texts(popup.getWindow().getDecorView()).contains("20"));
        // Clicking 开 must make WechatBindDialog the latest dialog.
        clickText(popup.getWindow().getDecorView(), "开");
        assertTrue(ShadowDialog.getLatestDialog() instanceof WechatBindDialog);
    }
}
