/*
 * Robolectric tests of the push service: transmit hands a payload to it as a transmitted message.
 * The tests check a jump message that reaches the goods theme page through HomeActivity, and an
 * update message that starts nothing but makes HomeActivity show the update prompt. An empty
 * payload starts nothing either.
 */
package com.norvilix.nicestore.push;

import android.app.Activity;
import android.app.Dialog;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.goodstheme.GoodsThemeActivity;
import com.norvilix.nicestore.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NiceIntentServiceTest extends AppTest {

    @Test
    public void jumpMessageOpensHomeWhichRoutesItsTarget() throws Exception {
        // Page type 202 carries its target's name and favorites id as a JSON string inside
        // actValue.
        transmit("{'messageType':'0','pageType':202,'actType':1,'actValue':'{\"name\":\"夏日清凉\",\"favoritesId\":\"9001\"}'}");
        assertTrue(follow() instanceof HomeActivity);
        // HomeActivity, once followed, starts the theme page in turn, so the second follow reaches
        // it.
        Activity theme = follow();
        assertTrue(theme instanceof GoodsThemeActivity);
        waitForText(theme, "便携迷你小风扇 USB充电静音");
        assertTrue(texts(theme).startsWith("夏日清凉\n"));
    }

    @Test
    public void updateMessageSetsTheUpdatePromptAndEmptyPayloadDoesNothing() {
        transmit("");
        assertNull(nextStarted());
        transmit("{'messageType':'1'}");
        // Neither payload starts an activity; the update message only takes effect when
        // HomeActivity next starts.
        assertNull(nextStarted());
        start(HomeActivity.class);
        String shown = "";
        // Every shown dialog is searched, because the update prompt need not be the latest one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += texts(dialog.getWindow().getDecorView());
        }
        assertTrue(shown, shown.contains("发现新版本，请更新后使用"));
    }
}
