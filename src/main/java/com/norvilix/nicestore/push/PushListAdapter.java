/*
 * Binds PushInfoBean entries to item_push rows showing title, text and creation time. A tapped row
 * is routed through NicePushManager.routeAction with the context given at construction.
 * PushListActivity creates the adapter empty and replaces its list through setItems when the
 * server responds.
 */
package com.norvilix.nicestore.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.bean.PushInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PushListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PushInfoBean> items;
    /**
     * Both formatters are built once per adapter with Locale.US so digits stay ASCII, and every
     * bind reuses them.
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;

    public PushListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    }

    /**
     * Keeps the caller's list by reference and redraws every row; the list must be non-null
     * because getItemCount calls size() on it.
     */
    public void setItems(List<PushInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_push, viewGroup, false);
        return new PushViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PushViewHolder holder = (PushViewHolder) viewHolder;
        PushInfoBean item = items.get(position);

        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getText());

        // Messages from today show only the time, older ones the date
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // startOfToday is local midnight of the current day, recomputed on every bind. A
        // createTime of today at 09:05 is later and shows as 09:05; one from yesterday shows as
        // its yyyy-MM-dd date.
        long startOfToday = calendar.getTimeInMillis();
        if (item.getCreateTime() > startOfToday) {
            holder.timeView.setText(timeFormat.format(item.getCreateTime()));
        } else {
            holder.timeView.setText(dateFormat.format(item.getCreateTime()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each entry is itself the ActionInfo being routed, so its own page and action
                // types choose the target.
                NicePushManager.routeAction(context, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class PushViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descView;
        public TextView timeView;

        public PushViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_push_title);
            descView = itemView.findViewById(R.id.tv_item_push_desc);
            timeView = itemView.findViewById(R.id.tv_item_push_time);
        }
    }
}
