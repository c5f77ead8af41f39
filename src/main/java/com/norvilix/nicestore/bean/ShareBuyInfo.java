/*
 * Reply whose data is a single MerchandiseInfo.
 */
package com.norvilix.nicestore.bean;

/**
 * 领券购买：data 带 couponClickUrl、tbkPwd、qrItemUrl
 */
public class ShareBuyInfo extends BaseInfo {
    private MerchandiseInfo data;

    public MerchandiseInfo getData() {
        return data;
    }
}
