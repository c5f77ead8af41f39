/*
 * Stands for a list row shown when there is no data; it only reports the empty layout type to the
 * visitor.
 */
package com.norvilix.nicestore.bean;

import com.norvilix.nicestore.module.list.visitor.LayoutTypeVisitor;
import com.norvilix.nicestore.mvp.feed.listener.LayoutProvider;

/**
 * 没有数据
 */

public class EmptyInfo implements LayoutProvider {
    @Override
    public int layoutType(LayoutTypeVisitor typeVisitor) {
        return typeVisitor.typeOfEmpty();
    }
}
