/*
 * Pages a fixed array of fragments for a ViewPager and titles each page from a parallel array of
 * strings.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    public String[] titles;
    public Fragment[] tabFrames;

    public TabFragmentAdapter(FragmentManager fm, String[] titles, Fragment[] tabFrames) {
        super(fm);
        this.titles = titles;
        this.tabFrames = tabFrames;
    }

    @Override
    public Fragment getItem(int position) {
        return tabFrames[position];
    }

    @Override
    public int getCount() {
        // The count follows titles, so tabFrames needs at least that many entries, or getItem
        // throws ArrayIndexOutOfBoundsException.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
