/*
 * Reply whose data is a list of push messages.
 */
package com.norvilix.nicestore.bean;

import java.util.List;

public class PushListInfo extends BaseInfo {
    private List<PushInfoBean> data;

    public List<PushInfoBean> getData() {
        return data;
    }
}
