/*
 * Base fragment that delays the subclass's lazyInitView until the view has been created and the
 * fragment is visible to the user. The view is loaded once per view lifecycle. initViews marks the
 * view as created, starts continuous location updates into nowLat and nowLon, then tries to load.
 * setUserVisibleHint records visibility and tries again. onDestroyView clears both flags and
 * releases the location client, so a recreated view loads again and gets a fresh client.
 */
package com.valdaria.dada.driver.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 懒加载基类;
 */
public abstract class LazyFragment extends NewBaseFragment {
    public static final String TAG = LazyFragment.class.getSimpleName();
    /**
     * Stored so setUserVisibleHint can pass the view to lazyLoad later; it stays null until
     * initViews runs.
     */
    private View view;
    //是否加载完;
    private boolean hasLoaded = false;
    //当前View是否显示;
    private boolean isVisibleToUser = false;

    //当前View是否已创建;
    private boolean isCreated = false;

    public abstract void lazyInitView(View view,Bundle savedInstanceState);

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // isCreated and view are set before lazyLoad, so a fragment that is already visible loads
        // right away.
        isCreated = true;
        this.view = view;
        initBaseMyLocation();
        // On first creation, isVisibleToUser is still false unless a hint has already arrived, so
        // loading usually waits for setUserVisibleHint.
        lazyLoad(this.view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before lazyLoad reads it. Visibility changes carry no saved state, so
        // null is passed as the bundle.
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad(view, null);
    }

    /**
     * 懒加载
     *
     * @param view
     * @param savedInstanceState
     * 只有第一次的时候执行，满足懒加载
     */
    private void lazyLoad(View view, Bundle savedInstanceState) {
        // Example: the hint becomes true before the view exists, so isCreated is false and nothing
        // runs. Then initViews runs, all three conditions hold, and the view loads. A later hint
        // change finds hasLoaded true and is skipped.
        if (isVisibleToUser && !hasLoaded && isCreated) {
            lazyInitView(view, savedInstanceState);
            // Set after lazyInitView returns, so an exception thrown there leaves hasLoaded false
            // and a later call tries again.
            hasLoaded = true;
        }
    }

    /**
     * 视图销毁时重置状态，重新创建后可再次懒加载
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags reset, so the next view created for this fragment passes the lazyLoad check
        // once more.
        isCreated=false;
        hasLoaded=false;
        // The client is nulled after it is destroyed, so initBaseMyLocation builds a new one for
        // the next view; the option object is kept and reused.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * These stay 0.0 until the first successful fix and then follow the newest one.
     */
    public double nowLat;
    public double nowLon;

    //设置定位回调监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aLocation) {
            if (aLocation != null) {
                // Only error code 0 updates the coordinates. A failed fix is logged and the
                // previous values stay.
                if (aLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    //获取定位类型
                    aLocation.getLocationType();
                    //获取纬度
                    aLocation.getLatitude();
                    //获取经度
                    aLocation.getLongitude();
                    //获取精度信息
                    aLocation.getAccuracy();
                    //定位完成的时间
                    SimpleDateFormat df = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aLocation.getTime());
                    df.format(date);

                    //获取地址
                    aLocation.getAddress();
                    //获取国家信息
                    aLocation.getCountry();
                    //获取省信息
                    aLocation.getProvince();
                    //城市信息
                    aLocation.getCity();
                    //地区信息
                    aLocation.getDistrict();
                    //街道信息
                    aLocation.getStreet();
                    //街道门牌号信息
                    aLocation.getStreetNum();
                    //城市编码
                    aLocation.getCityCode();
                    //地区编码
                    aLocation.getAdCode();
                    //该定位点的AOI信息
                    aLocation.getAoiName();
                    double latitude = aLocation.getLatitude();
                    double longitude = aLocation.getLongitude();

                    // Overwritten on each fix, roughly every 2000 ms while the view exists.
                    nowLat = latitude;
                    nowLon = longitude;
                } else {
                    //定位失败
                    Log.e("jhl", "location Error, ErrCode:"
                            + aLocation.getErrorCode() + ", errInfo:"
                            + aLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * 初始化定位信息.
     */
    private void initBaseMyLocation() {
        //初始化定位
        if(mLocationClient==null){
            // A new client is created only when onDestroyView has cleared it or on first use.
            mLocationClient = new AMapLocationClient(mActivity);
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        if (mLocationOption == null) {
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
        }

        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true); //设置定位返回地址
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为true，强制刷新。
         mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
         mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms，最低1000ms。
        mLocationOption.setInterval(2000);
        // The options are applied before startLocation, so the first update already uses the 2000
        // ms continuous high-accuracy settings.
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
}
