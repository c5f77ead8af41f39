/*
 * Entry in the full category list: a name, an image and a locally set page index.
 */
package com.norvilix.nicestore.bean;

/**
 * 经营入口（全部分类中的一项）
 */
public class PropertyInfo {
    private String name;
    private String imageUrl;
    /**
     * 0 until setCurrentIndex is called, because it never comes from the reply.
     */
    private int currentIndex;// 对应首页的页码，本地设置

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
