/*
 * Wraps a list of PropertyInfo entries as one list row and reports the property-group layout to
 * the visitor.
 */
package com.norvilix.nicestore.bean;

import com.norvilix.nicestore.module.list.visitor.LayoutTypeVisitor;
import com.norvilix.nicestore.mvp.feed.listener.LayoutProvider;

import java.util.List;

/**
 * 商品经营入口组信息类
 */

public class PropertyGroupInfo extends BaseInfo implements LayoutProvider {
    /**
     * Null until setData is called, so callers should check it before iterating.
     */
    private List<PropertyInfo> data;// 数据

    public List<PropertyInfo> getData() {
        return data;
    }

    public void setData(List<PropertyInfo> data) {
        this.data = data;
    }

    @Override
    public int layoutType(LayoutTypeVisitor typeVisitor) {
        return typeVisitor.typeOfPropertyGroup();
    }
}
