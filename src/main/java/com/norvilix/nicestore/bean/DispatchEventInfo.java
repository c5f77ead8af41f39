/*
 * Event passed between pages, identified only by its int type.
 */
package com.norvilix.nicestore.bean;

/**
 * 页面分发事件，type 1 为回到前台
 */
public class DispatchEventInfo {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
