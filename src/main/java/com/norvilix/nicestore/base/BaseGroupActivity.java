package com.norvilix.nicestore.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity whose pages are fragments in a ViewPager; the pager adapter tells each page when it
 * is shown.
 */
public abstract class BaseGroupActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    protected List<Fragment> fragments;

    protected void initGroup() {
        fragments = new ArrayList<>();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
