/*
 * Holds the state of a list's filter and sort header, which is three on/off switches and a price
 * sort string. It tells a list adapter which row layout to use through the visitor.
 */
package com.norvilix.nicestore.bean;

import com.norvilix.nicestore.module.list.visitor.LayoutTypeVisitor;
import com.norvilix.nicestore.mvp.feed.listener.LayoutProvider;

public class CategoryTitleInfo implements LayoutProvider {
    private boolean comprehensiveCheck;// 综合
    private boolean couponCheck;// 是否只显示有优惠券的
    private boolean salesVolumeCheck;// 销量
    private String sort;// 价格升降搜索


    public boolean isComprehensiveCheck() {
        return comprehensiveCheck;
    }

    public void setComprehensiveCheck(boolean comprehensiveCheck) {
        this.comprehensiveCheck = comprehensiveCheck;
    }

    public boolean isCouponCheck() {
        return couponCheck;
    }

    public void setCouponCheck(boolean couponCheck) {
        this.couponCheck = couponCheck;
    }

    public boolean isSalesVolumeCheck() {
        return salesVolumeCheck;
    }

    public void setSalesVolumeCheck(boolean salesVolumeCheck) {
        this.salesVolumeCheck = salesVolumeCheck;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Double dispatch: the item asks the visitor for its own type, so each LayoutProvider picks
     * its layout without the adapter testing classes.
     */
    @Override
    public int layoutType(LayoutTypeVisitor typeVisitor) {
        return typeVisitor.typeOfCategoryTitle();
    }
}
