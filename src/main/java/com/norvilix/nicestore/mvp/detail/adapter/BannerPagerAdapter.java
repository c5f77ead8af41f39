/*
 * PagerAdapter that shows one centre-cropped image per banner and loads each URL through
 * ImageLoader when its page is created. Pages map one to one onto the list: getRealPosition
 * returns the position unchanged and getCount equals getRealCount, which the detail screen uses
 * for its page label.
 */
package com.norvilix.nicestore.mvp.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情顶部轮播图
 */
public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<BannerInfo> banners = new ArrayList<>();

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list by reference; it must not be null, as getRealCount calls size on it.
     */
    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    public int getRealCount() {
        return banners.size();
    }

    public int getRealPosition(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return getRealCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(context, imageView, banners.get(position).getImageUrl());
        // The ImageView itself is the page key, so isViewFromObject compares by identity and
        // destroyItem removes that same view.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
