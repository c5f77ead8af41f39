/*
 * One category on the home page: its name, image and banners, plus a string id and a numeric cid.
 */
package com.norvilix.nicestore.bean;

import java.util.List;

/**
 * 首页分类
 */
public class CategoryInfo {
    private String id;
    /**
     * Numeric id, separate from the string id; it is 0 when absent from the reply.
     */
    private long cid;
    private String name;
    private String imageUrl;
    /**
     * May be null; CategoryFragment only shows the banner row for a non-empty list.
     */
    private List<BannerInfo> sysBanners;

    public String getId() {
        return id;
    }

    public long getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<BannerInfo> getSysBanners() {
        return sysBanners;
    }
}
