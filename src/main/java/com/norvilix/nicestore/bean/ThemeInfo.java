/*
 * Theme with its name and a string favoritesId, on top of the shared reply fields.
 */
package com.norvilix.nicestore.bean;

/**
 * 主题（选品库）
 */
public class ThemeInfo extends BaseInfo {
    private String name;
    private String favoritesId;

    public String getName() {
        return name;
    }

    public String getFavoritesId() {
        return favoritesId;
    }
}
