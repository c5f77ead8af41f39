/*
 * Shows each WithdrawMoneyInfo as a radio button in the grid. Checked state lives in the shared
 * list, not in the views. A tap that ends checked rewrites every item's flag, rebinds the whole
 * list and tells the listener which option was chosen.
 */
package com.norvilix.nicestore.withdraw;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.bean.WithdrawMoneyInfo;

import java.util.List;

public class WithdrawMoneyAdapter extends RecyclerView.Adapter<WithdrawMoneyAdapter.MoneyViewHolder> {

    private Context context;
    private List<WithdrawMoneyInfo> moneyList;
    private OnMoneySelectListener listener;

    public WithdrawMoneyAdapter(Context context, List<WithdrawMoneyInfo> moneyList) {
        this.context = context;
        this.moneyList = moneyList;
    }

    @NonNull
    @Override
    public MoneyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_money, viewGroup, false);
        return new MoneyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoneyViewHolder moneyViewHolder, int position) {
        final WithdrawMoneyInfo moneyInfo = moneyList.get(position);

        moneyViewHolder.radioButton.setText(moneyInfo.getWithdrawMoneyString());
        // Checked state is read from the item on each bind, so recycled holders never carry over a
        // stale check.
        moneyViewHolder.radioButton.setChecked(moneyInfo.isChecked());

        moneyViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CompoundButton) v).isChecked();
                // Selection is applied only when the button ends checked and a listener has been
                // set.
                if(checked && listener != null) {
                    for(WithdrawMoneyInfo info: moneyList) {
                        // Matches by amount string, not by position: with a balance of exactly
                        // "300", tapping either 300 option checks both, while tapping "50" leaves
                        // only 50 checked.
                        info.setChecked(info.getWithdrawMoneyNum().equals(moneyInfo.getWithdrawMoneyNum()));
                    }
                    // A full rebind is needed so the previously checked button is redrawn
                    // unchecked.
                    notifyDataSetChanged();
                    listener.onSelect(moneyInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return moneyList.size();
    }

    public void setOnMoneySelectListener(OnMoneySelectListener listener) {
        this.listener = listener;
    }

    public static class MoneyViewHolder extends RecyclerView.ViewHolder{

        private final RadioButton radioButton;
        private final ImageView tipImage;

        public MoneyViewHolder(View view) {
            super(view);
            radioButton = view.findViewById(R.id.moneyNum);
            tipImage = view.findViewById(R.id.tipWithdraw);
        }
    }

    public interface OnMoneySelectListener {
        void onSelect(WithdrawMoneyInfo moneyInfo);
    }
}
