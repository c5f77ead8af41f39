/*
 * Each kind of list row asks the implementer for its RecyclerView view type.
 */
package com.norvilix.nicestore.module.list.visitor;

/**
 * 列表行的 view type，每种行一个方法
 */
public interface LayoutTypeVisitor {
    int typeOfCategoryTitle();

    int typeOfEmpty();

    int typeOfPropertyGroup();
}
