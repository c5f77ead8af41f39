/*
 * Shows an order's cash-gift result in a title-less dialog from dialog_consume_result, with an OK
 * button that dismisses it. The two setMessage overloads decide whether the amount line appears.
 */
package com.norvilix.nicestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norvilix.nicestore.R;

/**
 * Result of taking out an order's cash gift: the amount with its description, or a message alone.
 */
public class ConsumeResultDialog extends Dialog {
    private final TextView amountText;
    private final TextView messageText;

    public ConsumeResultDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_consume_result);
        amountText = findViewById(R.id.tv_consume_result_amount);
        messageText = findViewById(R.id.tv_consume_result_message);
        findViewById(R.id.btn_consume_result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Makes the amount line visible and prefixes the yuan sign, so "5.00" displays as ￥5.00; use
     * this form when there is an amount.
     */
    public void setMessage(String amount, String message) {
        amountText.setVisibility(View.VISIBLE);
        amountText.setText("￥" + amount);
        messageText.setText(message);
    }

    /**
     * Hides the amount line with GONE so it takes no space, which also undoes an earlier
     * two-argument call.
     */
    public void setMessage(String message) {
        amountText.setVisibility(View.GONE);
        messageText.setText(message);
    }
}
