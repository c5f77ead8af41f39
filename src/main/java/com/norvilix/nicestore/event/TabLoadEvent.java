package com.norvilix.nicestore.event;

/** The home tab's data arrived: 0 the categories, 1 the banners. */
public class TabLoadEvent {
    private int type;

    public TabLoadEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
