/*
 * Writes plain text to the system clipboard and reads back the text of its first item.
 */
package com.norvilix.nicestore.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.norvilix.nicestore.base.App;

public class ClipboardUtils {
    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Stored as plain text labelled "text", replacing the current clip.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The clipboard's text, or null. */
    public static String getText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // Null when the clipboard is empty or its first item has no text; later items are never
        // read.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }
}
