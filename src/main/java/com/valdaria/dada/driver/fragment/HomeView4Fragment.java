/*
 * Hosts a two-page pager with a row of five text tabs; a tab picks both the visible page and the
 * highlighted tab. Page 0 is a DianDianFragment and page 1 is a HomeView2Fragment. The first tab
 * shows page 0. Each of the other four shows page 1 and passes its own car-type code to
 * HomeView2Fragment.chooseCarType. setPositionStatus paints the tabs and pushes the car type, and
 * it is reached from tab clicks, the pager's page-change callback and the initial setup.
 */
package com.valdaria.dada.driver.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.FragmentAdapter;
import com.valdaria.dada.driver.base.LazyFragment;
import com.valdaria.dada.driver.view.CustomViewPager;

import java.util.ArrayList;

public class HomeView4Fragment extends LazyFragment implements View.OnClickListener {
    /**
     * Pages in pager order; the indices 0 and 1 used in setCurrentItem refer to this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.home_view2_viewpager)
    CustomViewPager home_view2_viewpager;
    @BindView(R.id.tv_dd)
    TextView tv_dd;
    @BindView(R.id.tv_md)
    TextView tv_md;
    @BindView(R.id.tv_sjc)
    TextView tv_sjc;
    @BindView(R.id.tv_mbc)
    TextView tv_mbc;
    @BindView(R.id.tv_jb)
    TextView tv_jb;

    /**
     * Kept so the tabs can call chooseCarType on page 1 directly. It is null until lazyInitView
     * runs, so no click or page change may reach setPositionStatus before then.
     */
    private HomeView2Fragment homeView2Fragment;

    public static HomeView4Fragment getInstance() {
        HomeView4Fragment fragment = new HomeView4Fragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_view4;
    }


    @Override
    public void lazyInitView(View rootview, Bundle savedInstanceState) {
        Fragment homeView1Fragment = DianDianFragment.getInstance();
        homeView2Fragment= HomeView2Fragment.getInstance();

        fragments.add(homeView1Fragment);
        fragments.add(homeView2Fragment);

        // The child fragment manager ties the pages to this fragment rather than to the activity.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        home_view2_viewpager.setAdapter(adapter);
        home_view2_viewpager.setPagingEnabled(false);

        // The limit equals the page count (2), so neither page is dropped from the pager while the
        // other is shown. Page 1 keeps its state across tab switches.
        home_view2_viewpager.setOffscreenPageLimit(fragments.size());
        home_view2_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, so this can set only the first two tab states. The
                // choice among the four page-1 tabs comes from onClick.
                setPositionStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts with the first tab highlighted. Index 0 sends no car type.
        setPositionStatus(0);

        tv_dd.setOnClickListener(this);
        tv_md.setOnClickListener(this);
        tv_sjc.setOnClickListener(this);
        tv_mbc.setOnClickListener(this);
        tv_jb.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Tabs map to pages many-to-one. tv_dd goes to page 0, and the other four go to page 1,
        // each with its own status index from 1 to 4.
        switch (v.getId()) {

            case R.id.tv_dd: {
                home_view2_viewpager.setCurrentItem(0, false);
                setPositionStatus(0);
                break;
            }
            case R.id.tv_md: {
                home_view2_viewpager.setCurrentItem(1, false);
                setPositionStatus(1);
                break;
            }
            case R.id.tv_sjc: {
                // When the pager moves from page 0 to page 1, the listener has already run
                // setPositionStatus(1). The call that follows overrides it with index 2. For
                // example, tapping tv_sjc while on page 0 runs chooseCarType("DM",…) and then
                // chooseCarType("XJC",…), leaving tv_sjc highlighted.
                home_view2_viewpager.setCurrentItem(1, false);
                setPositionStatus(2);
                break;
            }
            case R.id.tv_mbc: {
                home_view2_viewpager.setCurrentItem(1, false);
                setPositionStatus(3);
                break;
            }
            case R.id.tv_jb: {
                home_view2_viewpager.setCurrentItem(1, false);
                setPositionStatus(4);
                break;
            }
        }
    }

    /**
     * Resets all five tabs to black on white, then paints only the chosen one white on green. For
     * i from 0 to 4, exactly one tab ends up highlighted. Any other i leaves all five plain and
     * sends no car type.
     */
    private void setPositionStatus(int i) {
        tv_dd.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_dd.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

        tv_md.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_md.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

        tv_sjc.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_sjc.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

        tv_mbc.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_mbc.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

        tv_jb.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_jb.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

        switch (i) {
            case 0: {
                tv_dd.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_dd.setBackgroundColor(mActivity.getResources().getColor(R.color.green));

                break;
            }
            case 1: {
                tv_md.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_md.setBackgroundColor(mActivity.getResources().getColor(R.color.green));
                // Needs homeView2Fragment to be non-null, which holds only after lazyInitView.
                // Each page-1 case passes a fixed code and label pair as given.
                homeView2Fragment.chooseCarType("DM","快车");
                break;
            }
            case 2: {
                tv_sjc.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_sjc.setBackgroundColor(mActivity.getResources().getColor(R.color.green));
                homeView2Fragment.chooseCarType("XJC","顺风车");

                break;
            }
            case 3: {
                tv_mbc.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_mbc.setBackgroundColor(mActivity.getResources().getColor(R.color.green));
                homeView2Fragment.chooseCarType("MBC","面包车");

                break;
            }
            case 4: {
                tv_jb.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_jb.setBackgroundColor(mActivity.getResources().getColor(R.color.green));
                homeView2Fragment.chooseCarType("JBC","金杯");
                break;
            }
        }
    }


}
