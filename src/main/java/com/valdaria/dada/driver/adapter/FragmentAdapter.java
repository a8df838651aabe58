package com.valdaria.dada.driver.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 适配器: one page per fragment of the list, in list order.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // The pages are LazyFragments, which load when setUserVisibleHint(true) reaches them.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
