/*
 * One item with its coupon, read from replies and Serializable so it can travel in an Intent.
 * Prices, rates, coupon times and the remaining coupon count are kept as strings exactly as the
 * server sends them, while volume, userType and couponTotalCount are ints. Every field a subclass
 * or new field adds must also be serializable, or putting the item in an Intent fails.
 */
package com.norvilix.nicestore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品（含优惠券信息），可放进 Intent 传递
 */
public class MerchandiseInfo implements Serializable {
    private long numIid;// 商品id
    private String title;
    private String pictUrl;
    private List<String> smallImages;
    /**
     * The wap field beside it holds a second price string; neither is parsed here.
     */
    private String zkFinalPrice;// 折后价
    private String zkFinalPriceWap;
    private int volume;// 30天销量
    private int userType;// 0 淘宝 1 天猫
    /**
     * Kept as text; any arithmetic on it must parse it first.
     */
    private String tkRate;// 佣金比例（%）
    private String commissionRate;
    private String couponInfo;// 如 "满20元减10元"
    /**
     * Start and end stay raw strings; no date parsing happens here.
     */
    private String couponStartTime;
    private String couponEndTime;
    /**
     * Total is an int but the remaining count is a string, so comparing the two needs a parse.
     */
    private int couponTotalCount;
    private String couponRemainCount;
    /**
     * This field, tbkPwd and qrItemUrl come with the ShareBuyInfo reply.
     */
    private String couponClickUrl;
    private String tbkPwd;// 淘口令
    private String qrItemUrl;

    public long getNumIid() {
        return numIid;
    }

    public String getTitle() {
        return title;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public List<String> getSmallImages() {
        return smallImages;
    }

    public String getZkFinalPrice() {
        return zkFinalPrice;
    }

    public String getZkFinalPriceWap() {
        return zkFinalPriceWap;
    }

    public int getVolume() {
        return volume;
    }

    public int getUserType() {
        return userType;
    }

    public String getTkRate() {
        return tkRate;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public int getCouponTotalCount() {
        return couponTotalCount;
    }

    public String getCouponRemainCount() {
        return couponRemainCount;
    }

    public String getCouponClickUrl() {
        return couponClickUrl;
    }

    public String getTbkPwd() {
        return tbkPwd;
    }

    public String getQrItemUrl() {
        return qrItemUrl;
    }
}
