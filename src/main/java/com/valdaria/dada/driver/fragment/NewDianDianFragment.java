/*
 * Shows the passenger's map of nearby cars, lets a logged-in user pick a car, choose a pickup
 * place and send a call, then follows that call through trip, pricing and payment. Each location
 * fix from the AMap location client refreshes the car list and rebuilds the car markers.
 * Confirming a car's info window arms a one-shot address search on the next fix, and picking an
 * address sends the call request. A 2-second timer then polls either the call status or the trip
 * price, depending on two flags the server responses switch. invitatedCallId is the shared thread
 * through all of this: "0" means no active call, and cancel, payment and driver cancellation put
 * it back to "0" and re-arm the mOnceTime flags.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the map's info-window adapter in initMap and as the click listener for the
 * bottom-panel buttons in lazyInitView, so one onClick switch and one getInfoWindow serve every
 * button and every marker on this screen.
 */
public class NewDianDianFragment extends LazyFragment implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, View.OnClickListener {
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.btn_cancel_order)
    Button btn_cancel_order;
    @BindView(R.id.btn_call_service)
    Button btn_call_service;
    @BindView(R.id.btn_warning)
    Button btn_warning;
    @BindView(R.id.tv_marquee)
    TextView tv_marquee;
    @BindView(R.id.layout_marquee)
    LinearLayout layout_marquee;
    /**
     * The three bottom panels: every state change below sets one of them VISIBLE and the others
     * GONE. 01 is the idle panel, 02 is shown once a driver takes the call, and 03 is shown while
     * the trip is priced.
     */
    @BindView(R.id.layout_bottom_01)
    LinearLayout layout_bottom_01;
    @BindView(R.id.layout_bottom_02)
    LinearLayout layout_bottom_02;
    @BindView(R.id.layout_bottom_03)
    LinearLayout layout_bottom_03;
    @BindView(R.id.layout_call_customer)
    LinearLayout layout_call_customer;
    /**
     * Card with the called driver's car details; status handlers show it and
     * requestInvitatedDriverCar fills it, and every reset path hides it again.
     */
    @BindView(R.id.layout_top01)
    LinearLayout layout_top01;
    @BindView(R.id.btn_sfbz)
    Button btn_sfbz;
    @BindView(R.id.btn_xszy)
    Button btn_xszy;
    @BindView(R.id.btn_yjbj)
    Button btn_yjbj;
    /**
     * Hidden when the trip starts and shown again by the price poll once it reports status "3"; a
     * click reopens the summary screen with bundleData.
     */
    @BindView(R.id.btn_qrda)
    Button btn_qrda;
    /**
     * Trip state line written by the status handler and by the price poll, which also sets it to
     * red.
     */
    @BindView(R.id.tv_arrive_tips)
    TextView tv_arrive_tips;
    /**
     * tv_alltime, tv_alldistance, tv_allglf and tv_allamount are overwritten on every price poll
     * that returns status "2" or "3", each with its unit suffix appended.
     */
    @BindView(R.id.tv_alltime)
    TextView tv_alltime;
    @BindView(R.id.tv_alldistance)
    TextView tv_alldistance;
    @BindView(R.id.tv_allglf)
    TextView tv_allglf;
    @BindView(R.id.tv_allamount)
    TextView tv_allamount;
    /**
     * img_sjtx and img_jyp receive the first and second image of a comma-separated list in
     * requestInvitatedDriverCar.
     */
    @BindView(R.id.img_sjtx)
    ImageView img_sjtx;
    @BindView(R.id.img_jyp)
    ImageView img_jyp;
    @BindView(R.id.tv_driver_jyp)
    TextView tv_driver_jyp;
    /**
     * Car plate, model and colour texts; each falls back to "***" when the server leaves the value
     * empty.
     */
    @BindView(R.id.tv_cph)
    TextView tv_cph;
    @BindView(R.id.tv_clxh)
    TextView tv_clxh;
    @BindView(R.id.tv_clys)
    TextView tv_clys;
    private AMap aMap;
    private OkHttpUtil okHttpUtil;
    /**
     * Id of the current call, sent as callId with the nearby-car request and with both polls. "0"
     * means no call. It is set from the CallingCar, status and resume responses, and set back to
     * "0" by cancel, status "8", status "9" and payment.
     */
    private String invitatedCallId = "0";
    /**
     * Gates the status poll in the timer task. startCountDown and isHaveInvitedOrder turn it on;
     * the handlers for status "2", "3", "4" and "9" and every reset path turn it off.
     */
    private boolean isNeedLoopOrderStatus = false;
    /**
     * Gates the price poll. Statuses "2" and "3" turn it on when they also stop the status poll,
     * so after that hand-over normally only one poll runs per tick.
     */
    private boolean isLoopRequestPrice = false;
    /**
     * Last order returned by CallingCar; only its id is used here, copied into invitatedCallId.
     */
    private InvitationOrderModel invitationOrder;
    /**
     * The 30-second invitation countdown; null when none is running, so each stop path checks for
     * null before finishing and cancelling it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * btn_sure, btn_cancel and tv_countdown point at the views of the most recently built driver
     * info window. startCountDown toggles them, so it depends on getInfoWindow having built that
     * window first.
     */
    private TextView btn_sure;
    private TextView btn_cancel;
    private TextView tv_countdown;
    private boolean ismOnceTime3 = true;
    /**
     * Order snapshot taken the first time the price poll sees status "3"; btn_qrda reopens the
     * summary screen with it.
     */
    private InvitationOrderModel bundleData;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static NewDianDianFragment getInstance() {
        NewDianDianFragment fragment = new NewDianDianFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_fragment_diandian;
    }

    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {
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
        // Polls the invitation status and the trip price every 2 seconds while they are active
        timer = new Timer();
        // The TimerTask checks both flags on every tick, 500 ms after the start and then every
        // 2000 ms, so turning a flag on takes effect within one tick without restarting the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isNeedLoopOrderStatus) loopRequestInvitedOrderStatus();
                if (isLoopRequestPrice) loopRequestPrice();
            }
        }, 500, 2000);
        // A logged-in user may have an unfinished call; isHaveInvitedOrder restores its id and
        // turns the status poll back on.
        if (AccountUtils.isLogined(mActivity)) {
            isHaveInvitedOrder();
        }
    }

    /**
     * Configures the map once its view exists; getMap is only asked for when aMap is still null,
     * so repeated calls reuse the same map.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Refreshes the blue location dot every 2000 ms; this is separate from the 6000 ms
        // interval of the location client below.
        myLocationStyle.interval(2000);
        // LOCATION_TYPE_LOCATE locates and moves the camera to the fix instead of following the
        // user continuously.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // The transparent stroke and fill hide the accuracy circle around the location dot.
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.setMyLocationEnabled(true);
        // Tilt and rotate gestures are off, so the map stays flat and north-up while markers get
        // their own rotation angles.
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // Routes every marker's info window through getInfoWindow in this class.
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * Coordinates of the last fix with error code 0; errors leave them unchanged.
     */
    public double localTionLat;
    public double localTionLon;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Starts continuous positioning. The client and option objects are created only if absent, so
     * repeated calls reuse them. Every successful fix calls getNearDriverData, so the 6000 ms
     * interval also sets how often the nearby-car request goes out.
     */
    private void initLocaltion() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mActivity);
        }
        mLocationClient.setLocationListener(mLocationListener);
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address fields are needed because the listener builds the search keyword from city,
        // district, street, street number and AOI name.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are rejected through setMockEnable(false).
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(6000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Handles each fix: error code 0 means success, and anything else is only logged.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    localTionLat = location.getLatitude();
                    localTionLon = location.getLongitude();

                    // The car list is refreshed on every fix, whatever the state of the address
                    // search.
                    getNearDriverData(localTionLat, localTionLon);
                    // isSearched is false only after a driver window's confirm button; the next
                    // good fix then runs one address search and sets the flag back to true. If the
                    // city were "X" and the district "Y", with empty street parts, the keyword
                    // would begin "XY" and the province would serve as the search city.
                    if (!isSearched) {
                        getNearLocaltionName(location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNum() + location.getAoiName(), location.getProvince());
                        isSearched = true;
                    }
                } else {
                    Log.e("jhl", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };
    /**
     * carsLatLng and goLatLng run in step with dddriverDataList by index: each pair is a car's
     * start and end point for one refresh, built by initData.
     */
    private List<LatLng> carsLatLng = new ArrayList<>();
    private List<LatLng> goLatLng = new ArrayList<>();
    /**
     * smoothMarkers holds the animated car markers; showMarks holds static markers, including the
     * reserved-car markers.
     */
    private List<SmoothMoveMarker> smoothMarkers = new ArrayList<>();
    private List<Marker> showMarks = new ArrayList<>();
    /**
     * Scratch coordinates written while showCars places each marker.
     */
    private double lng = 0;
    private double lat = 0;
    /**
     * Copy of the previous response's car list, which initData compares against; null before the
     * first response.
     */
    private List<DDDriverListModel> mDDDriverDataList;
    /**
     * Starts true so no address search runs until a driver window's confirm button sets it to
     * false.
     */
    private boolean isSearched = true;

    @Override
    public boolean onMarkerClick(Marker marker) {
        MyToast.showToast(mActivity, "marker :" + marker.getId(), 0);
        View inflate = getLayoutInflater().inflate(R.layout.window_info_dialog, (ViewGroup) null);
        return true;
    }

    /**
     * Toggle pair for the reserved-car markers. While no call is active (callId "0"), the first
     * response adds them and clears isFristTime. Once a call is active, the first response removes
     * them and clears isFristTime2. Each transition therefore happens once per change of call
     * state, not on every fix.
     */
    private boolean isFristTime = true;
    private boolean isFristTime2 = true;


    @Override
    public View getInfoWindow(Marker marker) {
        // A marker with no snippet gets no window.
        if (marker.getSnippet() == null || TextUtils.isEmpty(marker.getSnippet())) {
            return null;
        } else {
            View inflate = mActivity.getLayoutInflater().inflate(R.layout.window_info_dialog, (ViewGroup) null);
            TextView tv_title = inflate.findViewById(R.id.tv_title);
            Log.e("jhl", "info window :" + marker.getTitle() + " " + marker.getSnippet());
            // "mang" is the snippet the move helpers give to cars of any type other than "xian",
            // so those cars never open a window.
            if (marker.getSnippet().equals("mang")) {
                return null;
            } else {
                // Reserved-car snippets look like "yuyuecar,<memberId>" from addAllYYCarMarkers.
                // For example, "yuyuecar,42" splits into ["yuyuecar","42"], and s[1] = "42" goes
                // to the detail screen.
                if (marker.getSnippet().contains("yuyuecar")) {
                    String[] s = marker.getSnippet().split(",");
                    View window_info_yycar_dialog = mActivity.getLayoutInflater().inflate(R.layout.window_info_yycar_dialog, (ViewGroup) null);
                    TextView btn_cancel = window_info_yycar_dialog.findViewById(R.id.btn_cancel);
                    TextView btn_sure = window_info_yycar_dialog.findViewById(R.id.btn_sure);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            marker.hideInfoWindow();
                        }
                    });
                    btn_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Anonymous users are sent to login instead of the detail screen.
                            if (AccountUtils.isLogined(mActivity)) {
                                Intent intent = new Intent();
                                intent.putExtra("dddriver_id", s[1]);
                                intent.setClass(mActivity, DDYuyCarDetailActivity.class);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(mActivity, LoginActivity.class));
                            }

                        }
                    });
                    return window_info_yycar_dialog;
                } else {
                    // Any other snippet is a car id. The loop marks exactly the matching entry
                    // with setJuIsShowMarker(true) and all others false, and copies that entry's
                    // fields into the shared fields. If nothing matches, carVersion and carColor
                    // keep the values of the previous window.
                    for (int i = 0; i < dddriverDataList.size(); i++) {
                        if (dddriverDataList.get(i).getId().equals(marker.getSnippet())) {
                            if (!TextUtils.isEmpty(dddriverDataList.get(i).getCarGradeCode())) {
                                String carGradeCode = dddriverDataList.get(i).getCarGradeCode();
                                // Only VIP1, VIP2 and VIP3 set a title; any other non-empty code
                                // leaves the layout's own title text.
                                switch (carGradeCode) {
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
                            if (!TextUtils.isEmpty(dddriverDataList.get(i).getCarVersion())) {
                                carVersion = dddriverDataList.get(i).getCarVersion();
                            } else {
                                carVersion = "***";
                            }
                            if (!TextUtils.isEmpty(dddriverDataList.get(i).getCarColor())) {
                                carColor = dddriverDataList.get(i).getCarColor();
                            } else {
                                carColor = "***";
                            }
                            // These fields feed the CallingCar request and the call-driver button,
                            // so whichever window was built last decides which driver is called.
                            driverPhone = dddriverDataList.get(i).getDriverPhone();
                            driverId = marker.getSnippet();
                            // showWindowId lets the marker rebuilds reopen this window on the new
                            // marker with the same id.
                            showWindowId = marker.getSnippet();
                            driverMemberId = dddriverDataList.get(i).getMemberId();
                            driverName = dddriverDataList.get(i).getDriverName();
                            dddriverDataList.get(i).setJuIsShowMarker(true);
                        } else {
                            dddriverDataList.get(i).setJuIsShowMarker(false);
                        }
                    }
                    TextView tv_car_versiono = inflate.findViewById(R.id.tv_car_versiono);
                    tv_car_versiono.setText("车型：" + carVersion);
                    TextView tv_car_color = inflate.findViewById(R.id.tv_car_color);
                    tv_car_color.setText("颜色：" + carColor);
                    // Kept as fields so the countdown can swap these buttons for its label.
                    btn_sure = inflate.findViewById(R.id.btn_sure);
                    btn_cancel = inflate.findViewById(R.id.btn_cancel);
                    tv_countdown = inflate.findViewById(R.id.tv_countdown);
                    // While a call is counting down, any freshly built window shows only the
                    // countdown label.
                    if (isInviting) {
                        btn_sure.setVisibility(View.GONE);
                        btn_cancel.setVisibility(View.GONE);
                        tv_countdown.setVisibility(View.VISIBLE);
                    }
                    btn_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The progress dialog stays up until onPoiSearched dismisses it, which
                            // happens after the next successful fix triggers the search.
                            mActivity.showProgressDialog("获取位置中...");
                            isSearched = false;
                        }
                    });
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closing the window also clears showWindowId, so rebuilt markers stop
                            // reopening it.
                            marker.hideInfoWindow();
                            showWindowId = "";
                        }
                    });
                    return inflate;
                }
            }
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Fields of the driver whose window was built last; they start empty, and callingDriver sends
     * them as they are.
     */
    String carVersion = "";
    String carColor = "";
    String driverPhone = "";
    String driverId = "";
    String driverMemberId = "";
    String driverName = "";
    /**
     * Id of the car whose window should stay open across marker rebuilds; "" means none.
     */
    String showWindowId = "";

    /**
     * Cars from the last nearby response whose DDCarStatus is "1" or "2"; the marker code indexes
     * it in step with carsLatLng.
     */
    private List<DDDriverListModel> dddriverDataList = new ArrayList<>();
    /**
     * Entries of the last qualifying response for which isYuyCar is true; they are drawn as blue
     * markers.
     */
    private List<DDDriverListModel> yyyCarDataList = new ArrayList<>();
    /**
     * True from startCountDown until the countdown finishes or is finished early by a status
     * change.
     */
    private boolean isInviting = false;

    /**
     * Each mOnceTime flag lets its status branch run its one-time work once per call. Cancel,
     * price status "4" and a successful payment result reset all five; status "9" in the status
     * poll resets the first four.
     */
    private boolean mOnceTime1 = true;
    private boolean mOnceTime2 = true;
    private boolean mOnceTime3 = true;
    private boolean mOnceTime4 = true;
    private boolean mOnceTime6 = true;

    /**
     * Requests nearby open cars for the given coordinates, sending the current callId with them.
     * On success it keeps cars with status "1" or "2", rebuilds the marker positions and then adds
     * or removes the reserved-car markers according to the call state.
     */
    private void getNearDriverData(double lat, double lon) {
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "NearOpenCarList");
        parameterMap.put("lat", lat + "");
        parameterMap.put("lon", lon + "");
        parameterMap.put("callId", invitatedCallId);
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object jsonObject) {
                Log.e("jhl", "getNearDriverData updateLocaltion response :" + jsonObject.toString());
                Type type = new TypeToken<SuperPagingListModel<DDDriverListModel>>() {
                }.getType();
                SuperPagingListModel<DDDriverListModel> data = new Gson().fromJson(jsonObject.toString(), type);
                List<DDDriverListModel> dataRows = data.getDataRows();
                // Cleared before filling, so the list only ever holds the latest response.
                dddriverDataList.clear();
                for (int i = 0; i < dataRows.size(); i++) {
                    if (dataRows.get(i).getDDCarStatus().equals("1") || dataRows.get(i).getDDCarStatus().equals("2")) {
                        dddriverDataList.add(dataRows.get(i));
                    }
                }
                // initData must run after the filtering above, because it compares the new list
                // with the previous snapshot.
                initData();
                // Example: the first response with callId "0" collects the reserved cars and draws
                // them once. After CallingCar sets a real id, the next response takes the else
                // branch, removes every marker in showMarks and re-arms isFristTime, so the
                // markers return once the id goes back to "0".
                if (isFristTime && invitatedCallId.equals("0")) {
                    if (yyyCarDataList.size() > 0) {
                        yyyCarDataList.clear();
                    }
                    for (int i = 0; i < dataRows.size(); i++) {
                        if (dataRows.get(i).isYuyCar()) {
                            yyyCarDataList.add(dataRows.get(i));
                        }
                    }
                    addAllYYCarMarkers();
                    isFristTime = false;
                    isFristTime2 = true;
                } else if (isFristTime2 && !invitatedCallId.equals("0")) {
                    removeAllYYCarMarkers();
                    isFristTime = true;
                    isFristTime2 = false;
                }
            }

            @Override
            public void onError(Object jsonObject) {
                Log.e("jhl", "updateLocaltion onError response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(jsonObject.toString(), type);
                MyToast.showToast(mActivity, data.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                Log.e("jhl", "updateLocaltion onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Builds the start and end lists for one refresh. If the car count is unchanged, starts come
     * from the previous snapshot and ends from the new list, paired by index rather than by id:
     * with three cars both times, old car 0's position pairs with new car 0's. If the count
     * changed, both lists get the new positions, so nothing moves. On the first response the lists
     * start empty, so both get the new positions as well.
     */
    private void initData() {
        if (mDDDriverDataList != null) {
            if (mDDDriverDataList.size() == dddriverDataList.size()) {
                carsLatLng.clear();
                for (int i = 0; i < mDDDriverDataList.size(); i++) {
                    carsLatLng.add(new LatLng(mDDDriverDataList.get(i).getNowLat(), mDDDriverDataList.get(i).getNowLon()));
                }
                goLatLng.clear();
                for (int i = 0; i < dddriverDataList.size(); i++) {
                    goLatLng.add(new LatLng(dddriverDataList.get(i).getNowLat(), dddriverDataList.get(i).getNowLon()));
                }
            } else {
                carsLatLng.clear();
                goLatLng.clear();
                for (int i = 0; i < dddriverDataList.size(); i++) {
                    carsLatLng.add(new LatLng(dddriverDataList.get(i).getNowLat(), dddriverDataList.get(i).getNowLon()));
                }
                for (int i = 0; i < dddriverDataList.size(); i++) {
                    goLatLng.add(new LatLng(dddriverDataList.get(i).getNowLat(), dddriverDataList.get(i).getNowLon()));
                }
            }
        } else {
            for (int i = 0; i < dddriverDataList.size(); i++) {
                carsLatLng.add(new LatLng(dddriverDataList.get(i).getNowLat(), dddriverDataList.get(i).getNowLon()));
            }
            for (int i = 0; i < dddriverDataList.size(); i++) {
                goLatLng.add(new LatLng(dddriverDataList.get(i).getNowLat(), dddriverDataList.get(i).getNowLon()));
            }
        }
        // smoothCarsMoves reads carsLatLng, goLatLng and dddriverDataList at the same indices;
        // every branch above leaves all three the same length.
        smoothCarsMoves();
        // A separate list is kept, so clearing dddriverDataList on the next response does not
        // empty this snapshot.
        mDDDriverDataList = new ArrayList<>(dddriverDataList);
    }

    /**
     * Replaces the animated markers with static ones: it destroys every smooth marker, removes
     * every static marker from the map, then adds one fading marker per start position, using the
     * car id at the same index as its snippet.
     */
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
        for (int i = 0; i < carsLatLng.size(); i++) {
            BitmapDescriptor markerIco = BitmapDescriptorFactory.fromResource(R.mipmap.icon_driver_car_dd);
            lng = Double.valueOf(carsLatLng.get(i).longitude);
            lat = Double.valueOf(carsLatLng.get(i).latitude);
            String id = dddriverDataList.get(i).getId();
            MarkerOptions markOptions = new MarkerOptions();
            markOptions.position(new LatLng(lat, lng)).icon(markerIco).snippet(id);
            Marker marker = aMap.addMarker(markOptions);
            showMarks.add(marker);
            Animation startAnimation = new AlphaAnimation(0, 1);
            startAnimation.setDuration(1000);
            showMarks.get(i).setAnimation(startAnimation);
            // nextInt(359) gives 0 to 358 degrees, so each car points in a random direction.
            int tang = new Random().nextInt(359);
            showMarks.get(i).setRotateAngle(tang);
            showMarks.get(i).startAnimation();
            // TextUtils.isEmpty already covers "". When a window id is set, only the marker with
            // that id reopens its window; with no id, every marker's window is hidden.
            if (!TextUtils.isEmpty(showWindowId) && showWindowId != "") {
                if (showWindowId.equals(id)) {
                    showMarks.get(i).showInfoWindow();
                }
            } else {
                showMarks.get(i).hideInfoWindow();
            }
        }
    }

    /**
     * Takes every static marker off the map and empties the list. addAllYYCarMarkers reads
     * showMarks by its own loop index, so it expects the list to start empty.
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
     * Draws one blue, fading, randomly rotated marker per reserved car; the snippet
     * "yuyuecar,<memberId>" is what getInfoWindow splits to open the detail screen.
     */
    private void addAllYYCarMarkers() {
        for (int i = 0; i < yyyCarDataList.size(); i++) {
            BitmapDescriptor markerIco = BitmapDescriptorFactory.fromResource(R.mipmap.icon_driver_car_ddblue);
            MarkerOptions markOptions = new MarkerOptions();
            markOptions.position(new LatLng(yyyCarDataList.get(i).getNowLat(), yyyCarDataList.get(i).getNowLon())).icon(markerIco).snippet("yuyuecar," + yyyCarDataList.get(i).getMemberId());
            Marker marker = aMap.addMarker(markOptions);
            showMarks.add(marker);
            Animation startAnimation = new AlphaAnimation(0, 1);
            startAnimation.setDuration(1000);
            showMarks.get(i).setAnimation(startAnimation);
            int tang = new Random().nextInt(359);
            showMarks.get(i).setRotateAngle(tang);
            showMarks.get(i).startAnimation();
        }


    }


    /**
     * Flat path buffer in [lon, lat, lon, lat] order, filled per car and read by readLatLngs.
     */
    private double[] coords;

    /**
     * Makes sure there is one smooth marker per car, creating a fresh set when none exist or when
     * the count no longer matches the start list. It then fills coords for each index from that
     * car's start and end point.
     */
    private void juSmoothCarsMoves() {
        BitmapDescriptor markerIburCar = BitmapDescriptorFactory.fromResource(R.mipmap.icon_driver_car_ddblue);
        if (smoothMarkers.size() == 0) {
            for (int i = 0; i < dddriverDataList.size(); i++) {
                SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
                smoothMarkers.add(smoothMarker);
            }
        } else if (smoothMarkers.size() != carsLatLng.size()) {
            smoothMarkers.clear();
            for (int i = 0; i < dddriverDataList.size(); i++) {
                SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
                smoothMarkers.add(smoothMarker);
            }
        }
        for (int i = 0; i < carsLatLng.size(); i++) {
            coords = new double[]{carsLatLng.get(i).longitude, carsLatLng.get(i).latitude, goLatLng.get(i).longitude, goLatLng.get(i).latitude};
            if (dddriverDataList.get(i).getDDCarStatus().equals("1")) {
            } else {
            }
        }
    }

    /**
     * Animates the given marker from coords' first point to its last over 6 seconds. Because
     * drivePoint is the path's own first point, the shortest-distance lookup returns index 0 at
     * distance zero. The sublist therefore keeps the whole path: two points [start, end] stay
     * [start, end].
     */
    public void juMovePoint(SmoothMoveMarker smoothMarker, BitmapDescriptor markerTrailHead, String Type, String id) {
        List<LatLng> points = readLatLngs();
        smoothMarker.setDescriptor(markerTrailHead);
        LatLng drivePoint = points.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());
        smoothMarker.setPoints(subList);
        smoothMarker.setTotalDuration(6);
        MarkerOptions markerOption = new MarkerOptions();
        // Only type "xian" keeps the car id as snippet; any other type gets "mang", which
        // getInfoWindow turns down.
        if (Type.equals("xian")) {
            markerOption.icon(markerTrailHead).snippet(id);
        } else {
            markerOption.icon(markerTrailHead).snippet("mang");
        }
        // Replaces the smooth marker's options so its icon and snippet match this car.
        smoothMarker.getMarker().setMarkerOptions(markerOption);
        smoothMarker.startSmoothMove();
        // Same reopening rule as showCars, so a selected car keeps its window open while it moves.
        if (!TextUtils.isEmpty(showWindowId) && showWindowId != "") {
            if (showWindowId.equals(id)) {
                smoothMarker.getMarker().showInfoWindow();
            }
        } else {
            smoothMarker.getMarker().hideInfoWindow();
        }
    }

    /**
     * Runs on every nearby-car response: it destroys all animated markers from the previous
     * refresh, starts an empty list, then fills coords with each car's start and end point by
     * index.
     */
    private void smoothCarsMoves() {
        if (smoothMarkers != null) {
            for (int i = 0; i < smoothMarkers.size(); i++) {
                smoothMarkers.get(i).destroy();
            }
        }
        smoothMarkers = null;
        smoothMarkers = new ArrayList<>();
        for (int i = 0; i < carsLatLng.size(); i++) {
            coords = new double[]{carsLatLng.get(i).longitude, carsLatLng.get(i).latitude, goLatLng.get(i).longitude, goLatLng.get(i).latitude};
            if (dddriverDataList.get(i).getDDCarStatus().equals("1")) {
            } else {
            }
        }
    }


    /**
     * Appends a new smooth marker and animates it over coords; the car id comes from
     * dddriverDataList at the new list size minus one. After the list is emptied, the first call
     * animates car 0, the second car 1, and so on, so calls must follow the car list in order.
     */
    public void movePoint(BitmapDescriptor markerTrailHead, String Type) {
        List<LatLng> points = readLatLngs();
        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
        smoothMarkers.add(smoothMarker);
        int size = smoothMarkers.size();
        smoothMarkers.get(size - 1).setDescriptor(markerTrailHead);
        LatLng drivePoint = points.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());
        smoothMarkers.get(size - 1).setPoints(subList);
        smoothMarkers.get(size - 1).setTotalDuration(6);
        MarkerOptions markerOption = new MarkerOptions();
        String id = dddriverDataList.get(size - 1).getId();
        if (Type.equals("xian")) {
            markerOption.icon(markerTrailHead).snippet(id);
        } else {
            markerOption.icon(markerTrailHead).snippet("mang");
        }
        smoothMarkers.get(size - 1).getMarker().setMarkerOptions(markerOption);
        smoothMarkers.get(size - 1).startSmoothMove();
        if (!TextUtils.isEmpty(showWindowId) && showWindowId != "") {
            if (showWindowId.equals(id)) {
                smoothMarkers.get(size - 1).getMarker().showInfoWindow();
            }
        } else {
            smoothMarkers.get(size - 1).getMarker().hideInfoWindow();
        }
    }

    /**
     * Turns coords into points two values at a time, swapping order because coords holds longitude
     * first. Four values [lon1, lat1, lon2, lat2] become LatLng(lat1, lon1) and LatLng(lat2,
     * lon2).
     */
    private List<LatLng> readLatLngs() {
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < coords.length; i += 2) {
            points.add(new LatLng(coords[i + 1], coords[i]));
        }
        return points;
    }

    /**
     * Scrolls the notice text endlessly from the container's right edge until the text has fully
     * left on the left. Posting to the view defers this until layout, since both widths read 0
     * before measurement. The duration sets a steady 0.15 px per ms: a 1080 px container and 600
     * px text give 1680 / 0.15 = 11200 ms per pass.
     */
    private void initShowTips() {
        // setSelected(true) starts the TextView's own marquee, limited to six repeats, alongside
        // the translate animation.
        tv_marquee.setSelected(true);
        tv_marquee.setMarqueeRepeatLimit(6);
        tv_marquee.post(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation mAnimation = new TranslateAnimation(
                        layout_marquee.getWidth(),
                        -tv_marquee.getWidth(), 0, 0);
                mAnimation.setRepeatCount(-1);
                mAnimation.setInterpolator(new LinearInterpolator());
                mAnimation.setDuration((long) ((layout_marquee.getWidth() + tv_marquee.getWidth()) / 0.15f));
                tv_marquee.startAnimation(mAnimation);

            }
        });
    }

    /**
     * Handles a pick in the address list. It closes the dialog and, for the "input_start" tag the
     * adapter was created with, sends the call for a logged-in user or opens login for anyone
     * else. City, area and snippet form the detail address; the title is the short address.
     */
    private SearchAddressItemOnClick mSearchAddressItemOnClick = new SearchAddressItemOnClick() {
        @Override
        public void onClick(PoiItem data, String type) {
            Log.e("jhl", "type :" + type + "  " + data.getTitle());
            if (dialog != null) {
                dialog.dismiss();
            }
            if (type.equals("input_start")) {
                String address = data.getCityName() + data.getAdName() + data.getSnippet();
                if (AccountUtils.isLogined(mActivity)) {
                    callingDriver(address, data.getTitle(), data.getLatLonPoint().getLatitude(), data.getLatLonPoint().getLongitude());
                } else {
                    MyToast.showToast(mActivity, "您还未登录，请先登录。", 0);
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
        }
    };
    /**
     * The address dialog currently shown, kept so the list callback can close it.
     */
    private Dialog dialog;

    /**
     * Searches places matching the address keyword, limited to the given city with setCityLimit,
     * and shows up to 50 results of the page set by setPageNum. The result comes back
     * asynchronously to onPoiSearched.
     */
    private void getNearLocaltionName(String address, String city) {
        PoiSearch.Query query = new PoiSearch.Query(address, "", city);
        query.setPageSize(50);
        query.setPageNum(0);
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(mActivity, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Closes the progress dialog that the info window's confirm button opened, even
                // when no result arrives.
                mActivity.dismissProgressDialog();
                if (poiResult == null) {
                    return;
                }
                showChooseAddressDialog(poiResult);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();

    }

    /**
     * Shows the address results in a full-width dialog at the bottom of the screen; touching
     * outside does not close it, only the close icon does.
     */
    private void showChooseAddressDialog(PoiResult data) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_choose_address_dialog, null);
        dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = m.getDefaultDisplay().getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        ImageView icon_close = view.findViewById(R.id.icon_close);
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ListView address_list = view.findViewById(R.id.address_list);
        // The "input_start" tag given to the adapter is what mSearchAddressItemOnClick checks
        // before sending a call.
        address_list.setAdapter(new SearchAddressAdapter(mActivity, data.getPois(), mSearchAddressItemOnClick, "input_start"));
    }

    /**
     * Sends the call to the driver whose info window was built last, with the passenger from the
     * cached account and the picked pickup place. On success the new id becomes invitatedCallId,
     * which turns the next nearby-car response onto its marker-removal branch, and the countdown
     * starts.
     */
    private void callingDriver(String addressDetail, String address, double lat, double lon) {
        mActivity.showProgressDialog("邀请中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "CallingCar");
        parameterMap.put("passenger", AccountUtils.getUserByCache(mActivity).getId());
        parameterMap.put("passengerphone", AccountUtils.getUserByCache(mActivity).getPhone());
        parameterMap.put("address", address);
        parameterMap.put("addressdetail", addressDetail);
        parameterMap.put("carId", driverId);
        parameterMap.put("memberId", driverMemberId);
        parameterMap.put("membername", driverName);
        parameterMap.put("memberphone", driverPhone);
        parameterMap.put("lat", lat + "");
        parameterMap.put("lon", lon + "");
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object jsonObject) {
                Log.e("jhl", "callingDriver updateLocaltion response :" + jsonObject.toString());
                mActivity.dismissProgressDialog();
                Type type = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                SuperModel<InvitationOrderModel> data = new Gson().fromJson(jsonObject.toString(), type);
                invitationOrder = data.getResult();
                invitatedCallId = invitationOrder.getId();
                MyToast.showToast(mActivity, "呼叫成功，请等待司机响应。", 0);
                startCountDown();
            }

            @Override
            public void onError(Object jsonObject) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "callingDriver onError response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(jsonObject.toString(), type);
                MyToast.showToast(mActivity, data.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "callingDriver onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Turns on the status poll and runs a 30-second countdown with one tick per second, replacing
     * the window's buttons with a label. Integer division shows whole seconds: 29500 ms left
     * displays 29. Polling continues after the countdown ends; onFinish only restores the buttons
     * and clears isInviting.
     */
    private void startCountDown() {
        isNeedLoopOrderStatus = true;
        isInviting = true;
        mCountDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_countdown.setVisibility(View.VISIBLE);
                btn_sure.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                tv_countdown.setText(String.format("邀请中%ds...", millisUntilFinished / 1000));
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
     * Drives both polls from lazyInitView; onDestroy cancels it.
     */
    private Timer timer;

    /**
     * Polls the call status and drives the screen from it. Branches guarded by an mOnceTime flag
     * run their panel switches and dialogs only once per call, even though the poll repeats every
     * 2 seconds.
     */
    private void loopRequestInvitedOrderStatus() {
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "PassengerCallStatus");
        parameterMap.put("callId", invitatedCallId);
        Log.e("nnn", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object jsonObject) {
                Log.e("nnn", "loopRequestInvitedOrderStatus response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                SuperModel<InvitationOrderModel> data = new Gson().fromJson(jsonObject.toString(), type);
                InvitationOrderModel invationCarModel = data.getResult();
                // Any status other than those listed changes nothing.
                switch (invationCarModel.getStatus()) {
                    case "0":
                        invitatedCallId = invationCarModel.getId();
                        break;
                    case "1":
                        // Status "1": a driver took the call. The driver's window is hidden and
                        // forgotten, and the countdown is ended early. Panel 02 and the car card
                        // are shown, and the car details are fetched.
                        if (mOnceTime1) {
                            showTipsDialog("您发出的邀请：已被司机接单");
                            for (int i = 0; i < smoothMarkers.size(); i++) {
                                String id = smoothMarkers.get(i).getMarker().getSnippet();
                                if (showWindowId.equals(id)) {
                                    smoothMarkers.get(i).getMarker().hideInfoWindow();
                                }
                            }
                            showWindowId = "";
                            if (mCountDownTimer != null) {
                                // cancel alone does not call onFinish, so onFinish is called
                                // directly first to restore the buttons and clear isInviting
                                // before the timer is dropped.
                                mCountDownTimer.onFinish();
                                mCountDownTimer.cancel();
                                mCountDownTimer = null;
                            }
                            layout_bottom_01.setVisibility(View.GONE);
                            layout_bottom_02.setVisibility(View.VISIBLE);
                            layout_bottom_03.setVisibility(View.GONE);
                            layout_top01.setVisibility(View.VISIBLE);
                            requestInvitatedDriverCar(invationCarModel.getCarMemberId());
                            invitatedCallId = invationCarModel.getId();
                            mOnceTime1 = false;
                        }
                        break;
                    case "2":
                        // Status "2": hands polling over to the price poll, shows panel 03 with
                        // the trip label and hides btn_qrda until the price poll reports "3". The
                        // car card is filled again here, which covers a call resumed straight into
                        // this state.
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
                            requestInvitatedDriverCar(invationCarModel.getCarMemberId());
                        }
                        Log.e("zzz", "mOnceTime2 " + mOnceTime2);
                        // The call id is refreshed on every "2" response, not only the first.
                        invitatedCallId = invationCarModel.getId();
                        break;
                    case "3":
                        // Status "3" makes the same hand-over to the price poll as "2", but
                        // without a dialog or car lookup.
                        if (mOnceTime3) {
                            invitatedCallId = invationCarModel.getId();
                            mOnceTime3 = false;
                            isLoopRequestPrice = true;
                            isNeedLoopOrderStatus = false;

                            layout_bottom_01.setVisibility(View.GONE);
                            layout_bottom_02.setVisibility(View.GONE);
                            layout_bottom_03.setVisibility(View.VISIBLE);
                        }

                        break;
                    case "4":
                        // Status "4" stops both polls.
                        if (mOnceTime4) {
                            isLoopRequestPrice = false;
                            isNeedLoopOrderStatus = false;
                        }
                        break;
                    case "8":
                        // Status "8" clears the call id; the status poll keeps running, now with
                        // "0".
                        invitatedCallId = "0";
                        break;
                    // Status "9": the driver cancelled. Polling stops, the countdown is ended, the
                    // first four once-flags are re-armed and the idle panel returns.
                    case "9":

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
            public void onError(Object jsonObject) {
                Log.e("nnn", "loopRequestInvitedOrderStatus response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(jsonObject.toString(), type);
                MyToast.showToast(mActivity, data.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                Log.e("nnn", "loopRequestInvitedOrderStatus error :" + error.toString());
            }
        });

    }

    /**
     * Fills the car card for the driver with the given member id. Empty fields show "***", and any
     * grade other than VIP3 or VIP2, including none, gets the third title.
     */
    private void requestInvitatedDriverCar(String memberId) {
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "CarByCarMemberId");
        parameterMap.put("carmemberId", memberId);
        Log.e("nnn", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object jsonObject) {
                Log.e("nnn", "requestInvitatedDriverCar response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel<InvationCarModel>>() {
                }.getType();
                SuperModel<InvationCarModel> data = new Gson().fromJson(jsonObject.toString(), type);
                InvationCarModel invationCarModel = data.getResult();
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
                if (!TextUtils.isEmpty(invationCarModel.getCarGradeCode())) {
                    if (invationCarModel.getCarGradeCode().equals("VIP3")) {
                        tv_driver_jyp.setText("顺路达钻石快车司机");
                    } else {
                        if (invationCarModel.getCarGradeCode().equals("VIP2")) {
                            tv_driver_jyp.setText("顺路达金牌快车司机");
                        } else {
                            tv_driver_jyp.setText("顺路达银牌快车司机");
                        }
                    }
                } else {
                    tv_driver_jyp.setText("顺路达银牌快车司机");
                }
                // Images load only when the value contains a comma. "a.jpg,b.jpg" splits into two
                // paths and fills both views. "a.jpg," gives one element, because split drops
                // trailing empty strings, and fills only img_sjtx. Three or more paths load
                // nothing.
                if (!TextUtils.isEmpty(invationCarModel.getYuyCarImgUrl()) && invationCarModel.getYuyCarImgUrl().contains(",")) {
                    String[] urlArray = invationCarModel.getYuyCarImgUrl().split(",");
                    if (urlArray.length > 0) {
                        if (urlArray.length == 1) {
                            Glide.with(mActivity).load("http://www.courier-app.example" + urlArray[0]).into(img_sjtx);
                            Log.e("zzz", " :http://www.courier-app.example" + urlArray[0]);
                        } else if (urlArray.length == 2) {
                            Glide.with(mActivity).load("http://www.courier-app.example" + urlArray[0]).into(img_sjtx);
                            Glide.with(mActivity).load("http://www.courier-app.example" + urlArray[1]).into(img_jyp);
                        }
                    }
                }
            }

            @Override
            public void onError(Object jsonObject) {
                Log.e("nnn", "requestInvitatedDriverCar response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(jsonObject.toString(), type);
            }

            @Override
            public void onFailure(ANError error) {
                Log.e("nnn", "requestInvitatedDriverCar error :" + error.toString());
            }
        });
    }


    /**
     * Loads the charging notice behind a progress dialog and shows its charge text in a dialog.
     */
    private void getChargingStandard() {
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "SelectNotice");
        Log.e("nnn", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object jsonObject) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel<ChargingStandard>>() {
                }.getType();
                SuperModel<ChargingStandard> data = new Gson().fromJson(jsonObject.toString(), type);
                ChargingStandard chargingStandard = data.getResult();
                showChooseWXDialog(chargingStandard.getCharge());
            }

            @Override
            public void onError(Object jsonObject) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(jsonObject.toString(), type);
                MyToast.showToast(mActivity, data.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard error :" + error.toString());
            }
        });
    }

    /**
     * Centred dialog that closes on an outside touch or on its confirm view. It uses a local
     * dialog, so the address dialog field is left alone.
     */
    private void showChooseWXDialog(String standard) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_wxtype, null);
        Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_rule = view.findViewById(R.id.tv_rule);
        tv_rule.setText(standard);
        TextView btn_qx = view.findViewById(R.id.tv_besure);
        btn_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation before cancelling. The dialog is handed to cancelOrder, so it closes
     * only once the server accepts; on an error it stays open for another try.
     */
    private void showBeSureDialog(String callId) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("是否确认取消此订单？");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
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
     * Cancels the call on the server. On success it returns to the idle panel, stops both polls,
     * sets the id back to "0" and re-arms all five once-flags, so the next call starts clean.
     */
    private void cancelOrder(Dialog dialog, String callId) {
        mActivity.showProgressDialog("取消中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "DeletePassengerIsCall");
        parameterMap.put("callId", callId);
        Log.e("lzj", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object jsonObject) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "cancelOrder response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(jsonObject.toString(), type);
                MyToast.showToast(mActivity, data.getMessage(), 0);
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
            public void onError(Object jsonObject) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "cancelOrder onError response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(jsonObject.toString(), type);
                MyToast.showToast(mActivity, data.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "cancelOrder onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Polls the trip price once the status poll has handed over, and updates the totals on every
     * response with status "2" or "3".
     */
    private void loopRequestPrice() {
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "PassengerPollPricing");
        parameterMap.put("callId", invitatedCallId);
        Log.e("nnn", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object jsonObject) {
                Log.e("nnn", "loopRequestPrice response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                SuperModel<InvitationOrderModel> data = new Gson().fromJson(jsonObject.toString(), type);
                InvitationOrderModel invationCarModel = data.getResult();
                switch (invationCarModel.getStatus()) {
                    case "2":
                        tv_arrive_tips.setText("行程中...");
                        tv_arrive_tips.setTextColor(mActivity.getResources().getColor(R.color.red));
                        tv_alltime.setText(invationCarModel.getDuration() + "分钟");
                        tv_alldistance.setText(invationCarModel.getKilometre() + "Km");
                        tv_allglf.setText(invationCarModel.getRoadtoll() + "元");
                        tv_allamount.setText(invationCarModel.getAmont() + "元");
                        break;
                    // Status "3": the trip ended. The amount is shown and btn_qrda appears. Only
                    // the first "3" response stores the order in bundleData and opens the summary
                    // screen; later responses just refresh the totals.
                    case "3":
                        tv_arrive_tips.setText("已确认到达，请支付" + invationCarModel.getAmont() + "元");
                        tv_arrive_tips.setTextColor(mActivity.getResources().getColor(R.color.red));
                        btn_qrda.setVisibility(View.VISIBLE);
                        tv_alltime.setText(invationCarModel.getDuration() + "分钟");
                        tv_alldistance.setText(invationCarModel.getKilometre() + "Km");
                        tv_allglf.setText(invationCarModel.getRoadtoll() + "元");
                        tv_allamount.setText(invationCarModel.getAmont() + "元");
                        if (mOnceTime6) {
                            bundleData = invationCarModel;
                            Intent intent = new Intent();
                            intent.setClass(mActivity, CustomerSummaryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("WaitPayData", bundleData);
                            intent.putExtra("MyBundle", bundle);
                            startActivityForResult(intent, 1003);
                            mOnceTime6 = false;
                        }
                        break;
                    // Status "4": paid. Everything is reset as on cancel, a broadcast with action
                    // "YE_paysuccess" is sent, and a thank-you tip is shown.
                    case "4":
                        MyToast.showToast(mActivity, "支付成功！订单已完成", 0);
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
                        intent.setAction("YE_paysuccess");
                        mActivity.sendBroadcast(intent);
                        showTipsDialog("您的订单已支付成功！欢迎您再次使用！");
                        break;
                    // Status "9" stops both polls and clears the ids and countdown; the panels are
                    // not changed here.
                    case "9":
                        MyToast.showToast(mActivity, "该司机取消了当前行程，请重新邀请。", 0);
                        isNeedLoopOrderStatus = false;
                        isLoopRequestPrice = false;
                        invitatedCallId = "0";
                        showWindowId = "";
                        if (mCountDownTimer != null) {
                            mCountDownTimer.onFinish();
                            mCountDownTimer.cancel();
                            mCountDownTimer = null;
                        }
                        break;
                }
            }

            @Override
            public void onError(Object jsonObject) {
                Log.e("nnn", "loopRequestPrice response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(jsonObject.toString(), type);
            }

            @Override
            public void onFailure(ANError error) {
                Log.e("nnn", "loopRequestPrice error :" + error.toString());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_order:
                // Cancel only applies while a call exists, meaning invitatedCallId is not "0".
                if (!"0".equals(invitatedCallId)) {
                    showBeSureDialog(invitatedCallId);
                }
                break;
            case R.id.btn_call_service:
                // The service number comes from the cached system config; nothing happens when the
                // config or number is missing.
                SystemConfigModel configInfo = AccountUtils.getSystemConfigInfo(mActivity);
                if (configInfo != null && !TextUtils.isEmpty(configInfo.getServiceTelNumber())) {
                    Intent intent_call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + configInfo.getServiceTelNumber()));
                    startActivity(intent_call);
                }
                break;
            case R.id.btn_warning:
                // btn_warning dials the same configured service number as btn_call_service.
                SystemConfigModel configInfo2 = AccountUtils.getSystemConfigInfo(mActivity);
                if (configInfo2 != null && !TextUtils.isEmpty(configInfo2.getServiceTelNumber())) {
                    Intent intent_call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + configInfo2.getServiceTelNumber()));
                    startActivity(intent_call);
                }
                break;
            case R.id.btn_sfbz:
                getChargingStandard();
                break;
            case R.id.btn_xszy:
                startActivity(new Intent(mActivity, LeanGuideActivity.class));
                break;
            case R.id.btn_yjbj:
                // btn_yjbj dials the fixed number in the URI and does not depend on the config.
                Intent intent_call110 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:110"));
                startActivity(intent_call110);
                break;
            case R.id.btn_qrda:
                // Reopens the summary screen with the order the price poll stored; before that,
                // the click does nothing.
                if (bundleData != null) {
                    Intent intent2 = new Intent();
                    intent2.setClass(mActivity, CustomerSummaryActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("WaitPayData", bundleData);
                    intent2.putExtra("MyBundle", bundle2);
                    startActivityForResult(intent2, 1003);
                }
                break;
            case R.id.layout_call_customer:
                // Dials the phone of the driver whose info window was built last.
                if (driverPhone != null) {
                    Intent intent_call2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverPhone));
                    startActivity(intent_call2);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("zzz", "DianDianFragment onDestroy");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Shows a tip that closes itself after 8 seconds, with the remaining seconds on the confirm
     * view. Either button closes it early; the countdown still runs, and its later dismiss on a
     * closed dialog has no effect.
     */
    private void showTipsDialog(String tips) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText(tips);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        CountDownTimer countDownTimer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_sure.setText(String.format("确认%ds", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        };
        countDownTimer.start();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks the server for the user's unfinished call. On success it restores the id and turns on
     * the status poll. The once-flags are still set, so the next status response rebuilds the
     * matching panel.
     */
    private void isHaveInvitedOrder() {
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "PassengerCallInfo");
        parameterMap.put("memberId", AccountUtils.getUserByCache(mActivity).getId());
        Log.e("lzj", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object jsonObject) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "isHaveInvitedOrder response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                SuperModel<InvitationOrderModel> data = new Gson().fromJson(jsonObject.toString(), type);
                InvitationOrderModel invitatedInfoModel = data.getResult();
                invitatedCallId = invitatedInfoModel.getId();
                isNeedLoopOrderStatus = true;
                showTipsDialog("有未完成的订单，恢复中...");
            }

            @Override
            public void onError(Object jsonObject) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "isHaveInvitedOrder onError response :" + jsonObject.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(jsonObject.toString(), type);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "isHaveInvitedOrder onFailure error :" + error.toString());
            }
        });
    }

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
}
