/*
 * Hosts a five-page home ViewPager with four tabs, and highlights the tab that matches the current
 * page. lazyInitView wires the tab clicks, registers a receiver for the select_cartype action,
 * fills the pager and then opens page 2. Tab clicks and page changes both go through
 * setPositionStatus, which moves the pager and recolours the tabs. The receiver moves the pager
 * directly. The owner tab picks page 3 or 4 from the stored car type, and sends logged-out users
 * to the login screen instead. The receiver is unregistered in onDestroy.
 */
package com.valdaria.dada.driver.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.LeanGuideActivity;
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.adapter.FragmentAdapter;
import com.valdaria.dada.driver.base.LazyFragment;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.view.CustomViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 *
 *  首页fragment。
 */
public class HomeFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Creates a new fragment with no arguments on each call; nothing is cached.
     */
    public static HomeFragment getInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    /**
     * HomeFragment_ViewBinding assigns the fields below from the inflated layout. Each rl_* row is
     * a clickable tab, its tv_* label turns green and its line* view shows when that tab is
     * active.
     */
    @BindView(R.id.home_fragment_viewpager)
    CustomViewPager home_fragment_viewpager;
    @BindView(R.id.rl_home)
    RelativeLayout rl_home;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.rl_fabudingdan)
    RelativeLayout rl_fabudingdan;
    @BindView(R.id.tv_fabudingdan)
    TextView tv_fabudingdan;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.rl_chezhu)
    RelativeLayout rl_chezhu;
    @BindView(R.id.tv_chezhu)
    TextView tv_chezhu;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.rl_chengjipinche)
    RelativeLayout rl_chengjipinche;
    @BindView(R.id.tv_chengjipinche)
    TextView tv_chengjipinche;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.btn_xszy)
    TextView btn_xszy;


    /**
     * Pages in adapter order: 0 HomeView1Fragment, 1 HomeView4Fragment, 2 HomeView6Fragment, 3
     * HomeView5Fragment, 4 HomeView3Fragment. The indices passed to setPositionStatus refer to
     * this order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set in initMyView. The select_cartype receiver reads the cartype_name extra only while this
     * is non-null.
     */
    HomeView2Fragment homeView2Fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        initMyView();
    }

    private void initMyView() {

        rl_home.setOnClickListener(this);
        rl_fabudingdan.setOnClickListener(this);
        rl_chezhu.setOnClickListener(this);
        btn_xszy.setOnClickListener(this);
        rl_chengjipinche.setOnClickListener(this);
        // Registered here and unregistered in onDestroy. It listens only for the select_cartype
        // action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("select_cartype");
        mActivity.registerReceiver(mBroadcastReceiver, intentFilter);

        Log.e("jhl", "carType :" + AccountUtils.getCarType(mActivity));
        HomeView1Fragment HomeView1Fragment = com.valdaria.dada.driver.fragment.HomeView1Fragment.getInstance();
        homeView2Fragment = com.valdaria.dada.driver.fragment.HomeView2Fragment.getInstance();
        HomeView4Fragment homeView4Fragment = com.valdaria.dada.driver.fragment.HomeView4Fragment.getInstance();
        HomeView5Fragment homeView5Fragment = com.valdaria.dada.driver.fragment.HomeView5Fragment.getInstance();

        // Insertion order defines the page indices. HomeView3Fragment is created after
        // HomeView6Fragment but added last, so it lands at index 4.
        fragments.add(HomeView1Fragment);
        fragments.add(homeView4Fragment);
        HomeView6Fragment homeView6Fragment = com.valdaria.dada.driver.fragment.HomeView6Fragment.getInstance();
        fragments.add(homeView6Fragment);

        HomeView3Fragment homeView3Fragment = com.valdaria.dada.driver.fragment.HomeView3Fragment.getInstance();
        fragments.add(homeView5Fragment);
        fragments.add(homeView3Fragment);
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        home_fragment_viewpager.setAdapter(fragmentAdapter);
        home_fragment_viewpager.setPagingEnabled(false);
        // A limit equal to the page count, 5, keeps every page's view alive, so switching tabs
        // does not rebuild pages.
        home_fragment_viewpager.setOffscreenPageLimit(fragments.size());

        home_fragment_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlighting in step with the page, including page changes made by
                // the receiver through setCurrentItem.
                setPositionStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Initial selection is page 2 (HomeView6Fragment), with the tv_chengjipinche tab
        // highlighted.
        setPositionStatus(2);
    }

    /*
     *
     * 在给定范围内随机生成经纬度，保留6位小数
     * strArrayLonLat[0]  经度，在 minLongitude 与 maxLongitude 之间
     * strArrayLonLat[1]  纬度，在 minLatitude 与 maxLatitude 之间
     */
    public String[] randomLonLat(double minLongitude, double maxLongitude, double minLatitude, double maxLatitude) {
        String[] strArrayLonLat = new String[2];
        // Math.random() lies in [0,1), so the raw value falls in [min, max), but rounding half-up
        // to six places can still land exactly on max. Example: min 116.0, max 117.0 and random
        // 0.25 give 116.25, returned as "116.250000". If min exceeds max, values fall between max
        // and min instead.
        String strLongitude = new BigDecimal(Math.random() * (maxLongitude - minLongitude) + minLongitude).setScale(6, BigDecimal.ROUND_HALF_UP).toString();
        String strLatitude = new BigDecimal(Math.random() * (maxLatitude - minLatitude) + minLatitude).setScale(6, BigDecimal.ROUND_HALF_UP).toString();
        strArrayLonLat[0] = strLongitude;
        strArrayLonLat[1] = strLatitude;
        return strArrayLonLat;
    }



    /**
     * Any select_cartype broadcast moves the pager to page 1 with setCurrentItem's default
     * scrolling, and onPageSelected then highlights the tv_fabudingdan tab.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("jhl", "select_cartype");
            home_fragment_viewpager.setCurrentItem(1);
            if (homeView2Fragment != null) {
                String car_cartype_name = intent.getStringExtra("cartype_name");
                TextUtils.isEmpty(car_cartype_name);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initMyView, so the activity stops delivering broadcasts
        // to this fragment once it is destroyed.
        mActivity.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.btn_xszy:
                startActivity(new Intent(mActivity, LeanGuideActivity.class));
                break;
            case R.id.rl_home:
                setPositionStatus(0);
                break;
            case R.id.rl_fabudingdan:
                setPositionStatus(1);
                break;
            case R.id.rl_chezhu:

                // Owner tab: a logged-in user gets page 4 (HomeView3Fragment) when the stored car
                // type is empty, "MBC" or "JBC", and page 3 (HomeView5Fragment) otherwise. For
                // example, car type "MBC" gives page 4. A logged-out user is sent to
                // LoginActivity, and the current page and tab stay as they were.
                if (AccountUtils.isLogined(mActivity)) {
                    String cartype = AccountUtils.getCarType(mActivity);
                    Log.e("jhl","carType :"+cartype);
                    // TextUtils.isEmpty is checked first, so a null car type takes the page-4
                    // branch without reaching equals.
                    if(TextUtils.isEmpty(cartype)|| cartype.equals("MBC")||cartype.equals("JBC")){
                        setPositionStatus(4);
                    }else{
                        setPositionStatus(3);
                    }
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }

                break;
            case R.id.rl_chengjipinche:
                setPositionStatus(2);
                break;
            default:
                break;
        }
    }

    private void setPositionStatus(int status) {
        // Jumps to the page without animation. All four tabs are then reset to black text with
        // hidden underlines before one is highlighted, so at most one tab is green.
        home_fragment_viewpager.setCurrentItem(status, false);
        tv_home.setTextColor(mActivity.getResources().getColor(R.color.black));
        line1.setVisibility(View.GONE);
        tv_fabudingdan.setTextColor(mActivity.getResources().getColor(R.color.black));
        line2.setVisibility(View.GONE);
        tv_chezhu.setTextColor(mActivity.getResources().getColor(R.color.black));
        line3.setVisibility(View.GONE);
        tv_chengjipinche.setTextColor(mActivity.getResources().getColor(R.color.black));
        line4.setVisibility(View.GONE);
        // Statuses 3 and 4 both highlight the owner tab, since rl_chezhu leads to either page. Any
        // other value moves the pager but leaves every tab unhighlighted.
        switch (status) {
            case 0:
                tv_home.setTextColor(mActivity.getResources().getColor(R.color.green));
                line1.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_fabudingdan.setTextColor(mActivity.getResources().getColor(R.color.green));
                line2.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_chengjipinche.setTextColor(mActivity.getResources().getColor(R.color.green));
                line4.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_chezhu.setTextColor(mActivity.getResources().getColor(R.color.green));
                line3.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_chezhu.setTextColor(mActivity.getResources().getColor(R.color.green));
                line3.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
