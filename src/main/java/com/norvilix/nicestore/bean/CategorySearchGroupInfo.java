/*
 * Reply whose data is the list of merchandise a search found.
 */
package com.norvilix.nicestore.bean;

import java.util.List;

/**
 * 搜索结果
 */
public class CategorySearchGroupInfo extends BaseInfo {
    private List<MerchandiseInfo> data;

    public List<MerchandiseInfo> getData() {
        return data;
    }
}
