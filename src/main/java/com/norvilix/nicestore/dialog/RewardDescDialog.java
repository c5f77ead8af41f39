/*
 * Shows the reward explanation from dialog_reward_desc in a title-less dialog whose OK button
 * dismisses it.
 */
package com.norvilix.nicestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.norvilix.nicestore.R;

/**
 * Explains the cash gift reward.
 */
public class RewardDescDialog extends Dialog {

    public RewardDescDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reward_desc);
        // With false, back presses and outside touches are ignored, leaving OK as the only way to
        // close it.
        setCancelable(cancelable);
        findViewById(R.id.btn_reward_desc_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
