package com.norvilix.nicestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.norvilix.nicestore.R;

/**
 * Tells a phone without an account to register; the caller sets what the register button does.
 */
public class RegisterPromptDialog extends Dialog {
    private final View registerButton;

    public RegisterPromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_register_prompt);
        registerButton = findViewById(R.id.btn_register_prompt);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        registerButton.setOnClickListener(listener);
    }
}
