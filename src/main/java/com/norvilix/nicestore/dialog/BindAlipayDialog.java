/*
 * Builds a title-less dialog from dialog_bind_alipay. Its cancel button dismisses it, and its bind
 * button runs whatever listener the caller installs. The constructor wires only cancel, so
 * setOnBindClickListener supplies the bind action.
 */
package com.norvilix.nicestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.norvilix.nicestore.R;

/**
 * 提现前提示绑定支付宝
 */
public class BindAlipayDialog extends Dialog {

    public BindAlipayDialog(Context context) {
        super(context);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bind_alipay);
        findViewById(R.id.btn_bind_alipay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnBindClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_bind_alipay_bind).setOnClickListener(listener);
    }
}
