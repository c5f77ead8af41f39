/*
 * Reply whose data is a list of categories.
 */
package com.norvilix.nicestore.bean;

import java.util.List;

public class CategoryGroupInfo extends BaseInfo {
    private List<CategoryInfo> data;

    public List<CategoryInfo> getData() {
        return data;
    }
}
