/*
 * Reply listing orders; unlike its sibling replies, its data can also be replaced through setData.
 */
package com.norvilix.nicestore.bean;

import java.util.List;

public class OrderGroupInfo extends BaseInfo {
    private List<OrderInfo> data;

    public List<OrderInfo> getData() {
        return data;
    }

    public void setData(List<OrderInfo> data) {
        this.data = data;
    }
}
