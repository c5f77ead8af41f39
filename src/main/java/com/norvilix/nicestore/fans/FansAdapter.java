/*
 * Adapts a list of UserInfo.UserData to one row per user, showing phone, city, slash-formatted
 * creation time and fan count. setUsers swaps the contents and redraws the list, and each
 * FansViewHolder looks up its four text views once when it is created.
 */
package com.norvilix.nicestore.fans;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.bean.UserInfo;
import com.norvilix.nicestore.time.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansViewHolder> {
    private Context context;
    private List<UserInfo.UserData> users;

    public FansAdapter(Context context) {
        this.context = context;
        users = new ArrayList<>();
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * leave the rows alone until setUsers is called again; an empty list clears all rows.
     */
    public void setUsers(List<UserInfo.UserData> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public FansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_user_fans, parent, false);
        return new FansViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FansViewHolder holder, int position) {
        UserInfo.UserData user = users.get(position);
        // The nickname column is filled from getPhone, not from any nickname field.
        holder.nicknameView.setText(user.getPhone());
        holder.cityView.setText(user.getCity());
        // The raw creation time is passed to DateFormatter.formatSlashDate for display.
        holder.createTimeView.setText(DateFormatter.formatSlashDate(user.getCreateTime()));
        // The fan count is turned into text with String.valueOf before it is shown.
        holder.fansNumView.setText(String.valueOf(user.getFunsNum()));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class FansViewHolder extends RecyclerView.ViewHolder {
        public TextView nicknameView;
        public TextView cityView;
        public TextView createTimeView;
        public TextView fansNumView;

        public FansViewHolder(View root) {
            super(root);
            nicknameView = root.findViewById(R.id.fansNickname);
            cityView = root.findViewById(R.id.fansCity);
            createTimeView = root.findViewById(R.id.fansCreateTime);
            fansNumView = root.findViewById(R.id.fansNum);
        }
    }
}
