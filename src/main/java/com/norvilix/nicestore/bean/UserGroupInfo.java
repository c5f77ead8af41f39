/*
 * Reply whose data is a list of UserData entries.
 */
package com.norvilix.nicestore.bean;

import java.util.List;

/**
 * 粉丝列表
 */
public class UserGroupInfo extends BaseInfo {
    private List<UserInfo.UserData> data;

    public List<UserInfo.UserData> getData() {
        return data;
    }
}
