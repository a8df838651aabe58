/*
 * Shows a live map of nearby cars for a passenger and runs one call to a chosen car from
 * invitation through trip and payment. Each location fix from the AMap client fetches nearby cars,
 * keeps those with status "1" or "2" and redraws them as markers that glide from their previous to
 * their current position. Tapping a car's info window and confirming sets a flag, so the next fix
 * runs a keyword place search around the current address; picking a result sends the call and
 * starts a 30-second countdown. A java.util.Timer ticks every 2 seconds and polls either the call
 * status or the running price, depending on two flags, and the status callbacks switch the bottom
 * panels, show tips and open the payment summary. The state these paths share is invitatedCallId
 * ("0" meaning no active call), the one-shot mOnceTime flags and showWindowId, which keeps one
 * car's info window open across redraws.
 */
package com.valdaria.dada.driver.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.CustomerSummaryActivity;
import com.valdaria.dada.driver.activity.DDYuyCarDetailActivity;
import com.valdaria.dada.driver.activity.LeanGuideActivity;
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.adapter.SearchAddressAdapter;
import com.valdaria.dada.driver.base.LazyFragment;
import com.valdaria.dada.driver.callback.SearchAddressItemOnClick;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChargingStandard;
import com.valdaria.dada.driver.model.DDDriverListModel;
import com.valdaria.dada.driver.model.InvationCarModel;
import com.valdaria.dada.driver.model.InvitationOrderModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own info-window adapter (registered in initMap) and as the click listener for every
 * bottom-panel button.
 */
