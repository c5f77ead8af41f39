/*
 * Carries a navigation instruction: actType picks how to act, pageType picks which in-app page to
 * open, and actValue is the value that page or action uses, with messageType and the entrance
 * string alongside. The class only stores these values. The constants give the known codes that
 * callers compare against the fields, and nothing here checks that a field holds one of them.
 */
package com.norvilix.nicestore.bean;

/**
 * 页面跳转信息
 */

public class ActionInfo extends BaseInfo {
    public static final int CODE_ACT_TYPE_1 = 1;// 跳转新页面
    public static final int CODE_ACT_TYPE_2 = 2;// 跳转至外部浏览器
    public static final int CODE_ACT_TYPE_3 = 3;// 拨打电话
    public static final int CODE_ACT_TYPE_4 = 4;// 微信复制
    public static final int CODE_ACT_TYPE_5 = 5;// 跳转至指定网页
    public static final int CODE_ACT_TYPE_6 = 6;// 签到赚钱
    public static final int CODE_ACT_TYPE_8 = 8;// 关闭当前页,返回首页
    public static final int CODE_ACT_TYPE_9 = 9;// 跳转至淘宝客首页
    public static final int CODE_ACT_TYPE_10 = 10;// 跳转至首页

    /**
     * messageType is a String, so these codes must be compared with equals rather than ==, and a
     * null messageType matches neither.
     */
    public static final String  CODE_MSG_TYPE_0 = "0";// 普通消息
    public static final String  CODE_MSG_TYPE_1 = "1";// 活动消息，需跳转至自定义客服页

    public static final int CODE_PAGE_TYPE_200 = 200;// 维度，跳转至维度搜索结果页
    public static final int CODE_PAGE_TYPE_201 = 201;// 活动商品列表
    public static final int CODE_PAGE_TYPE_202 = 202;// 金币兑换页
    public static final int CODE_PAGE_TYPE_203 = 203;// 商品详情
    public static final int CODE_PAGE_TYPE_204 = 204;// 最新活动页（首页最新活动入口）

    private String mEntrance;// 入口
    private String messageType;// 消息类型

    /**
     * Defaults to 0 when never set, a value that none of the CODE_ACT_TYPE constants use.
     */
    private int actType;// 页面跳转类型

    private int pageType;// 产品类型
    private String actValue;// 页面对应的值


    public String getEntrance() {
        return mEntrance;
    }

    public void setEntrance(String entrance) {
        mEntrance = entrance;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getActValue() {
        return actValue;
    }

    public void setActValue(String actValue) {
        this.actValue = actValue;
    }
}
