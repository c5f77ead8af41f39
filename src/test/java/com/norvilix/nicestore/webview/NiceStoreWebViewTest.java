/*
 * A Robolectric test of NiceStoreWebView: the back button steps back through the page history
 * while there is one, and finishes the activity once there is none.
 */
package com.norvilix.nicestore.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NiceStoreWebViewTest extends AppTest {

    @Test
    public void opensItsUrlAndBackWalksThePageHistory() throws Exception {
        // start launches the page from a bare activity; follow opens the activity it started.
        NiceStoreWebView.start(start(Activity.class), "https://shop-h5.example/help");
        NiceStoreWebView page = (NiceStoreWebView) follow();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://shop-h5.example/help", web.getUrl());
        // Robolectric's WebView does not navigate, so two history entries are pushed by hand to
        // stand for a followed link.
        shadowOf(web).pushEntryToHistory("https://shop-h5.example/help");
        shadowOf(web).pushEntryToHistory("https://shop-h5.example/help/2"); // a link followed
        page.findViewById(R.id.topBack).performClick();
        // Back with history goes to the previous page and keeps the activity open.
        assertEquals("https://shop-h5.example/help", web.getUrl());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.topBack).performClick();
        // With no earlier page left, back finishes the activity.
        assertTrue(page.isFinishing());
    }
}
