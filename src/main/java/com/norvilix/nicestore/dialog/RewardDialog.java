/*
 * Shows a new-user red packet in two states: unopened, with the title and open button, and opened,
 * with the amount and withdraw button. Callers switch between them through the visibility setters
 * and supply the open and withdraw actions. The close button is wired to dismiss.
 */
package com.norvilix.nicestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norvilix.nicestore.R;

/**
 * 新人奖励红包：未拆时显示标题和“开”，拆开后显示金额和提现按钮
 */
public class RewardDialog extends Dialog {
    private final TextView amountText;

    public RewardDialog(Context context) {
        // Defaults to showing the open button.
        this(context, true);
    }

    public RewardDialog(Context context, boolean showButtons) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reward);
        amountText = findViewById(R.id.tv_reward_amount);
        findViewById(R.id.btn_reward_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Starts in the unopened state, with withdraw hidden until setWithdrawVisibility reveals
        // it.
        setWithdrawVisibility(View.GONE);
        // With showButtons false, the open button is hidden as well, while the title and close
        // button stay.
        if (!showButtons) {
            findViewById(R.id.btn_reward_open).setVisibility(View.GONE);
        }
    }

    public void setAmount(String amount) {
        // Appends 元 to a non-empty amount, so "8.8" shows as 8.8元; null or empty clears the text.
        amountText.setText(TextUtils.isEmpty(amount) ? "" : amount + "元");
    }

    /**
     * The title and open button share one visibility, so GONE here plus VISIBLE on withdraw
     * switches to the opened state.
     */
    public void setOpenVisibility(int visibility) {
        findViewById(R.id.tv_reward_title).setVisibility(visibility);
        findViewById(R.id.btn_reward_open).setVisibility(visibility);
    }

    public void setWithdrawVisibility(int visibility) {
        findViewById(R.id.btn_reward_withdraw).setVisibility(visibility);
    }

    public void setCloseVisibility(int visibility) {
        findViewById(R.id.btn_reward_close).setVisibility(visibility);
    }

    public void setOnOpenClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_reward_open).setOnClickListener(listener);
    }

    public void setOnWithdrawClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_reward_withdraw).setOnClickListener(listener);
    }
}
