/*
 * RecyclerView adapter that shows a vertical run of image URLs, with one full-width ImageView per
 * row. MerchandiseDetailActivity feeds it through setImages once the detail-image request returns,
 * and onBindViewHolder hands each URL to ImageLoader.
 */
package com.norvilix.nicestore.merchandisedetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvilix.nicestore.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情图片列表
 */
public class DetailImageAdapter extends RecyclerView.Adapter<DetailImageAdapter.ImageHolder> {
    private Context context;
    private List<String> images = new ArrayList<>();

    public DetailImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list by reference and redraws every row; the list must not be null, since
     * getItemCount calls size on it.
     */
    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Full width with wrap-content height, and adjustViewBounds lets the loaded picture's
        // aspect ratio set the row height instead of a fixed size.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ImageLoader.load(context, (ImageView) holder.itemView, images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView view) {
            super(view);
        }
    }
}
