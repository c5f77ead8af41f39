/*
 * Shows MerchandiseInfo as item_merchandise rows with a picture, a title and a price, and forwards
 * a row's tap to the ItemCallback's onMerchandiseClick. setData either replaces the rows, as for a
 * first page, or appends to them, as for later pages. No tap is forwarded while no callback is
 * set.
 */
package com.norvilix.nicestore.mvp.item.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.mvp.feed.listener.ItemCallback;
import com.norvilix.nicestore.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Merchandise rows of the category pages and the search results; a tap goes to onMerchandiseClick.
 */
public class MerchandiseAdapter extends RecyclerView.Adapter<MerchandiseAdapter.MerchandiseHolder> {
    private Context context;
    private List<MerchandiseInfo> merchandises = new ArrayList<>();
    private ItemCallback itemCallback;

    public MerchandiseAdapter(Context context) {
        this.context = context;
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * With refresh true the list is cleared first; with false the page is appended. A null page
     * still redraws, so refresh true with null empties the list, while refresh false with null
     * leaves the rows unchanged.
     */
    public void setData(List<MerchandiseInfo> data, boolean refresh) {
        if (refresh) merchandises.clear();
        if (data != null) merchandises.addAll(data);
        // notifyDataSetChanged rebinds every row, even when only one page was appended.
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public MerchandiseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MerchandiseHolder(LayoutInflater.from(context).inflate(R.layout.item_merchandise, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MerchandiseHolder holder, int position) {
        final MerchandiseInfo info = merchandises.get(position);
        holder.titleView.setText(info.getTitle());
        // The price is the value of getZkFinalPrice as it stands, with the yuan sign in front and
        // no formatting, so a price of 19.9 shows as ¥19.9.
        holder.priceView.setText("¥" + info.getZkFinalPrice());
        ImageLoader.load(context, holder.pictureView, info.getPictUrl());
        // The listener is replaced on each bind and captures the final info, so a recycled holder
        // reports the merchandise it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCallback != null) itemCallback.onMerchandiseClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return merchandises.size();
    }

    static class MerchandiseHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        TextView titleView;
        TextView priceView;

        MerchandiseHolder(View root) {
            super(root);
            pictureView = root.findViewById(R.id.iv_merchandise_pic);
            titleView = root.findViewById(R.id.tv_merchandise_title);
            priceView = root.findViewById(R.id.tv_merchandise_price);
        }
    }
}
