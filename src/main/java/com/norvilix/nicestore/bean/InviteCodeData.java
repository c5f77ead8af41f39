/*
 * Suggested invite code, with a local checked flag for the list.
 */
package com.norvilix.nicestore.bean;

/**
 * 推荐的邀请码
 */
public class InviteCodeData {
    public String name;
    public String avatar;
    public String inviteNum;
    public boolean mIsChecked;// 列表中是否选中，本地状态
}
