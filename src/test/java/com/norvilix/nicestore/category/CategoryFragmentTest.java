/*
 * Checks the home category pages against stub server data that the test extends before the app
 * starts. Ten copies of the first seeded item are added under category "2". The first page then
 * lists a page of 10, grows to 12 after one scroll to the end, and stays at 12 when nothing is
 * left to load. Tapping an item opens its detail with its numIid, and tapping a sub-category label
 * opens search with that label as keyword.
 */
package com.norvilix.nicestore.category;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.TabPagerAdapter;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.merchandisedetail.MerchandiseDetailActivity;
import com.norvilix.nicestore.search.SearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CategoryFragmentTest extends AppTest {

    @Test
    public void pagesListTheirCategoryAndPageOn() {
        // The seed data is changed before HomeActivity starts, so the app's first requests already
        // see the added items.
        JsonArray items = server.data().getAsJsonArray("merchandise");
        for (int i = 0; i < 10; i++) {
            JsonObject copy = items.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("categoryId", "2");
            copy.addProperty("numIid", 610000000000L + i);
            copy.addProperty("title", "女装样品" + i);
            items.add(copy);
        }
        HomeActivity home = start(HomeActivity.class);
        waitForText(home, "便携迷你小风扇 USB充电静音");
        TabPagerAdapter pages = (TabPagerAdapter) ((ViewPager) home.findViewById(R.id.homeViewPager)).getAdapter();
        RecyclerView first = (RecyclerView) pages.getItem(0).getView().findViewById(R.id.merchandiseList);
        // The first page's list holds exactly 2 items.
        assertEquals(2, first.getAdapter().getItemCount());
        clickText(home, "便携迷你小风扇 USB充电静音");
        Intent detail = nextStarted();
        assertEquals(MerchandiseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600000000001", detail.getStringExtra("numIid"));

        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        String shown = texts(pages.getItem(1).getView());
        // "T恤\n牛仔裤" checks that the two sub-category labels appear one after the other.
        assertTrue(shown, shown.contains("纯棉宽松短袖T恤女") && shown.contains("T恤\n牛仔裤"));
        RecyclerView women = (RecyclerView) pages.getItem(1).getView().findViewById(R.id.merchandiseList);
        assertEquals(10, women.getAdapter().getItemCount());
        women.scrollBy(0, 100000);
        settle();
        // Scrolling far past the end loads the next page, taking the list from 10 to 12 items.
        assertEquals(12, women.getAdapter().getItemCount());
        women.scrollBy(0, 100000);
        settle();
        // A second scroll to the end adds nothing, because all 12 items of the category are
        // already listed.
        assertEquals(12, women.getAdapter().getItemCount());

        clickText(pages.getItem(1).getView(), "T恤");
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("T恤", search.getStringExtra("keyword"));
    }
}
