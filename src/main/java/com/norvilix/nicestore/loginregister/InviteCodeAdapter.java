/*
 * Shows a list of InviteCodeData rows, each with a checkbox, avatar, name and formatted code,
 * whose checked state comes from each item's mIsChecked flag. Tapping a row calls selectItem so
 * that only that row is checked, then posts an InviteCodeEvent carrying the row's code on
 * EventBusHelper so that subscribers can take it up.
 */
package com.norvilix.nicestore.loginregister;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.bean.InviteCodeData;
import com.norvilix.nicestore.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取邀请码的Adapter
 */
public class InviteCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<InviteCodeData> items;

    public InviteCodeAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, so a caller that later edits its list
     * changes what the adapter shows. notifyDataSetChanged then rebinds every row.
     */
    public void setItems(List<InviteCodeData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_invite_code, parent, false);
        return new InviteCodeViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        InviteCodeViewHolder holder = (InviteCodeViewHolder) viewHolder;
        final InviteCodeData itemData = items.get(position);
        // The checkbox is reset from mIsChecked on each bind, so a recycled view never keeps the
        // checked state of the row it showed before.
        holder.checkBox.setChecked(itemData.mIsChecked);
        ImageLoader.load(context, holder.avatarView, itemData.avatar);
        holder.nameText.setText(itemData.name);
        // R.string.invite_code_code serves as the format pattern, with inviteNum as its argument.
        holder.codeText.setText(String.format(context.getString(R.string.invite_code_code), itemData.inviteNum));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(position);
                EventBusHelper.post(new InviteCodeEvent(itemData.inviteNum));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class InviteCodeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView codeText;
        public ImageView avatarView;
        public CheckBox checkBox;

        public InviteCodeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item_invite_code_username);
            codeText = itemView.findViewById(R.id.tv_item_invite_code_code);
            avatarView = itemView.findViewById(R.id.iv_item_invite_code_head);
            checkBox = itemView.findViewById(R.id.cb_item_invite_code);
        }
    }


    /**
     * Sets mIsChecked to true only for the index equal to position and to false for every other
     * item, then rebinds all rows. Example: with three items, selectItem(1) gives false, true,
     * false, while selectItem(-1) matches no index and clears all three.
     */
    public void selectItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).mIsChecked = true;
            } else {
                items.get(i).mIsChecked = false;
            }
        }
        notifyDataSetChanged();
    }

}
