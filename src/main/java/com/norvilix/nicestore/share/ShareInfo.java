/*
 * Carries a product's share data from the screen that builds it to ShareActivity as a Serializable
 * intent extra. Values are plain strings, shown as given. ShareActivity reads the share title,
 * both prices, the earning amount, tbkPwd and the images; the other fields are only set here.
 */
package com.norvilix.nicestore.share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享商品的信息
 */
public class ShareInfo implements Serializable {
    private String title;
    /**
     * First line of the share text; title holds the product title separately.
     */
    private String shareTitle;
    private String shopName;
    private String originalPrice;
    /**
     * Price after the coupon, shown after 【券后价】.
     */
    private String discountedPrice;
    private String rebate;
    /**
     * Shown as "分享赚" plus this value plus "元".
     */
    private String earnAmount;
    /**
     * Placed inside the copy hint on the last line of the share text.
     */
    private String tbkPwd;
    private String qrItemUrl;
    private boolean tmall;
    /**
     * Starts empty, so getImageUrls returns an empty list, not null, unless setImageUrls is given
     * null.
     */
    private List<String> imageUrls = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getEarnAmount() {
        return earnAmount;
    }

    public void setEarnAmount(String earnAmount) {
        this.earnAmount = earnAmount;
    }

    public String getTbkPwd() {
        return tbkPwd;
    }

    public void setTbkPwd(String tbkPwd) {
        this.tbkPwd = tbkPwd;
    }

    public void setQrItemUrl(String qrItemUrl) {
        this.qrItemUrl = qrItemUrl;
    }

    public void setTmall(boolean tmall) {
        this.tmall = tmall;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
