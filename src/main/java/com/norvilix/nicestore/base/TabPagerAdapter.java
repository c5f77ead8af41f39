/*
 * Adapter serving a fragment list, with optional titles, to a ViewPager; setFragments replaces
 * both lists and tells the pager to rebuild.
 */
package com.norvilix.nicestore.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments with their tab titles. The adapter marks the shown page visible (setUserVisibleHint).
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so getCount is 0 until setFragments is called.
     */
    private List<? extends Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** titles may be null. */
    public void setFragments(List<? extends Fragment> fragments, List<String> titles) {
        // The caller's list is kept as is, so changing it later without calling setFragments again
        // leaves the pager out of step.
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, the list must be at least as long as the fragment list, or get
        // fails for the last positions.
        return titles == null ? null : titles.get(position);
    }
}
