package com.norvilix.nicestore.event;

/** A home tab's data arrived: type 0 or 1 by kind of data. */
public class TabLoadEvent {
    private int type;

    public TabLoadEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
