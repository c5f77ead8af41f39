package com.norvilix.nicestore.mvp.feed.listener;

import com.norvilix.nicestore.mvp.feed.item.Item;

public interface LayoutProvider {
   /**
    * Returns the int layout type for the given item.
    */
   int layoutType(Item type);
}
