/*
 * Reply carrying AppData, which ConfigManager keeps as the app config.
 */
package com.norvilix.nicestore.bean;

/**
 * 应用配置
 */
public class H5ApiInfo extends BaseInfo {
    private AppData data;

    public AppData getData() {
        return data;
    }
}
