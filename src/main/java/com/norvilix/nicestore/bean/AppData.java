/*
 * Holds app-wide settings as public fields with no accessors, including the popup deadline and the
 * rules used to parse the cart page.
 */
package com.norvilix.nicestore.bean;

public class AppData {
    public String wechatNumber;
    public float fundAllocation;
    public float diamondFundAllocation;// 砖石基金分配比例；已处以100，1为1%
    public String redAmount;
    public String h5Url;
    public String clientImage;
    public String redirectWechatText;
    public String generalProtocol;
    public String popupTimestamp;// 弹窗截止时间
    public MyAliCartRule cartRule;// 购物车页面的解析规则
}
