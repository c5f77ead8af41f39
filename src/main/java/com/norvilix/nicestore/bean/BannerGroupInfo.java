/*
 * Reply whose data is a list of banners, beside the shared code and msg.
 */
package com.norvilix.nicestore.bean;

import java.util.List;

public class BannerGroupInfo extends BaseInfo {
    private List<BannerInfo> data;

    public List<BannerInfo> getData() {
        return data;
    }
}
