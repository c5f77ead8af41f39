package com.norvilix.nicestore.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A page holding a ViewPager of child pages. On first visible it builds the pages (initPages) and
 * loads its data (refreshData).
 */
public abstract class BaseTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    protected List<Fragment> fragments = new ArrayList<>();
    protected int currentPosition;
    private boolean pagesCreated;

    @Override
    public void onVisible() {
        super.onVisible();
        if (!pagesCreated) {
            pagesCreated = true;
            initPages();
            refreshData();
        }
    }

    protected void initPages() {
    }

    protected void refreshData() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
