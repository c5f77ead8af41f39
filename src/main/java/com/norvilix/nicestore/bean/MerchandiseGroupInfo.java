/*
 * Reply whose data is a list of merchandise.
 */
package com.norvilix.nicestore.bean;

import java.util.List;

public class MerchandiseGroupInfo extends BaseInfo {
    private List<MerchandiseInfo> data;

    public List<MerchandiseInfo> getData() {
        return data;
    }
}
