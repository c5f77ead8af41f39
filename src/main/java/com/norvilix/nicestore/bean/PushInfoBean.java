/*
 * Push message with a title, text and creation time, plus the action it inherits from ActionInfo.
 */
package com.norvilix.nicestore.bean;

/**
 * 推送消息，也是一次页面跳转
 */
public class PushInfoBean extends ActionInfo {
    private String title;
    private String text;
    private long createTime;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public long getCreateTime() {
        return createTime;
    }
}
