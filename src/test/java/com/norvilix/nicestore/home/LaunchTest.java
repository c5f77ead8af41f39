package com.norvilix.nicestore.home;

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
        assertTrue(texts(launcher), texts(launcher).contains("2秒 跳过"));
        clickText(launcher, "2秒 跳过");
        assertEquals(FirstGuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }
}
