/*
 * Shows PropertyInfo entries as item_all_type rows, each with a name and an image loaded through
 * ImageLoader. setData replaces the whole list and redraws it. A row's tap passes the entry bound
 * to it to the ItemCallback's onPropertyClick; nothing happens while no callback is set.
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
import com.norvilix.nicestore.bean.PropertyInfo;
import com.norvilix.nicestore.mvp.feed.listener.ItemCallback;
import com.norvilix.nicestore.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The "all types" grid (and a property page's entry row); a tap goes to onPropertyClick.
 */
public class AllTypeAdapter extends RecyclerView.Adapter<AllTypeAdapter.TypeHolder> {
    private Context context;
    /**
     * The adapter owns this list: setData copies the caller's entries into it, so later changes to
     * the caller's list are not seen until setData runs again.
     */
    private List<PropertyInfo> properties = new ArrayList<>();
    private ItemCallback itemCallback;

    public AllTypeAdapter(Context context) {
        this.context = context;
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * data must not be null, because addAll would throw. Unlike MerchandiseAdapter there is no
     * append mode; every call replaces all rows.
     */
    public void setData(List<PropertyInfo> data) {
        properties.clear();
        properties.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeHolder(LayoutInflater.from(context).inflate(R.layout.item_all_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        final PropertyInfo info = properties.get(position);
        holder.nameView.setText(info.getName());
        ImageLoader.load(context, holder.imageView, info.getImageUrl());
        // A new listener is set on each bind, capturing the final info, so a recycled holder
        // reports its current entry rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemCallback is read at click time, so a callback set after the rows were bound
                // still receives taps.
                if (itemCallback != null) itemCallback.onPropertyClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return properties.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;

        TypeHolder(View root) {
            super(root);
            imageView = root.findViewById(R.id.iv_type_image);
            nameView = root.findViewById(R.id.tv_type_name);
        }
    }
}
