/*
 * Shows clipboard text in a title-less dialog from dialog_clipboard. Both the close and search
 * buttons run caller-supplied listeners, so neither closes the dialog unless its listener calls
 * dismiss.
 */
package com.norvilix.nicestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norvilix.nicestore.R;

/**
 * Shows the word found on the clipboard with a search and a close button.
 */
public class ClipboardDialog extends Dialog {
    /**
     * Looked up once in the constructor, after setContentView, so setClipboardText works any time
     * after construction.
     */
    private final TextView clipboardTextView;

    public ClipboardDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clipboard);
        clipboardTextView = findViewById(R.id.tv_clipboard_text);
    }

    public void setClipboardText(String text) {
        clipboardTextView.setText(text);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_clipboard_close).setOnClickListener(listener);
    }

    public void setOnSearchClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_clipboard_search).setOnClickListener(listener);
    }
}
