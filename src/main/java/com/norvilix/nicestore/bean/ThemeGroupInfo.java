/*
 * Reply whose data is the list of merchandise in a theme.
 */
package com.norvilix.nicestore.bean;

import java.util.List;

/**
 * 主题下的商品
 */
public class ThemeGroupInfo extends BaseInfo {
    private List<MerchandiseInfo> data;

    public List<MerchandiseInfo> getData() {
        return data;
    }
}
