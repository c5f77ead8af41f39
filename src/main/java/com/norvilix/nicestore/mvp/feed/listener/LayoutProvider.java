/*
 * Items report an int layout type by passing a LayoutTypeVisitor to layoutType.
 */
package com.norvilix.nicestore.mvp.feed.listener;

import com.norvilix.nicestore.module.list.visitor.LayoutTypeVisitor;

public interface LayoutProvider {
   int layoutType(LayoutTypeVisitor typeVisitor);
}
