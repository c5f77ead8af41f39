/*
 * Banner item: an image URL plus the click target it inherits from ActionInfo.
 */
package com.norvilix.nicestore.bean;

/**
 * 广告位，点击时按 ActionInfo 跳转
 */
public class BannerInfo extends ActionInfo {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
