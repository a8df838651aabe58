/*
 * Base activity for navigation screens. onCreate hides the title, starts continuous high-accuracy
 * location updates, and registers this activity as a listener on the shared AMapNavi instance with
 * built-in voice. Each successful location fix replaces mStartLatlng, so subclasses read the
 * latest position as a route start. Most navigation callbacks are empty defaults for subclasses to
 * override. A few only log, and onNaviCancel closes the activity. onDestroy stops and destroys
 * both the navigator and the location client.
 */
package com.valdaria.dada.driver.base;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.valdaria.dada.driver.utils.MyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * 功能/模块： 导航类帮助类
 */
public class BaseNaviActivity extends BaseActivity implements AMapNaviListener,
        AMapNaviViewListener {
    /**
     * Fetched in onCreate and used by the navigation callbacks; it is null before onCreate runs.
     */
    protected AMapNavi mAMapNavi;
    //起点终点坐标
    protected NaviLatLng mStartLatlng;
    /**
     * Destination, used alongside mStartLatlng, which the location listener keeps updating.
     */
    protected NaviLatLng mEndLatlng;
    //经过的途经点
    protected List<NaviLatLng> mWayPointList;
    //起点终点列表
    protected final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    /**
     * Start and end lists are final, so subclasses fill and clear them rather than replacing them.
     */
    protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(Bundle bundle) {
        // Called before super.onCreate so the no-title request comes before any content is
        // attached to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);

        // Runs after super.onCreate because BaseActivity sets mActivity there, and the location
        // client is built with mActivity as its context.
        initMyLocation();
        // Registering this activity routes every AMapNaviListener callback below to it or to a
        // subclass override.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.setUseInnerVoice(true);
    }

    /**
     * AMapLocationListener.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aLocation) {
            // Error code 0 means a valid fix. Any other code is logged, and mStartLatlng keeps its
            // previous value, which is still null before the first good fix.
            if (aLocation != null) {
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
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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
                    // Only latitude and longitude are kept from the fix; the values read above are
                    // discarded.
                    double latitude = aLocation.getLatitude();
                    double longitude = aLocation.getLongitude();
                    // Replaced on every fix, about every 2000 ms, so it always holds the most
                    // recent position.
                    mStartLatlng=new NaviLatLng(latitude, longitude);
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
    private void initMyLocation() {
        //初始化定位
        if (mLocationClient == null) {
            // Reuses an existing client and only creates one when none is set.
            mLocationClient = new AMapLocationClient(mActivity);
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        if (mLocationOption == null) {
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
        }
        // With setOnceLocation(false), updates keep arriving at the 2000 ms interval until
        // stopLocation is called in onDestroy.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置高精度
        mLocationOption.setNeedAddress(true); //设置定位返回地址
        mLocationOption.setOnceLocation(false);//设置是否只定位一次,默认为false
        mLocationOption.setWifiActiveScan(true);//设置是否强制刷新WIFI，默认为true，强制刷新。
        mLocationOption.setMockEnable(false);//设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒,默认为2000ms，最低1000ms。
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Navigation is stopped before the navigator is destroyed, and location is stopped before
        // its client is destroyed.
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        System.out.println("====quxiao");
    }


    /**
     * The empty callbacks that follow are no-op defaults; a subclass overrides only the ones it
     * needs.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void notifyParallelRoad(int arg0) {
        // The log texts map 0 to a main/side road transition, 1 to the main road and 2 to the side
        // road. Any other value is ignored.
        if (arg0 == 0) {
            Log.d("jhl","当前在主辅路过渡");
            return;
        }
        if (arg0 == 1) {
            Log.d("jhl","当前在主路");
            return;
        }
        if (arg0 == 2) {
            Log.d("jhl","当前在辅路");
            return;
        }
    }

    @Override
    public void onArrivedWayPoint(int arg0) {

    }

    @Override
    public void onGetNavigationText(int arg0, String arg1) {

    }

    @Override
    public void onGetNavigationText(String arg0) {

    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {

    }

    @Override
    public void onInitNaviFailure() {
        // Tells the user that navigation setup failed and logs it; this callback does not close
        // the activity.
        MyToast.showToast(mActivity,"导航初始化失败",0);
        Log.e("jhl", "base onInitNaviFailure :");
    }

    /**
     * Logs only; subclasses start route calculation or navigation here or later.
     */
    public void onInitNaviSuccess() {
        Log.e("jhl", "base onInitNaviSuccess :");
    }

    /**
     * Both failure overloads log only, so a subclass must override them to react to a failed
     * route.
     */
    public void onCalculateRouteFailure(int arg0) {
        Log.e("jhl", "base onCalculateRouteFailure :" + arg0);
    }

    public void onCalculateRouteSuccess(int[] arg0) {
        Log.e("jhl", "base onCalculateRouteSuccess");
    }

    public void onCalculateRouteSuccess(AMapCalcRouteResult arg0) {
        Log.e("jhl", "base onCalculateRouteSuccess AMapCalcRouteResult");
    }

    public void onCalculateRouteFailure(AMapCalcRouteResult arg0) {
        Log.e("jhl", "base onCalculateRouteFailure AMapCalcRouteResult");
    }

    public void onStartNavi(int arg0) {
        Log.e("jhl", "base onStartNavi :");
    }

    public void onEndEmulatorNavi() {

    }

    public void onLocationChange(AMapNaviLocation arg0) {

    }

    public void onMapTypeChanged(int arg0) {

    }

    /**
     * Cancelling navigation finishes the activity, which leads to onDestroy and the navigator and
     * location teardown.
     */
    public void onNaviCancel() {
        finish();
    }

    public void onReCalculateRouteForTrafficJam() {

    }

    public void onReCalculateRouteForYaw() {

    }

    public void onArriveDestination() {

    }

    public void onNaviInfoUpdate(NaviInfo arg0) {

    }

    public void onNaviViewShowMode(int arg0) {

    }

    public void onLockMap(boolean arg0) {

    }

    public void onNaviViewLoaded() {

    }

    /**
     * Logs the click and returns false.
     */
    public boolean onNaviBackClick() {
        Log.e("jhl", "onNaviBackClick");
        return false;
    }

    public void onNaviMapMode(int arg0) {

    }

    public void onNaviTurnClick() {

    }

    public void onNextRoadClick() {

    }

    public void onScanViewButtonClick() {

    }

    public void onNaviInfoUpdated(AMapNaviInfo arg0) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData arg0) {

    }

    @Override
    public void onPlayRing(int arg0) {

    }

    @Override
    public void showCross(AMapNaviCross arg0) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {

    }

    @Override
    public void showModeCross(AMapModelCross arg0) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(
            AimLessModeCongestionInfo arg0) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat arg0) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] arg0) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo arg0,
                                         AMapNaviCameraInfo arg1, int arg2) {

    }


    /**
     * Service area updates are ignored unless a subclass overrides this.
     */
    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

    }
}
