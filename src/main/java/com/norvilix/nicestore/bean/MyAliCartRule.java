package com.norvilix.nicestore.bean;

/**
 * 购物车页面的 XPath 解析规则（item 相对文档，shop、titleList 相对 item，title、img 相对 titleList）
 */
public class MyAliCartRule {
    public String item;
    public String shop;
    public String titleList;
    public String title;
    public String img;
}
