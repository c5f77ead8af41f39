/*
 * Feeds banner images into a RecyclerView from a list that setData replaces wholesale. Each row
 * loads its image through ImageLoader and reports taps to the optional ItemCallback.
 */
package com.norvilix.nicestore.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.mvp.feed.listener.ItemCallback;
import com.norvilix.nicestore.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon banners (home's floating icons, a category page's banner row); a tap goes to onBannerClick.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {
    private Context context;
    /**
     * The adapter's own list; setData clears and refills it rather than keeping the caller's list.
     */
    private List<BannerInfo> banners = new ArrayList<>();
    private ItemCallback itemCallback;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * Replaces every row and redraws; data must not be null, since addAll would throw.
     */
    public void setData(List<BannerInfo> data) {
        banners.clear();
        banners.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(context).inflate(R.layout.item_icon_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        // Final so the click listener below can capture this row's item; a fresh listener on each
        // bind keeps recycled views from reporting an old banner.
        final BannerInfo info = banners.get(position);
        ImageLoader.load(context, holder.imageView, info.getImageUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped until setItemCallback has been called.
                if (itemCallback != null) itemCallback.onBannerClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    /**
     * Keeps the image view that is found once per inflated row.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        BannerHolder(View root) {
            super(root);
            imageView = root.findViewById(R.id.iv_icon_banner);
        }
    }
}
