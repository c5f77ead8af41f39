/*
 * Starts from the home screen's category banner, opens a theme screen, checks that it lists only
 * that theme's goods, and then opens one item's detail. A second case starts the theme screen
 * directly with a theme id the stub server has no data for, and expects the server's error text as
 * a toast.
 */
package com.norvilix.nicestore.goodstheme;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.merchandisedetail.MerchandiseDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsThemeTest extends AppTest {

    @Test
    public void themeBannerListsTheThemesMerchandise() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        settle();
        ((RecyclerView) home.findViewById(R.id.categoryBannerList)).getChildAt(0).performClick();
        Activity theme = follow();
        waitForText(theme, "冰丝凉席三件套 可折叠");
        String shown = texts(theme);
        // The theme title must come first in the joined texts. A title from another category must
        // be absent, which shows the list is filtered by theme.
        assertTrue(shown, shown.startsWith("夏日清凉\n") && shown.contains("便携迷你小风扇 USB充电静音"));
        assertTrue(shown, !shown.contains("纯棉宽松短袖T恤女"));

        clickText(theme, "冰丝凉席三件套 可折叠");
        Activity detail = follow();
        assertTrue(detail instanceof MerchandiseDetailActivity);
        // Waiting for the image counter shows the detail data has been bound before the coupon
        // price is read.
        waitForText(detail, "1/2");
        assertTrue(texts(detail).contains("券后￥59"));
    }

    @Test
    public void unknownThemeShowsTheServersMessage() throws Exception {
        // A bare Activity is the context that GoodsThemeActivity.start launches from. follow()
        // then brings up the theme screen so its request runs.
        GoodsThemeActivity.start(start(Activity.class), "旧专题", "9999");
        follow();
        assertEquals("专题不存在", ShadowToast.getTextOfLatestToast());
    }
}
