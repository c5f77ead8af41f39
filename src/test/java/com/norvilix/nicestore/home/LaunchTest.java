/*
 * Covers the launcher's two-second countdown. On a first run, skipping or letting the countdown
 * end opens the first-run guide, and the guide's button opens home. On a later run the countdown
 * ticks from 2 to 1 and then opens HomeActivity. Every path is checked to start one screen and no
 * more.
 */
package com.norvilix.nicestore.home;

import android.content.Intent;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.guide.FirstGuideActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    @Test
    public void firstRunSkipOpensTheGuideOnly() throws Exception {
        LauncherActivity launcher = start(LauncherActivity.class);
        // The countdown label starts at 2 seconds.
        assertTrue(texts(launcher), texts(launcher).contains("2秒 跳过"));
        clickText(launcher, "2秒 跳过");
        Intent guide = nextStarted();
        assertEquals(FirstGuideActivity.class.getName(), guide.getComponent().getClassName());
        // Settling after a skip must start no second screen from the countdown.
        settle();
        assertNull(nextStarted());

        // The guide is started with the exact intent the launcher sent, so any extras it carries
        // reach it.
        FirstGuideActivity guideScreen = start(FirstGuideActivity.class, guide);
        clickText(guideScreen, "立即体验");
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void countdownEndOpensTheGuideOnceThenHome() throws Exception {
        start(LauncherActivity.class);
        // As the second case shows, each settle() moves the countdown one step (2 to 1, then to
        // the end), so two are needed before the guide starts.
        settle();
        settle();
        assertEquals(FirstGuideActivity.class.getName(), nextStarted().getComponent().getClassName());

        // This second launch is no longer a first run, so the countdown ends in HomeActivity
        // instead of the guide.
        LauncherActivity launcher = start(LauncherActivity.class);
        assertTrue(texts(launcher), texts(launcher).contains("2秒 跳过"));
        settle();
        assertTrue(texts(launcher), texts(launcher).contains("1秒 跳过"));
        assertNull(nextStarted());
        settle();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // One more settle proves the finished countdown starts home only once.
        settle();
        assertNull(nextStarted());
    }
}