public class DianDianFragment extends LazyFragment implements AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter, View.OnClickListener {
    /**
     * Bound by ButterKnife; lazyInitView forwards onCreate to it before initMap reads its AMap,
     * and onDestroy forwards onDestroy.
     */
    @BindView(R.id.map)
    MapView mMapView;
    private AMap aMap;
    @BindView(R.id.layout_marquee)
    LinearLayout layout_marquee;
    @BindView(R.id.tv_marquee)
    TextView tv_marquee;
    @BindView(R.id.layout_bottom_01)
    LinearLayout layout_bottom_01;
    @BindView(R.id.layout_bottom_02)
    LinearLayout layout_bottom_02;
    @BindView(R.id.layout_bottom_03)
    LinearLayout layout_bottom_03;
    @BindView(R.id.btn_warning)
    Button btn_warning;
    @BindView(R.id.btn_sfbz)
    Button btn_sfbz;
    @BindView(R.id.btn_xszy)
    Button btn_xszy;
    @BindView(R.id.btn_call_service)
    Button btn_call_service;
    @BindView(R.id.btn_cancel_order)
    Button btn_cancel_order;
    @BindView(R.id.btn_yjbj)
    Button btn_yjbj;
    @BindView(R.id.btn_qrda)
    Button btn_qrda;
    /**
     * The address picker dialog; kept in a field so the picker's item handler can dismiss it after
     * a choice.
     */
    private Dialog dialog;
    /**
     * The 30-second invitation countdown; it is cancelled when the status poll reports "1" or "9",
     * when the price poll reports "9", or when the fragment is destroyed.
     */
    private CountDownTimer mCountDownTimer;
    private OkHttpUtil okHttpUtil;
    /**
     * Id of the active call, with "0" meaning none; it is sent with the nearby-car, status and
     * price requests, and the cancel button acts only when it is not "0".
     */
    private String invitatedCallId = "0";
    /**
     * Read by the timer thread on every 2-second tick; set by startCountDown and
     * isHaveInvitedOrder, and cleared once the trip moves to price polling or ends.
     */
    private boolean isNeedLoopOrderStatus = false;
    /**
     * When true, the timer tick calls loopRequestPrice; the status poll sets it at status "2" or
     * "3", and it is cleared when the trip ends or is cancelled.
     */
    private boolean isLoopRequestPrice = false;
    private boolean ismOnceTime3 = true;
    /**
     * Start point of each car's glide, index-aligned with dddriverDataList and goLatLng.
     */
    private List<LatLng> carsLatLng = new ArrayList<>();
    /**
     * End point of each car's glide, filled from the latest response.
     */
    private List<LatLng> goLatLng = new ArrayList<>();
    // 记录每辆车平滑移动的Marker 管理对象
    private List<SmoothMoveMarker> smoothMarkers = new ArrayList<>();
    /**
     * Static markers for the blue booking cars; removeAllYYCarMarkers empties it.
     */
    private List<Marker> showMarks = new ArrayList<>();
    /**
     * Holds {startLng, startLat, endLng, endLat} for one car; smoothCarsMoves fills it right
     * before each movePoint call, because readLatLngs reads this field rather than taking a
     * parameter.
     */
    private double[] coords;
    private double lng = 0;
    private double lat = 0;
    /**
     * True means no place search is pending; the info window's confirm button sets it false and
     * the next location fix runs the search and sets it back.
     */
    private boolean isSearched = true;
    /**
     * isFristTime lets booking-car markers be drawn once while no call is active; isFristTime2
     * lets them be removed once when a call becomes active, and the two flip each other so the
     * cycle can repeat.
     */
    private boolean isFristTime = true, isFristTime2 = true;
    /**
     * Snapshot of the previous refresh's car list, used by initData to decide where each car's
     * glide starts.
     */
    private List<DDDriverListModel> mDDDriverDataList;
    /**
     * Last successful location fix, updated in the location listener.
     */
    public double localTionLat, localTionLon;
    /**
     * Handles a row tap in the address picker; it acts only for type "input_start", the type
     * showChooseAddressDialog hands to the adapter.
     */
    private SearchAddressItemOnClick mSearchAddressItemOnClick = new SearchAddressItemOnClick() {
        @Override
        public void onClick(PoiItem item, String type) {
            Log.e("jhl", "type :" + type + "  " + item.getTitle());
            if (dialog != null) {
                dialog.dismiss();
            }
            // The detail address is city + district + snippet of the chosen place, while the title
            // is sent as the short address.
            if (type.equals("input_start")) {
                String address1 = item.getCityName() + item.getAdName() + item.getSnippet();
                // Sending a call needs the cached user's id and phone, so a guest is sent to the
                // login screen instead.
                if (AccountUtils.isLogined(mActivity)) {
                    callingDriver(address1, item.getTitle(), item.getLatLonPoint().getLatitude(),
                            item.getLatLonPoint().getLongitude());
                } else {
                    MyToast.showToast(mActivity, "您还未登录，请先登录。", Toast.LENGTH_SHORT);
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
        }
    };

    public static DianDianFragment getInstance() {
        DianDianFragment sf = new DianDianFragment();
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_view_diandian;
    }

    /**
     * Setup order matters: the map view must get onCreate before initMap asks it for the AMap, and
     * the location client started by initLocaltion is what drives every later car refresh.
     */
    @Override
    public void lazyInitView(View inflatedView, Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        okHttpUtil = new OkHttpUtil();
        layout_bottom_01.setVisibility(View.VISIBLE);
        layout_bottom_02.setVisibility(View.GONE);
        btn_cancel_order.setOnClickListener(this);
        btn_call_service.setOnClickListener(this);
        btn_warning.setOnClickListener(this);
        layout_call_customer.setOnClickListener(this);
        btn_sfbz.setOnClickListener(this);
        btn_xszy.setOnClickListener(this);
        btn_yjbj.setOnClickListener(this);
        btn_qrda.setOnClickListener(this);
        initMap();
        initLocaltion();
        initShowTips();
        // java.util.Timer runs its task on a background thread, first after 500 ms and then every
        // 2000 ms; both polls can run in the same tick if both flags are set.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isNeedLoopOrderStatus) {
                    loopRequestInvitedOrderStatus();
                }
                if (isLoopRequestPrice) {
                    loopRequestPrice();
                }
            }
        }, 500, 2000);
        // Only a logged-in user can have an unfinished call to restore, because the request needs
        // the cached user id.
        if (AccountUtils.isLogined(mActivity)) {
            isHaveInvitedOrder();
        }
    }

    private Timer timer;

    /**
     * Routes the clicks of the buttons registered in lazyInitView; ACTION_DIAL only opens the
     * dialer with the number filled in and does not place the call.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        SystemConfigModel systemConfigModel;
        switch (view.getId()) {
            case R.id.btn_cancel_order:
                // A confirmation dialog is shown first; the actual cancel request runs only when
                // it is confirmed.
                if (!"0".equals(invitatedCallId)) {
                    showBeSureDialog(invitatedCallId);
                }
                break;
            case R.id.btn_call_service:
                // The service button and the warning button both dial the same configured service
                // number, and do nothing when the config or the number is missing.
                systemConfigModel = AccountUtils.getSystemConfigInfo(mActivity);
                if (systemConfigModel != null && !TextUtils.isEmpty(systemConfigModel.getServiceTelNumber())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + systemConfigModel.getServiceTelNumber())));
                }
                break;
            case R.id.btn_warning:
                systemConfigModel = AccountUtils.getSystemConfigInfo(mActivity);
                if (systemConfigModel != null && !TextUtils.isEmpty(systemConfigModel.getServiceTelNumber())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + systemConfigModel.getServiceTelNumber())));
                }
                break;
            case R.id.layout_call_customer:
                // driverPhone starts as an empty string and is filled by getInfoWindow from the
                // last car whose info window was built.
                if (driverPhone != null) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverPhone)));
                }
                break;
            case R.id.btn_sfbz:
                getChargingStandard();
                break;
            case R.id.btn_xszy:
                startActivity(new Intent(mActivity, LeanGuideActivity.class));
                break;
            case R.id.btn_yjbj:
                // Fills the dialer with the number 110.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + 110);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.btn_qrda:
                // bundleData is set the first time the price poll sees status "3"; this button
                // reopens the same summary screen with request code 1003, which onActivityResult
                // watches.
                if (bundleData!=null) {
                    intent = new Intent();
                    intent.setClass(mActivity, CustomerSummaryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("WaitPayData", bundleData);
                    intent.putExtra("MyBundle", bundle);
                    startActivityForResult(intent, 1003);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the polling timer and the countdown so no callbacks touch views after the fragment is
     * gone; the location client is stopped and destroyed only if it is still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("zzz", "DianDianFragment onDestroy");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (null != mLocationListener) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MyToast.showToast(mActivity, "marker :" + marker.getId(), Toast.LENGTH_SHORT);
        getLayoutInflater().inflate(R.layout.window_info_dialog, null);
        return true;
    }

    /**
     * Filled from the tapped car in getInfoWindow and read later by callingDriver and the
     * call-customer button, so a call goes to the car whose window was built last.
     */
    String carVersion = "", carColor = "", driverPhone = "", driverId = "", driverMemberId = "", driverName = "";
    /**
     * Id of the car whose info window should stay open; the move methods reopen that window after
     * each redraw, and an empty value hides it.
     */
    String showWindowId = "";

    /**
     * Chooses the window by the marker's snippet: none for a missing snippet or "mang" (cars not
     * in status "1"), a booking window for "yuyuecar,<memberId>", and otherwise a driver window
     * looked up by id in dddriverDataList.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (marker.getSnippet() != null && !TextUtils.isEmpty(marker.getSnippet())) {
            View infoDialog = mActivity.getLayoutInflater().inflate(R.layout.window_info_dialog, null);
            final TextView tv_title = (TextView) infoDialog.findViewById(R.id.tv_title);
            Log.e("jhl", "info window :" + marker.getTitle() + " " + marker.getSnippet());
            if (marker.getSnippet().equals("mang")) {
                return null;
            } else if (marker.getSnippet().contains("yuyuecar")) {
                // For a snippet such as "yuyuecar,42", split gives {"yuyuecar", "42"}, and element
                // 1 is passed to the detail screen as the car's id.
                final String[] split = marker.getSnippet().split(",");
                infoDialog = mActivity.getLayoutInflater().inflate(R.layout.window_info_yycar_dialog, null);
                final TextView btn_cancel = (TextView) infoDialog.findViewById(R.id.btn_cancel);
                final TextView btn_sure = (TextView) infoDialog.findViewById(R.id.btn_sure);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        marker.hideInfoWindow();
                    }
                });
                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AccountUtils.isLogined(mActivity)) {
                            Intent intent = new Intent();
                            intent.putExtra("dddriver_id", split[1]);
                            intent.setClass(mActivity, DDYuyCarDetailActivity.class);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(mActivity, LoginActivity.class));
                        }
                    }
                });
                return infoDialog;
            } else {
                // Every car in the list is visited: the matching car has its details copied into
                // the fields and is flagged as shown, and every other car is unflagged.
                for (int j = 0; j < dddriverDataList.size(); j++) {
                    if (dddriverDataList.get(j).getId().equals(marker.getSnippet())) {
                        if (!TextUtils.isEmpty(dddriverDataList.get(j).getCarGradeCode())) {
                            String carGradeType = dddriverDataList.get(j).getCarGradeCode();
                            // Only VIP1, VIP2 and VIP3 set a title; any other non-empty grade
                            // leaves the title the layout gives it.
                            switch (carGradeType) {
                                case "VIP1":
                                    tv_title.setText("顺路达银牌司机");
                                    break;
                                case "VIP2":
                                    tv_title.setText("顺路达金牌司机");
                                    break;
                                case "VIP3":
                                    tv_title.setText("顺路达钻石司机");
                                    break;
                            }
                        } else {
                            tv_title.setText("***");
                        }
                        if (!TextUtils.isEmpty(dddriverDataList.get(j).getCarVersion())) {
                            carVersion = dddriverDataList.get(j).getCarVersion();
                        } else {
                            carVersion = "***";
                        }
                        if (!TextUtils.isEmpty(dddriverDataList.get(j).getCarColor())) {
                            carColor = dddriverDataList.get(j).getCarColor();
                        } else {
                            carColor = "***";
                        }
                        driverPhone = dddriverDataList.get(j).getDriverPhone();
                        driverId = marker.getSnippet();
                        showWindowId = marker.getSnippet();
                        driverMemberId = dddriverDataList.get(j).getMemberId();
                        driverName = dddriverDataList.get(j).getDriverName();
                        dddriverDataList.get(j).setJuIsShowMarker(true);
                    } else {
                        dddriverDataList.get(j).setJuIsShowMarker(false);
                    }
                }
                TextView tv_car_versiono = (TextView) infoDialog.findViewById(R.id.tv_car_versiono);
                TextView tv_car_color = (TextView) infoDialog.findViewById(R.id.tv_car_color);
                tv_car_versiono.setText("车型：" + carVersion);
                tv_car_color.setText("颜色：" + carColor);
                // The buttons and countdown text are kept in fields so startCountDown can switch
                // them later; they always point to the window built most recently.
                btn_sure = (TextView) infoDialog.findViewById(R.id.btn_sure);
                btn_cancel = (TextView) infoDialog.findViewById(R.id.btn_cancel);
                tv_countdown = (TextView) infoDialog.findViewById(R.id.tv_countdown);
                // Windows are rebuilt on every redraw, so while an invitation runs the rebuilt
                // window shows the countdown in place of the buttons.
                if (isInviting) {
                    btn_sure.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    tv_countdown.setVisibility(View.VISIBLE);
                }
                // Confirming does not send a call yet: it shows a progress dialog and marks a
                // search as pending, and the next location fix (up to 6 seconds later) runs the
                // place search whose callback closes that dialog.
                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.showProgressDialog("获取位置中...");
                        isSearched = false;
                    }
                });
                // Clearing showWindowId stops the next redraw from reopening this window.
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        marker.hideInfoWindow();
                        showWindowId = "";
                    }
                });
            }
            return infoDialog;
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Sets up the map once; a 2000 ms location-dot interval, no rotation or tilt gestures, and a
     * starting zoom of 15.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//显示默认的定位按钮
        // The second compass call wins, so the compass ends up hidden.
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // Info windows are built by getInfoWindow; getInfoContents returns null.
        aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
    }

    /**
     * Creates the client and options once, then starts continuous high-accuracy fixes every 6000
     * ms with address lookup and mock locations refused; each fix goes to mLocationListener.
     */
    private void initLocaltion() {
        if (null == mLocationClient) {
            mLocationClient = new AMapLocationClient(mActivity);
        }
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        if (null == mLocationOption) {
            mLocationOption = new AMapLocationClientOption();
        }
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(6000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    // 定义AMapLocationClient，类比为一部手机
    public AMapLocationClient mLocationClient = null;
    // 整个手机的特定的定位问题，类比为手机中SD内存卡
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Requests the cars near a point and rebuilds both the moving-car list and, at state changes,
     * the booking-car markers.
     */
    private void getNearDriverData(final double localTionLat, final double localTionLon) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "NearOpenCarList");
        map.put("lat", localTionLat + "");
        map.put("lon", localTionLon + "");
        // The current call id goes with the request, "0" when no call is active.
        map.put("callId", invitatedCallId);
        Log.e("jhl", "parameterMap :" + map.toString());
        okHttpUtil.GetMD5("https://www.ridehail.example/tools/goodsinfo.ashx", map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object t) {
                Log.e("jhl", "getNearDriverData updateLocaltion response :" + t.toString());
                Type type = new TypeToken<SuperPagingListModel<DDDriverListModel>>() {
                }.getType();
                SuperPagingListModel<DDDriverListModel> receivedBean = new Gson().fromJson(t.toString(), type);
                List<DDDriverListModel> dddriverDatas = receivedBean.getDataRows();
                // The list is refilled in place, so its indices stay in step with the position
                // lists that initData rebuilds right after.
                dddriverDataList.clear();
                for (int i = 0; i < dddriverDatas.size(); i++) {
                    // Only status "1" or "2" cars are animated; smoothCarsMoves later gives status
                    // "1" the red icon and a tappable window.
                    if (dddriverDatas.get(i).getDDCarStatus().equals("1") || dddriverDatas.get(i).getDDCarStatus().equals("2")) {
                        dddriverDataList.add(dddriverDatas.get(i));
                    }
                }
                initData();
                // Example sequence: the first response with no call draws the booking cars and
                // sets isFristTime false; later responses with no call do nothing here; the first
                // response after a call starts removes those markers once and sets isFristTime
                // back to true, so they are redrawn after the call ends.
                if (isFristTime && invitatedCallId.equals("0")) {
                    if (yyyCarDataList.size() > 0) {
                        yyyCarDataList.clear();
                    }
                    for (int i = 0; i < dddriverDatas.size(); i++) {
                        // Booking cars come from the unfiltered response: status "3" or "0" and
                        // flagged as a booking car.
                        if (((dddriverDatas.get(i).getDDCarStatus().equals("3") ||
                                dddriverDatas.get(i).getDDCarStatus().equals("0")) && dddriverDatas.get(i).isYuyCar())) {
                            yyyCarDataList.add(dddriverDatas.get(i));
                        }
                    }
                    addAllYYCarMarkers();
                    isFristTime = false;
                    isFristTime2 = true;
                } else {
                    if (isFristTime2 && !invitatedCallId.equals("0")) {
                        removeAllYYCarMarkers();
                        isFristTime = true;
                        isFristTime2 = false;
                    }
                }
            }

            @Override
            public void onError(Object t) {
                Log.e("jhl", "updateLocaltion onError response :" + t.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel receivedBean = new Gson().fromJson(t.toString(), type);
                MyToast.showToast(mActivity, receivedBean.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError arg0) {
                Log.e("jhl", "updateLocaltion onFailure error :" + arg0.toString());
            }
        });
    }

    /**
     * Pairs old and new positions by list index, not by car id. Example: if the previous refresh
     * had 3 cars and this one has 3, car j glides from its old spot to its new one; if this one
     * has 4, every car starts and ends at its new spot, so nothing moves this round.
     */
    private void initData() {
        if (this.mDDDriverDataList != null) {
            if (mDDDriverDataList.size() == dddriverDataList.size()) {
                carsLatLng.clear();
                for (int j = 0; j < mDDDriverDataList.size(); j++) {
                    carsLatLng.add(new LatLng(mDDDriverDataList.get(j).getNowLat(), mDDDriverDataList.get(j).getNowLon()));
                }
                goLatLng.clear();
                for (int j = 0; j < dddriverDataList.size(); j++) {
                    goLatLng.add(new LatLng(dddriverDataList.get(j).getNowLat(), dddriverDataList.get(j).getNowLon()));
                }
            } else {
                carsLatLng.clear();
                goLatLng.clear();
                for (int j = 0; j < dddriverDataList.size(); j++) {
                    carsLatLng.add(new LatLng(dddriverDataList.get(j).getNowLat(), dddriverDataList.get(j).getNowLon()));
                    goLatLng.add(new LatLng(dddriverDataList.get(j).getNowLat(), dddriverDataList.get(j).getNowLon()));
                }
            }
        } else {
            // On the very first refresh there is no snapshot, and the position lists are still
            // empty, so start and end are both the current positions.
            for (int j = 0; j < dddriverDataList.size(); j++) {
                carsLatLng.add(new LatLng(dddriverDataList.get(j).getNowLat(), dddriverDataList.get(j).getNowLon()));
                goLatLng.add(new LatLng(dddriverDataList.get(j).getNowLat(), dddriverDataList.get(j).getNowLon()));
            }
        }
        smoothCarsMoves();
        // A copy is taken because dddriverDataList is cleared and refilled in place on the next
        // response, which would otherwise empty the snapshot too.
        mDDDriverDataList = new ArrayList<DDDriverListModel>(dddriverDataList);
    }

    /**
     * Cars with status "1" or "2" from the last response; its indices are shared with carsLatLng,
     * goLatLng and smoothMarkers, and getInfoWindow looks cars up here.
     */
    private List<DDDriverListModel> dddriverDataList = new ArrayList<DDDriverListModel>();
    /**
     * Booking cars drawn as static blue markers by addAllYYCarMarkers.
     */
    private List<DDDriverListModel> yyyCarDataList = new ArrayList<DDDriverListModel>();

    private void showCars() {
        if (smoothMarkers != null) {
            for (int i = 0; i < smoothMarkers.size(); i++) {
                smoothMarkers.get(i).destroy();
            }
        }
        if (showMarks == null) {
            showMarks = new ArrayList<>();
        }
        for (int i = 0; i < showMarks.size(); i++) {
            showMarks.get(i).remove();
        }
        for (int j = 0; j < carsLatLng.size(); j++) {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_driver_car_dd);
            lng = Double.valueOf(carsLatLng.get(j).longitude);
            lat = Double.valueOf(carsLatLng.get(j).latitude);
            String markerId = dddriverDataList.get(j).getId();
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(lat, lng))
                    .icon(bitmapDescriptor)
                    .snippet(markerId);
            showMarks.add(aMap.addMarker(options));
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(1000);
            showMarks.get(j).setAnimation(alphaAnimation);//动画
            showMarks.get(j).setRotateAngle(new Random().nextInt(359));//立即设置新角度
            showMarks.get(j).startAnimation();//开始动画
            if (!TextUtils.isEmpty(showWindowId) && showWindowId != "") {
                if (showWindowId.equals(markerId)) {
                    showMarks.get(j).showInfoWindow();
                }
            } else {
                showMarks.get(j).hideInfoWindow();
            }
        }
    }

    /**
     * Removes every marker in showMarks from the map and empties the list, so a later add starts
     * again at index 0.
     */
    private void removeAllYYCarMarkers() {
        if (showMarks == null) {
            showMarks = new ArrayList<>();
        }
        for (int i = 0; i < showMarks.size(); i++) {
            showMarks.get(i).remove();
        }
        showMarks.clear();
    }

    /**
     * Indexes showMarks by j, which hits the marker just added only while showMarks starts empty,
     * as it does after removeAllYYCarMarkers.
     */
    private void addAllYYCarMarkers() {
        for (int j = 0; j < yyyCarDataList.size(); j++) {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_driver_car_ddblue);
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(yyyCarDataList.get(j).getNowLat(), yyyCarDataList.get(j).getNowLon()))
                    .icon(bitmapDescriptor)
                    .snippet("yuyuecar," + yyyCarDataList.get(j).getMemberId());
            showMarks.add(aMap.addMarker(options));
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(1000);
            showMarks.get(j).setAnimation(alphaAnimation);//动画
            // nextInt(359) gives an angle from 0 to 358 degrees, and the alpha animation fades the
            // icon in over 1000 ms.
            showMarks.get(j).setRotateAngle(new Random().nextInt(359));//立即设置新角度
            showMarks.get(j).startAnimation();//开始动画
        }
    }

    private void juSmoothCarsMoves() {
        BitmapDescriptor startBD = BitmapDescriptorFactory.fromResource(R.mipmap.icon_driver_car_dd);
        BitmapDescriptor startBDRed = BitmapDescriptorFactory.fromResource(R.mipmap.icon_driver_car_ddred);
        BitmapDescriptor yuyyyBD = BitmapDescriptorFactory.fromResource(R.mipmap.icon_driver_car_ddblue);
        if (smoothMarkers.size() == 0) {
            for (int j = 0; j < dddriverDataList.size(); j++) {
                SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
                smoothMarkers.add(smoothMarker);
            }
        } else {
            if (smoothMarkers.size() != carsLatLng.size()) {
                smoothMarkers.clear();
                for (int j = 0; j < dddriverDataList.size(); j++) {
                    SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
                    smoothMarkers.add(smoothMarker);
                }
            }
        }
        for (int j = 0; j < carsLatLng.size(); j++) {
            coords = new double[]{
                    Double.valueOf(carsLatLng.get(j).longitude),
                    Double.valueOf(carsLatLng.get(j).latitude),
                    Double.valueOf(goLatLng.get(j).longitude),
                    Double.valueOf(goLatLng.get(j).latitude)
            };
            if (dddriverDataList.get(j).getDDCarStatus().equals("1")) {
                juMovePoint(smoothMarkers.get(j), startBDRed, "xian", dddriverDataList.get(j).getId());
            } else {
                juMovePoint(smoothMarkers.get(j), startBD, "mang", dddriverDataList.get(j).getId());
            }
        }
    }

    /**
     * 设置Marker的移动轨迹
     */
    public void juMovePoint(SmoothMoveMarker smoothMarker, BitmapDescriptor bitmapDescriptor, String typeString, String mDriverId) {
        // 获取轨迹坐标点
        List<LatLng> latLngList = readLatLngs();
        smoothMarker.setDescriptor(bitmapDescriptor);
        // 取轨迹点的第一个点 作为平滑移动的启动位置
        LatLng drivePoint = latLngList.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngList, drivePoint);
        latLngList.set(pair.first, drivePoint);
        List<LatLng> subList = latLngList.subList(pair.first, latLngList.size());
        smoothMarker.setPoints(subList);
        smoothMarker.setTotalDuration(6);
        MarkerOptions options = new MarkerOptions();
        if (typeString.equals("xian")) {
            options.icon(bitmapDescriptor)
                    .snippet(mDriverId);
        } else {
            options.icon(bitmapDescriptor)
                    .snippet("mang");
        }
        smoothMarker.getMarker().setMarkerOptions(options);
        smoothMarker.startSmoothMove();
        if (!TextUtils.isEmpty(showWindowId) && showWindowId != "") {
            if (showWindowId.equals(mDriverId)) {
                smoothMarker.getMarker().showInfoWindow();
            }
        } else {
            smoothMarker.getMarker().hideInfoWindow();
        }
    }

    /**
     * Destroys every glide marker from the last refresh and builds a new one per car, so the
     * marker count follows the car count of this response.
     */
    private void smoothCarsMoves() {
        if (smoothMarkers != null) {
            for (int i = 0; i < smoothMarkers.size(); i++) {
                smoothMarkers.get(i).destroy();
            }
        }
        smoothMarkers = null;
        smoothMarkers = new ArrayList<>();
        BitmapDescriptor startBD = BitmapDescriptorFactory.fromResource(R.mipmap.icon_driver_car_dd);
        BitmapDescriptor startBDRed = BitmapDescriptorFactory.fromResource(R.mipmap.icon_driver_car_ddred);
        for (int j = 0; j < carsLatLng.size(); j++) {
            // coords must be written before each movePoint call, because readLatLngs builds the
            // track from this field.
            coords = new double[]{
                    Double.valueOf(carsLatLng.get(j).longitude),
                    Double.valueOf(carsLatLng.get(j).latitude),
                    Double.valueOf(goLatLng.get(j).longitude),
                    Double.valueOf(goLatLng.get(j).latitude)
            };
            // Status "1" gets the red icon and keeps the car id as its snippet; any other status
            // gets the plain icon and the snippet "mang", for which getInfoWindow shows nothing.
            if (dddriverDataList.get(j).getDDCarStatus().equals("1")) {
                movePoint(startBDRed, "xian");
            } else {
                movePoint(startBD, "mang");
            }
        }
    }

    /**
     * 设置Marker的移动轨迹
     */
    public void movePoint(BitmapDescriptor bitmapDescriptor, String typeString) {
        // 获取轨迹坐标点
        List<LatLng> latLngList = readLatLngs();
        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
        smoothMarkers.add(smoothMarker);
        smoothMarkers.get(smoothMarkers.size() - 1).setDescriptor(bitmapDescriptor);
        // 取轨迹点的第一个点 作为平滑移动的启动位置
        LatLng drivePoint = latLngList.get(0);
        // The track is trimmed to start at the index nearest the first point, and that index is
        // overwritten with the first point so the glide begins there.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngList, drivePoint);
        latLngList.set(pair.first, drivePoint);
        List<LatLng> subList = latLngList.subList(pair.first, latLngList.size());
        smoothMarkers.get(smoothMarkers.size() - 1).setPoints(subList);
        // The glide lasts 6 seconds, the same as the 6000 ms location interval that triggers the
        // next refresh.
        smoothMarkers.get(smoothMarkers.size() - 1).setTotalDuration(6);
        MarkerOptions options = new MarkerOptions();
        String markerId = dddriverDataList.get(smoothMarkers.size() - 1).getId();
        if (typeString.equals("xian")) {
            options.icon(bitmapDescriptor)
                    .snippet(markerId);
        } else {
            options.icon(bitmapDescriptor)
                    .snippet("mang");
        }
        smoothMarkers.get(smoothMarkers.size() - 1).getMarker().setMarkerOptions(options);
        smoothMarkers.get(smoothMarkers.size() - 1).startSmoothMove();
        // Markers are recreated on every refresh, so the tracked car's window is reopened here;
        // with no tracked id, each new marker's window is hidden.
        if (!TextUtils.isEmpty(showWindowId) && showWindowId != "") {
            if (showWindowId.equals(markerId)) {
                smoothMarkers.get(smoothMarkers.size() - 1).getMarker().showInfoWindow();
            }
        } else {
            smoothMarkers.get(smoothMarkers.size() - 1).getMarker().hideInfoWindow();
        }
    }

    /**
     * 把 coords 中的经纬度对转换为轨迹点
     */
    private List<LatLng> readLatLngs() {
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < coords.length; i++) {
            points.add(new LatLng(coords[i + 1], coords[i]));
            i++;
        }
        return points;
    }

    private void initShowTips() {
        tv_marquee.setSelected(true);
        tv_marquee.setMarqueeRepeatLimit(6);
        // Posting waits until layout, so both widths are measured when the animation is built.
        tv_marquee.post(new Runnable() {
            @Override
            public void run() {
                // 这里的 tv_marquee 是滚动的TextView
                TranslateAnimation translateAnimation = new TranslateAnimation(layout_marquee.getWidth(), -tv_marquee.getWidth(), 0, 0);
                translateAnimation.setRepeatCount(Animation.INFINITE);
                translateAnimation.setInterpolator(new LinearInterpolator());
                // The duration keeps the speed at 0.15 px per ms. Example: container 1000 px and
                // text 500 px give 1500 / 0.15 = 10000 ms per pass.
                translateAnimation.setDuration((long) ((layout_marquee.getWidth() + tv_marquee.getWidth()) / 0.15f));
                tv_marquee.startAnimation(translateAnimation);
            }
        });
    }

    /**
     * Searches places asynchronously by a keyword, the address built from the location fix,
     * limited to the given city, which the location listener passes as the province.
     */
    private void getNearLocaltionName(String address, String cityname) {   //根据关键字查询
        PoiSearch.Query query = new PoiSearch.Query(address, "", cityname);
        query.setPageSize(50);  //设置每页的结果数目
        query.setPageNum(0);    // 该查询的 页码，从 0 开始

        query.setCityLimit(true);   //限定在当前城市
        PoiSearch poiSearch = new PoiSearch(mActivity, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rcode) {
                // The progress dialog opened by the info window's confirm button is closed
                // whatever the result; the picker appears only on a success code with a result.
                mActivity.dismissProgressDialog();
                if (rcode == AMapException.CODE_AMAP_SUCCESS && poiResult != null) {
                    showChooseAddressDialog(poiResult);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poi, int rcode) {
            }
        });
        poiSearch.searchPOIAsyn(); //异步查询
    }

    /**
     * Shows the found places in a bottom, full-width dialog that an outside tap does not close;
     * rows are handed mSearchAddressItemOnClick with type "input_start".
     */
    private void showChooseAddressDialog(PoiResult poiResults) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_choose_address_dialog, null);
        dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = m.getDefaultDisplay().getWidth();
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        ImageView icon_close = (ImageView) view.findViewById(R.id.icon_close);
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ListView address_list = (ListView) view.findViewById(R.id.address_list);
        SearchAddressAdapter adapter = new SearchAddressAdapter(mActivity,
                poiResults.getPois(), mSearchAddressItemOnClick, "input_start");
        address_list.setAdapter(adapter);
    }

    /**
     * Sends a call to the car in the driver fields that getInfoWindow last filled, with the chosen
     * pickup place and its coordinates.
     */
    private void callingDriver(final String addressdetail, final String address, final double lat, final double lon) {
        mActivity.showProgressDialog("邀请中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "CallingCar");
        map.put("passenger", AccountUtils.getUserByCache(mActivity).getId());
        map.put("passengerphone", AccountUtils.getUserByCache(mActivity).getPhone());
        map.put("address", address);
        map.put("addressdetail", addressdetail);
        map.put("carId", driverId);
        map.put("memberId", driverMemberId);
        map.put("membername", driverName);
        map.put("memberphone", driverPhone);
        map.put("lat", lat + "");
        map.put("lon", lon + "");
        Log.e("jhl", "parameterMap :" + map.toString());
        okHttpUtil.GetMD5("https://www.ridehail.example/tools/goodsinfo.ashx", map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object t) {
                Log.e("jhl", "callingDriver updateLocaltion response :" + t.toString());
                mActivity.dismissProgressDialog();
                Type type = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                SuperModel<InvitationOrderModel> receivedBean = new Gson().fromJson(t.toString(), type);
                // The returned order's id becomes the active call id, which every later poll
                // sends.
                invitationOrder = receivedBean.getResult();
                invitatedCallId = invitationOrder.getId();
                MyToast.showToast(mActivity, "呼叫成功，请等待司机响应。", Toast.LENGTH_SHORT);
                // Starting the countdown also turns on the 2-second status poll.
                startCountDown();
            }

            @Override
            public void onError(Object t) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "callingDriver onError response :" + t.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel receivedBean = new Gson().fromJson(t.toString(), type);
                MyToast.showToast(mActivity, receivedBean.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError arg0) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "callingDriver onFailure error :" + arg0.toString());
            }
        });
    }

    /**
     * Order returned by the last successful call request.
     */
    private InvitationOrderModel invitationOrder;

    /**
     * Runs a 30-second countdown with 1-second ticks on the info-window views kept in fields;
     * those views exist because this is reached only through a driver window's confirm button.
     * Example: a tick with 29500 ms left shows 29 seconds, since 29500 / 1000 = 29.
     */
    private void startCountDown() {
        isNeedLoopOrderStatus = true;
        isInviting = true;
        mCountDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {
                tv_countdown.setVisibility(View.VISIBLE);
                btn_sure.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                tv_countdown.setText(String.format("邀请中%ds...", l / 1000));
            }

            @Override
            public void onFinish() {
                tv_countdown.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.VISIBLE);
                btn_sure.setVisibility(View.VISIBLE);
                isInviting = false;
                Log.e("lll", "CountDownTimer :" + isInviting);
            }
        }.start();
    }

    /**
     * One-shot guards for reactions that should happen once per trip, since each poll returns the
     * same status every 2 seconds; each terminal path (driver cancel, payment, user cancel, paid
     * result) sets them back to true.
     */
    private boolean mOnceTime1 = true;
    private boolean mOnceTime2 = true;
    private boolean mOnceTime3 = true;
    private boolean mOnceTime4 = true;
    private boolean mOnceTime6 = true;

    /**
     * Polls the status of the active call on each timer tick and reacts per status: "1" shows the
     * driver card, "2" and "3" hand over to price polling, "4" stops both polls, "8" clears the
     * call id, and "9" resets to the idle screen.
     */
    private void loopRequestInvitedOrderStatus() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "PassengerCallStatus");
        map.put("callId", invitatedCallId);
        Log.e("nnn", "parameterMap :" + map.toString());
        okHttpUtil.GetMD5("https://www.ridehail.example/tools/goodsinfo.ashx", map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object t) {
                Log.e("nnn", "loopRequestInvitedOrderStatus response :" + t.toString());
                Type type = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                SuperModel<InvitationOrderModel> receivedBean = new Gson().fromJson(t.toString(), type);
                InvitationOrderModel invitationOrderModel = receivedBean.getResult();
                switch (invitationOrderModel.getStatus()) {
                    case "0":
                        invitatedCallId = invitationOrderModel.getId();
                        break;
                    case "1":
                        // Accepted: the tracked window is closed, the countdown is stopped, and
                        // the bottom panel switches to the in-call layout with the driver's car
                        // card; status polling keeps running until "2" or "3".
                        if (mOnceTime1) {
                            showTipsDialog("您发出的邀请：已被司机接单");
                            for (int j = 0; j < smoothMarkers.size(); j++) {
                                if (showWindowId.equals(smoothMarkers.get(j).getMarker().getSnippet())) {
                                    smoothMarkers.get(j).getMarker().hideInfoWindow();
                                }
                            }
                            showWindowId = "";
                            if (mCountDownTimer != null) {
                                // onFinish is called by hand because cancel alone does not run it,
                                // and it is onFinish that brings the buttons back and clears
                                // isInviting.
                                mCountDownTimer.onFinish();
                                mCountDownTimer.cancel();
                                mCountDownTimer = null;
                            }
                            layout_bottom_01.setVisibility(View.GONE);
                            layout_bottom_02.setVisibility(View.VISIBLE);
                            layout_bottom_03.setVisibility(View.GONE);
                            layout_top01.setVisibility(View.VISIBLE);
                            requestInvitatedDriverCar(invitationOrderModel.getCarMemberId());
                            invitatedCallId = invitationOrderModel.getId();
                            mOnceTime1 = false;
                        }
                        break;
                    case "2":
                        // Boarding: a tip is shown once, and polling moves from status to price so
                        // the running fare can be shown.
                        if (mOnceTime2) {
                            showTipsDialog("您的邀请订单状态：司机已确认您上车");
                            mOnceTime2 = false;
                            isLoopRequestPrice = true;
                            isNeedLoopOrderStatus = false;
                            layout_bottom_01.setVisibility(View.GONE);
                            layout_bottom_02.setVisibility(View.GONE);
                            layout_bottom_03.setVisibility(View.VISIBLE);
                            tv_arrive_tips.setText("行程中...");
                            tv_arrive_tips.setTextColor(mActivity.getResources().getColor(R.color.red));
                            btn_qrda.setVisibility(View.GONE);
                            layout_top01.setVisibility(View.VISIBLE);
                            requestInvitatedDriverCar(invitationOrderModel.getCarMemberId());
                        }
                        Log.e("zzz", "mOnceTime2 " + mOnceTime2);
                        invitatedCallId = invitationOrderModel.getId();
                        break;
                    case "3":
                        // Same handover to price polling as "2", without a tip.
                        if (mOnceTime3) {
                            invitatedCallId = invitationOrderModel.getId();
                            mOnceTime3 = false;
                            isLoopRequestPrice = true;
                            isNeedLoopOrderStatus = false;
                            layout_bottom_01.setVisibility(View.GONE);
                            layout_bottom_02.setVisibility(View.GONE);
                            layout_bottom_03.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "4":
                        // mOnceTime4 is set back to true but never set false, so this branch runs
                        // on every "4" response.
                        if (mOnceTime4) {
                            isLoopRequestPrice = false;
                            isNeedLoopOrderStatus = false;
                        }
                        break;
                    case "8":
                        invitatedCallId = "0";
                        break;
                    case "9":
                        // Driver cancelled: no one-shot guard is needed here because status
                        // polling stops in the same branch.
                        showTipsDialog("该司机取消了当前行程，请重新邀请。");
                        isNeedLoopOrderStatus = false;
                        invitatedCallId = "0";
                        showWindowId = "";
                        if (mCountDownTimer != null) {
                            mCountDownTimer.onFinish();
                            mCountDownTimer.cancel();
                            mCountDownTimer = null;
                        }
                        mOnceTime1 = true;
                        mOnceTime2 = true;
                        mOnceTime3 = true;
                        mOnceTime4 = true;
                        layout_bottom_01.setVisibility(View.VISIBLE);
                        layout_bottom_02.setVisibility(View.GONE);
                        layout_bottom_03.setVisibility(View.GONE);
                        layout_top01.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onError(Object t) {
                Log.e("nnn", "loopRequestInvitedOrderStatus response :" + t.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel receivedBean = new Gson().fromJson(t.toString(), type);
                MyToast.showToast(mActivity, receivedBean.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError arg0) {
                Log.e("nnn", "loopRequestInvitedOrderStatus error :" + arg0.toString());
            }
        });
    }

    /**
     * True while the invitation countdown runs; getInfoWindow reads it to show the countdown
     * instead of the buttons.
     */
    private boolean isInviting = false;

    @BindView(R.id.img_sjtx)
    ImageView img_sjtx;
    @BindView(R.id.img_jyp)
    ImageView img_jyp;
    @BindView(R.id.tv_driver_jyp)
    TextView tv_driver_jyp;
    @BindView(R.id.tv_cph)
    TextView tv_cph;
    @BindView(R.id.tv_clxh)
    TextView tv_clxh;
    @BindView(R.id.tv_clys)
    TextView tv_clys;
    @BindView(R.id.layout_top01)
    LinearLayout layout_top01;
    /**
     * Views of the driver info window built last, not bound by ButterKnife; null until
     * getInfoWindow has built a driver window.
     */
    private TextView btn_sure, btn_cancel, tv_countdown;
    @BindView(R.id.tv_arrive_tips)
    TextView tv_arrive_tips;
    @BindView(R.id.tv_alltime)
    TextView tv_alltime;
    @BindView(R.id.tv_alldistance)
    TextView tv_alldistance;
    @BindView(R.id.tv_allglf)
    TextView tv_allglf;
    @BindView(R.id.tv_allamount)
    TextView tv_allamount;
    @BindView(R.id.layout_call_customer)
    LinearLayout layout_call_customer;

    /**
     * Fills the top card with the accepted car's plate, model, colour, grade and images.
     */
    private void requestInvitatedDriverCar(String carMemberId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "CarByCarMemberId");
        map.put("carmemberId", carMemberId);
        Log.e("nnn", "parameterMap :" + map.toString());
        okHttpUtil.GetMD5("https://www.ridehail.example/tools/goodsinfo.ashx", map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object t) {
                Log.e("nnn", "requestInvitatedDriverCar response :" + t.toString());
                Type type = new TypeToken<SuperModel<InvationCarModel>>() {
                }.getType();
                SuperModel<InvationCarModel> receivedBean = new Gson().fromJson(t.toString(), type);
                InvationCarModel invationCarModel = receivedBean.getResult();
                layout_top01.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(invationCarModel.getCarNo())) {
                    tv_cph.setText("车牌号：" + invationCarModel.getCarNo());
                } else {
                    tv_cph.setText("车牌号：***");
                }
                if (!TextUtils.isEmpty(invationCarModel.getCarVersion())) {
                    tv_clxh.setText("车辆型号：" + invationCarModel.getCarVersion());
                } else {
                    tv_clxh.setText("车辆型号：***");
                }
                if (!TextUtils.isEmpty(invationCarModel.getCarColor())) {
                    tv_clys.setText("车辆颜色：" + invationCarModel.getCarColor());
                } else {
                    tv_clys.setText("车辆颜色：***");
                }
                // Only VIP3 and VIP2 are mapped; any other code, or none, shows the silver title.
                if (!TextUtils.isEmpty(invationCarModel.getCarGradeCode())) {
                    if (invationCarModel.getCarGradeCode().equals("VIP3")) {
                        tv_driver_jyp.setText("顺路达钻石快车司机");
                    } else if (invationCarModel.getCarGradeCode().equals("VIP2")) {
                        tv_driver_jyp.setText("顺路达金牌快车司机");
                    } else {
                        tv_driver_jyp.setText("顺路达银牌快车司机");
                    }
                } else {
                    tv_driver_jyp.setText("顺路达银牌快车司机");
                }
                // Images load only when the value contains a comma. Example: "/a.jpg,/b.jpg" fills
                // both image views, while "/a.jpg," splits to one element because split drops
                // trailing empty strings, so only the first view is filled.
                if (!TextUtils.isEmpty(invationCarModel.getYuyCarImgUrl()) && invationCarModel.getYuyCarImgUrl().contains(",")) {
                    String[] imgs = invationCarModel.getYuyCarImgUrl().split(",");
                    if (imgs.length > 0) {
                        if (imgs.length == 1) {
                            Glide.with(mActivity).load("http://www.ridehail.example" + imgs[0]).into(img_sjtx);
                            Log.e("zzz", " :" + "http://www.ridehail.example" + imgs[0]);
                        } else if (imgs.length == 2) {
                            Glide.with(mActivity).load("http://www.ridehail.example" + imgs[0]).into(img_sjtx);
                            Glide.with(mActivity).load("http://www.ridehail.example" + imgs[1]).into(img_jyp);
                        }
                    }
                }
            }

            @Override
            public void onError(Object t) {
                Log.e("nnn", "requestInvitatedDriverCar response :" + t.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel receivedBean = new Gson().fromJson(t.toString(), type);
                MyToast.showToast(mActivity, receivedBean.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError arg0) {
                Log.e("nnn", "requestInvitatedDriverCar error :" + arg0.toString());
            }
        });
    }

    /**
     * Fetches the fare rules text and shows it in a dialog; errors only toast the server message.
     */
    private void getChargingStandard() {
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "SelectNotice");
        Log.e("nnn", "parameterMap :" + map.toString());
        okHttpUtil.GetMD5("https://www.ridehail.example/tools/goodsinfo.ashx", map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object t) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + t.toString());
                Type type = new TypeToken<SuperModel<ChargingStandard>>() {
                }.getType();
                SuperModel<ChargingStandard> receivedBean = new Gson().fromJson(t.toString(), type);
                ChargingStandard standard = receivedBean.getResult();
                showChooseWXDialog(standard.getCharge());
            }

            @Override
            public void onError(Object t) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + t.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel receivedBean = new Gson().fromJson(t.toString(), type);
                MyToast.showToast(mActivity, receivedBean.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError arg0) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard error :" + arg0.toString());
            }
        });
    }

    /**
     * The local dialog shadows the dialog field, so the address picker's reference stays
     * untouched; an outside tap or the confirm text closes it.
     */
    private void showChooseWXDialog(String standard) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_wxtype, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_rule = (TextView) view.findViewById(R.id.tv_rule);
        tv_rule.setText(standard);

        TextView tv_besure = (TextView) view.findViewById(R.id.tv_besure);
        tv_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 弹出询问dialog
     */
    private void showBeSureDialog(final String callId) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("是否确认取消此订单？");
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder(dialog, callId);
            }
        });
    }

    /**
     * Deletes the call on the server and, on success, returns the screen and every poll flag to
     * the idle state.
     */
    private void cancelOrder(final Dialog dialog, String callId) {
        mActivity.showProgressDialog("取消中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "DeletePassengerIsCall");
        map.put("callId", callId);
        Log.e("lzj", "parameterMap :" + map.toString());
        okHttpUtil.GetMD5("https://www.ridehail.example/tools/goodsinfo.ashx", map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object t) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "cancelOrder response :" + t.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel receivedBean = new Gson().fromJson(t.toString(), type);
                MyToast.showToast(mActivity, receivedBean.getMessage(), Toast.LENGTH_SHORT);
                dialog.dismiss();
                layout_bottom_01.setVisibility(View.VISIBLE);
                layout_bottom_02.setVisibility(View.GONE);
                layout_bottom_03.setVisibility(View.GONE);
                layout_top01.setVisibility(View.GONE);
                invitatedCallId = "0";
                isNeedLoopOrderStatus = false;
                isLoopRequestPrice = false;
                mOnceTime1 = true;
                mOnceTime2 = true;
                mOnceTime3 = true;
                mOnceTime4 = true;
                mOnceTime6 = true;
            }

            @Override
            public void onError(Object t) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "cancelOrder onError response :" + t.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel receivedBean = new Gson().fromJson(t.toString(), type);
                MyToast.showToast(mActivity, receivedBean.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError arg0) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "cancelOrder onFailure error :" + arg0.toString());
            }
        });
    }

    /**
     * Polls the fare of the active call on each timer tick: "2" shows the running time, distance,
     * tolls and amount, "3" asks for payment, "4" finishes the trip, and "9" resets after a driver
     * cancel.
     */
    private void loopRequestPrice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "PassengerPollPricing");
        map.put("callId", invitatedCallId);
        Log.e("nnn", "parameterMap :" + map.toString());
        okHttpUtil.GetMD5("https://www.ridehail.example/tools/goodsinfo.ashx", map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object t) {
                Log.e("nnn", "loopRequestPrice response :" + t.toString());
                Type type = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                SuperModel<InvitationOrderModel> receivedBean = new Gson().fromJson(t.toString(), type);
                InvitationOrderModel invitationOrderModel = receivedBean.getResult();
                switch (invitationOrderModel.getStatus()) {
                    case "2":
                        tv_arrive_tips.setText("行程中...");
                        tv_arrive_tips.setTextColor(mActivity.getResources().getColor(R.color.red));
                        tv_alltime.setText(invitationOrderModel.getDuration() + "分钟");
                        tv_alldistance.setText(invitationOrderModel.getKilometre() + "Km");
                        tv_allglf.setText(invitationOrderModel.getRoadtoll() + "元");
                        tv_allamount.setText(invitationOrderModel.getAmont() + "元");
                        break;
                    case "3":
                        tv_arrive_tips.setText("已确认到达，请支付" + invitationOrderModel.getAmont() + "元");
                        tv_arrive_tips.setTextColor(mActivity.getResources().getColor(R.color.red));
                        btn_qrda.setVisibility(View.VISIBLE);
                        tv_alltime.setText(invitationOrderModel.getDuration() + "分钟");
                        tv_alldistance.setText(invitationOrderModel.getKilometre() + "Km");
                        tv_allglf.setText(invitationOrderModel.getRoadtoll() + "元");
                        tv_allamount.setText(invitationOrderModel.getAmont() + "元");
                        // The summary screen opens by itself only once per trip; the saved order
                        // lets the confirm-arrival button reopen it.
                        if (mOnceTime6) {
                            bundleData = invitationOrderModel;
                            Intent intent = new Intent();
                            intent.setClass(mActivity, CustomerSummaryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("WaitPayData", bundleData);
                            intent.putExtra("MyBundle", bundle);
                            startActivityForResult(intent, 1003);
                            mOnceTime6 = false;
                        }
                        break;
                    case "4":
                        MyToast.showToast(mActivity, "支付成功！订单已完成", Toast.LENGTH_SHORT);
                        isNeedLoopOrderStatus = false;
                        isLoopRequestPrice = false;
                        invitatedCallId = "0";
                        showWindowId = "";
                        layout_bottom_01.setVisibility(View.VISIBLE);
                        layout_bottom_02.setVisibility(View.GONE);
                        layout_bottom_03.setVisibility(View.GONE);
                        layout_top01.setVisibility(View.GONE);
                        mOnceTime1 = true;
                        mOnceTime2 = true;
                        mOnceTime3 = true;
                        mOnceTime4 = true;
                        mOnceTime6 = true;
                        Intent intent = new Intent();
                        // Tells any receiver registered for the "YE_paysuccess" action that
                        // payment finished.
                        intent.setAction("YE_paysuccess");
                        mActivity.sendBroadcast(intent);
                        showTipsDialog("您的订单已支付成功！欢迎您再次使用！");
                        break;
                    case "9":
                        MyToast.showToast(mActivity, "该司机取消了当前行程，请重新邀请。", Toast.LENGTH_SHORT);
                        isNeedLoopOrderStatus = false;
                        isLoopRequestPrice = false;
                        invitatedCallId = "0";
                        showWindowId = "";
                        layout_bottom_01.setVisibility(View.VISIBLE);
                        layout_bottom_02.setVisibility(View.GONE);
                        layout_bottom_03.setVisibility(View.GONE);
                        layout_top01.setVisibility(View.GONE);
                        mOnceTime1 = true;
                        mOnceTime2 = true;
                        mOnceTime3 = true;
                        mOnceTime4 = true;
                        mOnceTime6 = true;
                        if (mCountDownTimer != null) {
                            mCountDownTimer.onFinish();
                            mCountDownTimer.cancel();
                            mCountDownTimer = null;
                        }
                        break;
                }
            }

            @Override
            public void onError(Object t) {
                Log.e("nnn", "loopRequestPrice response :" + t.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // Errors are parsed but not shown, so a failing poll stays quiet on every tick.
                SuperModel receivedBean = new Gson().fromJson(t.toString(), type);
            }

            @Override
            public void onFailure(ANError arg0) {
                Log.e("nnn", "loopRequestPrice error :" + arg0.toString());
            }
        });
    }

    /**
     * Order last handed to the summary screen; set the first time the price poll sees status "3".
     */
    private InvitationOrderModel bundleData;

    /**
     * A RESULT_OK from the summary screen (request 1003) resets the screen and flags to idle; any
     * other result leaves the polls running, so a later status "4" can still finish the trip.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("zzz", "pay success requestCode :" + requestCode + " resultCode :" + resultCode);
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            Log.e("zzz", "pay success");
            layout_bottom_01.setVisibility(View.VISIBLE);
            layout_bottom_02.setVisibility(View.GONE);
            layout_bottom_03.setVisibility(View.GONE);
            layout_top01.setVisibility(View.GONE);
            isNeedLoopOrderStatus = false;
            isLoopRequestPrice = false;
            invitatedCallId = "0";
            showWindowId = "";
            mOnceTime1 = true;
            mOnceTime2 = true;
            mOnceTime3 = true;
            mOnceTime4 = true;
            mOnceTime6 = true;
        }
    }

    /**
     * Shows a message that closes itself after 8 seconds, with the confirm label counting down.
     * Example: a tick with 7999 ms left shows 7 seconds; either button closes it sooner.
     */
    private void showTipsDialog(String tips) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText(tips);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        CountDownTimer countDownTimer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long l) {
                tv_sure.setText(String.format("确认%ds", l / 1000));
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        };
        countDownTimer.start();
    }

    /**
     * On startup, restores a call the user still has open: its id becomes the active call and
     * status polling is switched on, and because the one-shot flags start true, the first poll
     * rebuilds the panels for the current status.
     */
    private void isHaveInvitedOrder() {
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "PassengerCallInfo");
        map.put("memberId", AccountUtils.getUserByCache(mActivity).getId());
        Log.e("lzj", "parameterMap :" + map.toString());
        okHttpUtil.GetMD5("https://www.ridehail.example/tools/goodsinfo.ashx", map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object t) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "isHaveInvitedOrder response :" + t.toString());
                Type type = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                SuperModel<InvitationOrderModel> receivedBean = new Gson().fromJson(t.toString(), type);
                InvitationOrderModel invitationOrderModel = receivedBean.getResult();
                invitatedCallId = invitationOrderModel.getId();
                isNeedLoopOrderStatus = true;
                showTipsDialog("有未完成的订单，恢复中...");
            }

            @Override
            public void onError(Object t) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "isHaveInvitedOrder onError response :" + t.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // An error body is parsed but nothing is shown.
                SuperModel receivedBean = new Gson().fromJson(t.toString(), type);
            }

            @Override
            public void onFailure(ANError arg0) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "isHaveInvitedOrder onFailure error :" + arg0.toString());
            }
        });
    }

    /**
     * Receives each location fix every 6 seconds; an error code of 0 means success, and other
     * codes are only logged.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息

                    // Every successful fix refreshes the nearby cars around the new position.
                    localTionLat = amapLocation.getLatitude();
                    localTionLon = amapLocation.getLongitude();
                    getNearDriverData(localTionLat, localTionLon);
                    // A pending search from the info window's confirm button runs here, keyed by
                    // city, district, street, number and AOI name and scoped to the province;
                    // clearing the flag right after makes one search per confirm.
                    if (!isSearched) {
                        String address11 = amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName();
                        getNearLocaltionName(address11, amapLocation.getProvince());
                        isSearched = true;
                    }
                } else {
                    //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("jhl", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
}
