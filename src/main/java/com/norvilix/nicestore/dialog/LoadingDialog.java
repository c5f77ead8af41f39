/*
 * Presents a withdrawal result in a title-less dialog from dialog_loading. Callers fill the title,
 * detail and message texts and choose which of the confirm and close buttons are visible. The
 * dialog is the click listener for both buttons, so either one just dismisses it.
 */
package com.norvilix.nicestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norvilix.nicestore.R;

/**
 * Withdrawal result: title, detail line, message and two closing buttons whose visibility the
 * caller sets.
 */
public class LoadingDialog extends Dialog implements View.OnClickListener {
    private final TextView titleText;
    private final TextView detailText;
    private final TextView messageText;
    private final View confirmButton;
    private final View closeButton;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        titleText = findViewById(R.id.tv_loading_title);
        detailText = findViewById(R.id.tv_loading_detail);
        messageText = findViewById(R.id.tv_loading_message);
        confirmButton = findViewById(R.id.btn_loading_confirm);
        confirmButton.setOnClickListener(this);
        closeButton = findViewById(R.id.btn_loading_close);
        closeButton.setOnClickListener(this);
    }

    /**
     * Overrides Dialog.setTitle to write into the layout's own title view, since the window title
     * bar was removed in the constructor.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setDetail(String detail) {
        detailText.setText(detail);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    /**
     * Changes only the confirm button; the close button keeps whatever visibility it already has.
     */
    public void setButtonVisibility(int confirmVisibility) {
        confirmButton.setVisibility(confirmVisibility);
    }

    /**
     * Each argument takes View.VISIBLE, INVISIBLE or GONE; for example, (GONE, VISIBLE) leaves
     * only the close button.
     */
    public void setButtonVisibility(int confirmVisibility, int closeVisibility) {
        confirmButton.setVisibility(confirmVisibility);
        closeButton.setVisibility(closeVisibility);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
