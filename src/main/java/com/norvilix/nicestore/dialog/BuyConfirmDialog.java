/*
 * Builds a title-less confirmation dialog from dialog_buy_confirm. Its cancel button dismisses it,
 * and its OK button runs the caller's listener.
 */
package com.norvilix.nicestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.norvilix.nicestore.R;

/**
 * 已领过0元购商品后再次购买前的确认
 */
public class BuyConfirmDialog extends Dialog {

    public BuyConfirmDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_buy_confirm);
        // With false, the back key and outside touches no longer close it, so cancel or the
        // caller's OK listener is the way out.
        setCancelable(cancelable);
        findViewById(R.id.btn_buy_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_buy_confirm_ok).setOnClickListener(listener);
    }
}
