/*
 * One cart entry, filled locally through setters; it has no getters.
 */
package com.norvilix.nicestore.bean;

/**
 * 淘宝购物车中的一件商品
 */
public class MyAliCartInfo {
    private String shop;
    private String title;
    private String img;

    public void setShop(String shop) {
        this.shop = shop;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
