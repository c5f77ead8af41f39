/*
 * Robolectric tests of keyword search and of the clipboard prompt. SearchActivity refuses an empty
 * keyword, shows the no-result text, and opens a found product's detail page. HomeActivity shows a
 * ClipboardDialog with new clipboard text when it starts or resumes, not again for the same text.
 * The dialog's search button starts SearchActivity with the word in the keyword extra.
 */
package com.norvilix.nicestore.search;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.dialog.ClipboardDialog;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.merchandisedetail.MerchandiseDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTest {

    @Test
    public void searchesTheKeywordAndOpensAResult() {
        SearchActivity search = start(SearchActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.et_search_keyword);
        clickText(search, "搜索");
        // An empty keyword is refused with a toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        keyword.setText("不存在的商品");
        clickText(search, "搜索");
        waitForText(search, "没有找到相关商品");

        keyword.setText("简衣小铺");
        clickText(search, "搜索");
        waitForText(search, "高腰显瘦阔腿牛仔裤");
        assertTrue(texts(search).contains("纯棉宽松短袖T恤女"));
        // A shop name finds both of its products, and the no-result text from the search before is
        // gone.
        assertFalse(texts(search).contains("没有找到相关商品"));
        clickText(search, "高腰显瘦阔腿牛仔裤");
        assertEquals(MerchandiseDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Searches every shown dialog, not just the latest, and returns null when none is a
     * ClipboardDialog.
     */
    private static Dialog clipboardDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ClipboardDialog) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewClipboardWordLeadsToItsSearch() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip must be set before HomeActivity is set up so it is read on start.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "牛仔裤"));
        // The controller is kept so the test can pause and resume HomeActivity later.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        Dialog dialog = clipboardDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("牛仔裤"));
        clickText(dialog.getWindow().getDecorView(), "搜索");
        // Tapping search dismisses the dialog and starts the search for the clipboard word.
        assertFalse(dialog.isShowing());
        Intent next = nextStarted();
        assertEquals("牛仔裤", next.getStringExtra("keyword"));
        SearchActivity search = start(SearchActivity.class, next);
        waitForText(search, "高腰显瘦阔腿牛仔裤");

        home.pause().resume();
        settle();
        // Resuming with the same clipboard text must not show the dialog again.
        assertFalse(dialog.isShowing());
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "坚果"));
        home.pause().resume();
        settle();
        // A new clipboard word reuses the same dialog instance, now showing the new word.
        assertSame(dialog, clipboardDialog());
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("坚果"));
    }
}
