/*
 * Lets a driver publish or edit a trip by picking a start point, an end point, a departure window
 * and a trip type, then submitting it to the server. A map with a fixed center pin drives the
 * start point: the first location fix and each finished camera move trigger a reverse geocode and
 * a nearby POI search, and the first POI result fills the start field. Typed searches in a pop-up
 * dialog pick either endpoint through a shared item-click callback. The start and end points, the
 * two address strings and type are shared state that createLineRoad reads after the submit button
 * validates them and a confirmation dialog is accepted.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.SearchAddressAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.SearchAddressItemOnClick;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChooseAddressModel;
import com.valdaria.dada.driver.model.MyCarsModel;
import com.valdaria.dada.driver.model.MyLineModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.SoftInputUtil;
import com.valdaria.dada.driver.utils.TimeSelectUtils;
import com.valdaria.dada.driver.utils.TimeUtils;
import com.valdaria.dada.driver.view.ActionBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布行程
 */
public class ReleaseTripActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {

    /**
     * Start place; its text is sent as the start keywords, and it is set either from a dialog pick
     * or from the nearest POI after a map move.
     */
    @BindView(R.id.et_qidian)
    EditText et_qidian;
    @BindView(R.id.et_zhongdian)
    EditText et_zhongdian;
    /**
     * Start and end of the departure window, shown without the last three characters of the
     * picker's string; an end value is accepted only if it compares later than the start.
     */
    @BindView(R.id.et_time)
    EditText et_time;
    @BindView(R.id.et_time_end)
    EditText et_time_end;
    @BindView(R.id.btn_besure)
    TextView btn_besure;
    /**
     * The two check boxes behave as a pair of radio buttons; their listeners write "1" or "0" into
     * type, which is sent with the trip.
     */
    @BindView(R.id.cb_today)
    CheckBox cb_today;
    @BindView(R.id.cb_ereryday)
    CheckBox cb_ereryday;
    @BindView(R.id.tv_mycar_name)
    TextView tv_mycar_name;
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.map)
    MapView mMapView;
    private AMap aMap;
    /**
     * Center pin; the camera listener keeps it on the camera target, and it bounces after each
     * finished move.
     */
    private Marker mEndMarker;
    private AMapLocationClient mlocationClient;
    private OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    private GeocodeSearch geocoderSearch;
    /**
     * Query of the latest nearby search; onPoiSearched compares each result against it, so only
     * the newest doSearchQuery call fills the list.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Candidate start places: slot 0 holds either the reverse-geocoded center or the nearest POI,
     * whichever callback wrote last, and later slots hold POIs in result order.
     */
    private List<ChooseAddressModel> data = new ArrayList<>();
    /**
     * One holder reused for the map center; its province limits every POI search and its point is
     * the circle center for nearby searches. It is inserted into data by reference, so later edits
     * to it also change that list entry.
     */
    private ChooseAddressModel lvHolder;
    /**
     * Gates the first-fix handling in onLocationChanged.
     */
    private boolean isFirstTime = true;
    /**
     * Address search dialog; the item-click callback dismisses it.
     */
    private Dialog dialog;
    /**
     * List inside the current search dialog; typed search results are bound to it only when it is
     * set.
     */
    private ListView address_list;
    /**
     * Full addresses sent with the trip; for dialog picks each is built from city, district and
     * snippet.
     */
    private String startLocaltionAddress = "", endLocaltionAddress = "";
    private OkHttpUtil okHttpUtil;
    private UserInfo userByCache;
    private MyLineModel myBundle_myLineModel;
    /**
     * tripId stays empty for a new trip and takes the edited line's id when one is passed in; type
     * stays empty until a check box is checked.
     */
    private String tripId = "", type = "";
    /**
     * Null until a place is chosen; submit refuses to proceed while either is null, and a finished
     * map move clears the start point until new POI results arrive.
     */
    LatLonPoint startLatLonPoint, endLatLonPoint;

    /**
     * Order matters here: the MapView must get onCreate before initMap asks it for the map, and
     * setMyLineData moves the camera, so it runs only after aMap exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_trip);
        ButterKnife.bind(this);
        mMapView.onCreate(savedInstanceState);
        initMap();
        // Creates the HTTP helper and reads the cached user, both of which getMyCarMessage uses on
        // the next line.
        initMyView();
        getMyCarMessage();
        // An edit request carries the existing line under "myBundle"; without it the form starts
        // empty for a new trip.
        Bundle bundle = getIntent().getBundleExtra("myBundle");
        if (bundle != null) {
            myBundle_myLineModel = (MyLineModel) bundle.getSerializable("myBundle_MyLineModel");
            if (myBundle_myLineModel != null) {
                tripId = myBundle_myLineModel.getId();
                setMyLineData(myBundle_myLineModel);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view relies on these forwarded lifecycle calls.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The client may already have been destroyed and cleared by deactivate; the null check
        // skips it then.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    private void initMyView() {
        actionBarRoot.setTitle("发布行程");
        et_zhongdian.setOnClickListener(this);
        et_qidian.setOnClickListener(this);
        btn_besure.setOnClickListener(this);
        et_time.setOnClickListener(this);
        et_time_end.setOnClickListener(this);
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        // Checking one box unchecks the other; unchecking a box does nothing, so type keeps the
        // last checked value. The setChecked(false) call fires the other box's listener with
        // false, which it ignores.
        cb_ereryday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = "0";
                    cb_ereryday.setChecked(true);
                    cb_today.setChecked(false);
                }
            }
        });
        cb_today.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = "1";
                    cb_today.setChecked(true);
                    cb_ereryday.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both address fields open the same search dialog; the tag tells the pick callback which
        // field to fill.
        switch (v.getId()) {
            case R.id.et_qidian:
                showETStartAddress("input_start");
                break;
            case R.id.et_zhongdian:
                showETStartAddress("input_end");
                break;
            case R.id.et_time:
                // The start picker has no constraint; any picked value replaces the field.
                new TimeSelectUtils(mActivity, null, new TimeSelectUtils.GetSubmitTime() {
                    @Override
                    public void selectTime(final String time) {
                        Log.e("trip", "选择的开始时间：" + time);
                        // Drops the final three characters of the picked string before showing it.
                        et_time.setText(time.substring(0, time.length() - 3));
                    }
                }).dateTimePicKDialog();
                break;
            case R.id.et_time_end:
                // Captured before the picker opens, so the end-time check compares against the
                // start value as it was at this click.
                final String startTime = et_time.getText().toString().trim();
                if (TextUtils.isEmpty(startTime)) {
                    MyToast.showToast(mActivity, "请先选择开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                new TimeSelectUtils(mActivity, null, new TimeSelectUtils.GetSubmitTime() {
                    @Override
                    public void selectTime(final String time) {
                        Log.e("trip", "选择的开始时间：" + time);
                        // The picked end is stored only when compareNowTime2 reports it later than
                        // the start; otherwise a toast is shown and the field keeps its old value.
                        boolean isBiggerThanNowTime = TimeUtils.compareNowTime2(startTime, time);
                        //截止时间须晚于开始时间
                        if (isBiggerThanNowTime) {
                            et_time_end.setText(time.substring(0, time.length() - 3));
                        } else {
                            MyToast.showToast(mActivity, "开始时间不能大于截止时间", Toast.LENGTH_SHORT);
                        }

                    }
                }).dateTimePicKDialog();
                break;
            case R.id.btn_besure:
                String startLocaltion = et_qidian.getText().toString().trim();
                String endLocaltion = et_zhongdian.getText().toString().trim();
                String startTime2 = et_time.getText().toString().trim();
                String endTime = et_time_end.getText().toString().trim();
                // Checks run in field order and stop at the first gap, so only one toast appears
                // per tap.
                if (TextUtils.isEmpty(startLocaltion)) {
                    MyToast.showToast(mActivity, "请输入起点位置", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(endLocaltion)) {
                    MyToast.showToast(mActivity, "请输入终点位置", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(startTime2)) {
                    MyToast.showToast(mActivity, "请输入发车开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    MyToast.showToast(mActivity, "请输入发车截止时间", Toast.LENGTH_SHORT);
                    return;
                }
                // Typed text alone is not enough: coordinates come only from a list pick, a nearby
                // search result or an edited line.
                if (startLatLonPoint == null || endLatLonPoint == null) {
                    MyToast.showToast(mActivity, "请从列表中选择起点和终点位置", Toast.LENGTH_SHORT);
                    return;
                }
                // Submission also needs one trip type; only then does the confirmation dialog
                // open, and that dialog sends the request.
                if (cb_ereryday.isChecked()||cb_today.isChecked()) {
                    //弹出界面确认是否发布行程
                    showBeSureDialog(startLocaltion, endLocaltion, startTime2, endTime);
                }else {
                    MyToast.showToast(mActivity, "请选择是否设置为常用线路", Toast.LENGTH_SHORT);
                    return;
                }

                break;
        }
    }


    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The body runs once, while aMap is still null.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            // Enabling the location layer makes the map call activate with its listener, which
            // starts the location client.
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.getUiSettings().setCompassEnabled(false);//指南针不显示
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            //设置自己的位置图标
            MyLocationStyle myLocationStyle = new MyLocationStyle();// 自定义系统定位蓝点
            // LOCATION_TYPE_LOCATE locates once and moves the view there; the accuracy circle is
            // hidden by giving it transparent colors.
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            myLocationStyle.strokeColor(Color.TRANSPARENT);// 不显示精度圈
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 不显示精度圈
            aMap.setMyLocationStyle(myLocationStyle);
            lvHolder = new ChooseAddressModel();
            // The camera listener is attached after a one-second delay, so camera moves before
            // then, such as the initial zoom, trigger no lookups. Its callbacks use mEndMarker and
            // geocoderSearch, which are created further down in this method and so exist by the
            // time it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {
                            // 地图变化时回调,设置中心位置
                            mEndMarker.setPosition(cameraPosition.target);
                        }

                        @Override
                        public void onCameraChangeFinish(CameraPosition postion) {
                            //移动结束时 调用获取POI
                            et_qidian.setText("定位中...");
                            // Clearing the start point blocks submit until the new POI results set
                            // it again.
                            startLatLonPoint = null;
                            jumpPoint(mEndMarker);
                            // 地图移动结束后回调,设置中心位置
                            // 通过经纬度设置目标区域的中心点
                            lvHolder.lp = new LatLonPoint(postion.target.latitude, postion.target.longitude);
                            RegeocodeQuery query = new RegeocodeQuery(
                                    lvHolder.lp, 200, GeocodeSearch.AMAP);
                            // Reverse geocodes within a 200-meter radius; the answer arrives in
                            // onRegeocodeSearched.
                            geocoderSearch.getFromLocationAsyn(query);
                            Log.e("trip", "doSearch 2");
                            // An empty keyword makes doSearchQuery search a 1000-meter circle
                            // around the new center.
                            doSearchQuery("");
                        }
                    });
                }
            }, 1000);

            // The pin is positioned later by onLocationChanged and the camera listener.
            mEndMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_get_latlon))));
            // Reverse geocoding results return to this activity's onRegeocodeSearched.
            geocoderSearch = new GeocodeSearch(mActivity);
            geocoderSearch.setOnGeocodeSearchListener(this);

        }
    }


    /**
     * marter 跳动动画
     *
     * @param marker
     */
    public void jumpPoint(final Marker marker) {
        // Animates the marker dropping onto its current position: it starts 50 screen pixels above
        // and falls back with a bounce over 500 ms.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point startPoint = proj.toScreenLocation(markerLatlng);
        // Negative y is up on screen; the raised point is converted back to map coordinates to
        // serve as the animation start.
        startPoint.offset(0, -50);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Each frame maps elapsed time through BounceInterpolator; for example, at 250 ms
                // the input is 0.5.
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                // Linear blend between the raised start at t = 0 and the marker's real position at
                // t = 1; t = 0.5 places it halfway.
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Frames repeat about every 16 ms until the interpolated fraction reaches 1.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });

    }

    /**
     * 开始进行poi搜索
     *
     * @param keyWord
     */
    private void doSearchQuery(String keyWord) {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(keyWord, "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务" +
                "|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业" +
                "|道路附属设施|地名地址信息|公共设施", lvHolder.province);
        // Searches the province held by lvHolder for the first page of up to 30 results, and keeps
        // the query in the field that onPoiSearched matches against, so any earlier search still
        // in flight is then ignored.
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        query.setCityLimit(true);//限制在当前城市
        poiSearch = new PoiSearch(mActivity, query);
        poiSearch.setOnPoiSearchListener(this);
        // 无关键字时，设置搜索区域为以lp点为圆心，其周围1000米范围
        if (TextUtils.isEmpty(keyWord)) {
            // Only keyword-less searches get a circular bound; keyword searches cover the whole
            // region.
            poiSearch.setBound(new PoiSearch.SearchBound(lvHolder.lp, 1000));
        }
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Only a successful fix, error code 0, with an active map listener is used.
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        if (mListener != null && aLocation != null) {
            if (aLocation != null
                    && aLocation.getErrorCode() == 0) {
                if (isFirstTime) {
                    // Location stops after the first good fix; after that, camera moves drive the
                    // lookups.
                    mlocationClient.stopLocation();
                    mListener.onLocationChanged(aLocation);// 显示系统定位小蓝点
                    // Fills the center holder from the fix; the province stored here limits every
                    // later POI search.
                    lvHolder.title = aLocation.getStreet() + aLocation.getAoiName();
                    lvHolder.address = aLocation.getProvince() + aLocation.getCity() + aLocation.getStreet() + aLocation.getStreetNum();
                    lvHolder.lp = new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
                    lvHolder.province = aLocation.getProvince();
                    // Moves the pin to the fix and starts a nearby search around it, which fills
                    // the start field.
                    mEndMarker.setPosition(new LatLng(aLocation.getLatitude(), aLocation.getLongitude()));
                    Log.e("trip", "doSearch 1");
                    doSearchQuery("");
                }
            } else {
                // Failed fixes are only logged; the start field stays as it was.
                String errText = "定位失败," + aLocation.getErrorCode()
                        + ": " + aLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }

        }

    }

    /**
     * Called by the map when the location layer turns on; the client is built and started only if
     * none exists, and fixes come back through onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mActivity);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and drops the map listener, so a later activate builds a new
     * client.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a result code of 1000 with a formatted address is used; the address is written into
        // lvHolder, which then replaces the first list entry.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                lvHolder.address = result.getRegeocodeAddress().getFormatAddress()
                ;
                if (!data.isEmpty()) {
                    data.remove(0);
                }
                // lvHolder goes in by reference, so the list's first entry changes whenever
                // lvHolder does.
                data.add(0, lvHolder);
            }
        }

    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }


    /**
     * POI搜索回调
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Handles results of doSearchQuery only; typed dialog searches use their own listener.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Drops results from any query other than the latest one stored in the field.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems.size() > 0) {
                        for (int i = 0; i < poiItems.size(); i++) {
                            PoiItem item = poiItems.get(i);
                            ChooseAddressModel map = new ChooseAddressModel();
                            map.address = item.getSnippet();
                            map.title = item.getTitle();
                            map.lp = item.getLatLonPoint();
                            Log.e("trip", "address " + item.getSnippet() + "  title :" + item.getTitle() + "  " + item.getLatLonPoint());
                            // Each POI overwrites the entry at its index or is appended past the
                            // end; with 3 old entries and 30 results, slots 0 to 2 are replaced
                            // and 3 to 29 added, while old entries beyond the new count stay.
                            if (data.size() > i) {
                                data.remove(i);
                            }
                            data.add(i, map);
                        }
                        // The first entry becomes the start place, giving submit its start point
                        // and address.
                        if (data.size() > 0) {
                            et_qidian.setText(data.get(0).title);
                            startLatLonPoint = data.get(0).lp;
                            startLocaltionAddress = data.get(0).address;
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * Opens the search dialog for either endpoint; type is "input_start" or "input_end" and
     * travels with every search and pick.
     */
    private void showETStartAddress(final String type) {
        //起点或终点的地址输入框
        if (dialog != null) {
            dialog = null;
        }
        View v = LayoutInflater.from(mActivity).inflate(R.layout.input_start_address_layout, null);
        dialog = new Dialog(mActivity, R.style.my_input_dialog);
        dialog.setContentView(v);
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.my_window_animation);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(WINDOW_SERVICE);  //获取屏幕尺寸
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;//dialog弹窗显示的位置
        // Width is the screen width less 60 pixels and height the full screen height, anchored at
        // the top center.
        lp.width = m.getDefaultDisplay().getWidth() - 60;  //设置dialog的宽
        lp.height = m.getDefaultDisplay().getHeight();  //设置dialog的高
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        //dialog的控件
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final EditText et_input_address = (EditText) v.findViewById(R.id.et_input_address);
        switch (type) {
            case "input_start":
                et_input_address.setHint("输入起点位置");
                break;
            case "input_end":
                et_input_address.setHint("输入终点位置");
                break;
        }
        // The keyboard is requested 500 ms later, after the dialog has been shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtil.showSoftInputFromWindow(et_input_address);
            }
        }, 500);
        et_input_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("trip", "doSearch 1 :" + s.toString());
                // Every keystroke starts a new search; mSearchSeq lets only the newest answer fill
                // the list.
                doSearchQuery2(s.toString(), type);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Stored in the field so the search callback can bind results to the dialog now on screen.
        address_list = (ListView) v.findViewById(R.id.address_list);

    }

    /**
     * Counter of typed searches; each search remembers its value, and only the latest may update
     * the list.
     */
    private int mSearchSeq;

    /**
     * Runs a keyword POI search in lvHolder's province and shows up to 30 results in the dialog
     * list, each tagged with type so a pick fills the right field.
     */
    protected void doSearchQuery2(String keyAddress, final String type) {
        PoiSearch.Query query = new PoiSearch.Query(keyAddress, "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务" +
                "|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业" +
                "|道路附属设施|地名地址信息|公共设施", lvHolder.province);
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        query.setCityLimit(true);//限制在当前城市
        // For example, typing two letters gives searches 1 and 2; if the answer to 1 arrives after
        // 2, its seq no longer equals mSearchSeq and it is dropped.
        final int seq = ++mSearchSeq;
        PoiSearch poiSearch = new PoiSearch(mActivity, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(final PoiResult poiResult, int i) {
                // Needs the latest sequence, a bound list, result code 1000 and a non-null POI
                // list; the adapter is rebuilt on each accepted answer.
                if (seq == mSearchSeq && address_list != null && i == 1000 && poiResult != null && poiResult.getPois() != null) {
                    SearchAddressAdapter adapter = new SearchAddressAdapter(mActivity, poiResult.getPois(), mSearchAddressItemOnClick, type);
                    address_list.setAdapter(adapter);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }

        });
        poiSearch.searchPOIAsyn();// 异步搜索

    }

    /**
     * Shared pick handler for the dialog list: it closes the dialog and sets the chosen endpoint's
     * title, point and full address.
     */
    private SearchAddressItemOnClick mSearchAddressItemOnClick = new SearchAddressItemOnClick() {

        @Override
        public void onClick(PoiItem poiItem, String type) {
            Log.e("trip", "type :" + type + "  " + poiItem.getTitle());
            if (dialog != null) {
                dialog.dismiss();
            }
            if (type.equals("input_start")) {//起点
                et_qidian.setText(poiItem.getTitle());
                startLatLonPoint = poiItem.getLatLonPoint();
                startLocaltionAddress = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                // Only a start pick moves the camera; once the camera listener is active, a
                // finished move reruns the nearby search, which can replace this title and point
                // with the nearest POI.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()), 15));
            } else if (type.equals("input_end")) {//终点
                et_zhongdian.setText(poiItem.getTitle());
                // End picks leave the map where it is.
                endLatLonPoint = poiItem.getLatLonPoint();
                endLocaltionAddress = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
            }

        }
    };


    //获取我的车辆信息
    private void getMyCarMessage() {
        // The progress dialog shown here is dismissed in each of the three callbacks.
        showProgressDialog("加载中...");
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("action", "GetMemberCars");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        // Only this copy without the token is logged.
        Map<String, String> logMap = new HashMap<String, String>(parameterMap);
        logMap.remove("token");
        Log.e("trip", "parameterMap :" + logMap.toString());
        okHttpUtil.GetMD5("https://www.app.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("trip", "response :" + response);
                java.lang.reflect.Type type = new TypeToken<SuperListModel<MyCarsModel>>() {
                }.getType();
                SuperListModel superListModel = new Gson().fromJson(response.toString(), type);
                // An empty or missing car list ends here, leaving the car label as laid out.
                ArrayList<MyCarsModel> result = (ArrayList<MyCarsModel>) superListModel.getResult();
                if (result == null || result.isEmpty()) {
                    return;
                }
                // Only the first car's type code decides the label; codes outside the four cases
                // leave it unchanged.
                String carTypeCode = result.get(0).getCarTypeCode();
                //根据第一辆车的车辆编码显示车型
                switch (carTypeCode) {
                    case "DM":
                        tv_mycar_name.setText("我的车辆：快车");
                        break;
                    case "JBC":
                        tv_mycar_name.setText("我的车辆：金杯");
                        break;
                    case "MBC":
                        tv_mycar_name.setText("我的车辆：面包车");
                        break;
                    case "XJC":
                        tv_mycar_name.setText("我的车辆：顺风车");
                        break;
                }
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("trip", "onError response :" + response);
                // Error bodies are parsed as a plain SuperModel, and its message is shown.
                java.lang.reflect.Type type2 = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel2 = new Gson().fromJson(response.toString(), type2);
                MyToast.showToast(mActivity, superModel2.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                // Transport failures get a fixed message instead of server text.
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Asks for confirmation before publishing; this local dialog is separate from the search
     * dialog field.
     */
    private void showBeSureDialog(final String startLocaltion, final String endLocaltion, final String startTime, final String endTime) {
        //确认是否发布行程
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        //填充对话框的布局
        dialog.setContentView(v);
        dialog.show();
        //设置dialog显示位置
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        //将属性设置给窗体
        window.setAttributes(lp);
        // Touches outside do not close it; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        //初始化控件
        ((TextView) v.findViewById(R.id.tv_tip_contant)).setText("确认发布当前行程？");
        ((TextView) v.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) v.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends the trip with the values that were validated at the submit tap.
                createLineRoad(startLocaltion, endLocaltion, startTime, endTime);
                dialog.dismiss();
            }
        });

    }


    //网络请求设置我的行程
    private void createLineRoad(String startPlace, String endPlace, String startTime, String endTime) {
        // Builds the trip request; startLatLonPoint and endLatLonPoint must be non-null here,
        // which the submit checks ensure.
        showProgressDialog("发布中...");
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("action", "MemberAddOrUpdateTrip");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        // Empty for a new trip, the edited line's id otherwise.
        parameterMap.put("tripId", tripId);
        parameterMap.put("beginTime", startTime);
        parameterMap.put("endTime", endTime);
        parameterMap.put("consignorKeyWords", startPlace);
        parameterMap.put("consignorAddress", startLocaltionAddress);
        // Coordinates go out as "longitude,latitude", the same order setMyLineData parses back;
        // latitude 30.2 with longitude 120.1 becomes "120.1,30.2".
        parameterMap.put("consignorLonLat", startLatLonPoint.getLongitude() + "," + startLatLonPoint.getLatitude());
        parameterMap.put("collectKeyWords", endPlace);
        parameterMap.put("collectAddress", endLocaltionAddress);
        parameterMap.put("collectLonLat", endLatLonPoint.getLongitude() + "," + endLatLonPoint.getLatitude());
        // type is "0" or "1" from the check boxes.
        parameterMap.put("type", type);
        Map<String, String> logMap = new HashMap<String, String>(parameterMap);
        logMap.remove("token");
        Log.e("trip", "parameterMap :" + logMap.toString());

        okHttpUtil.GetMD5("https://www.app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object response) {
                Log.e("trip", "createLineRoad  response :" + response);
                dismissProgressDialog();
                java.lang.reflect.Type type = new TypeToken<SuperModel<MyLineModel>>() {
                }.getType();
                SuperModel<MyLineModel> superModel = new Gson().fromJson(response.toString(), type);
                // The returned line is passed to the next screen under "createLineItem" inside
                // "createLineBundle", with isToShowOrder set.
                MyLineModel result = superModel.getResult();

                MyToast.showToast(mActivity, "发布行程成功！", Toast.LENGTH_SHORT);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("createLineItem", result);
                intent.putExtra("createLineBundle", bundle);
                intent.putExtra("isToShowOrder", true);
                intent.setClass(mActivity, MyReleaseRoldActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(Object response) {
                Log.e("trip", "onError response :" + response);
                dismissProgressDialog();
                java.lang.reflect.Type type2 = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel2 = new Gson().fromJson(response.toString(), type2);
                MyToast.showToast(mActivity, superModel2.getMessage(), Toast.LENGTH_SHORT);

            }

            @Override
            public void onFailure(ANError anError) {
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Pre-fills the form from an existing line; it is called from onCreate after initMap because
     * it moves the camera.
     */
    private void setMyLineData(MyLineModel myLineModel) {
        et_qidian.setText(myLineModel.getConsignorKeyWords());
        // Stored pairs are "longitude,latitude", so index 1 is latitude and index 0 longitude;
        // "120.1,30.2" gives latitude 30.2.
        String[] split = myLineModel.getConsignorLonLat().split(",");
        startLatLonPoint = convertToLatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
        startLocaltionAddress = myLineModel.getConsignorAddress();
        // Centers the map on the stored start at zoom 15.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])), 15));
        et_zhongdian.setText(myLineModel.getCollectKeyWords());
        String[] split2 = myLineModel.getCollectLonLat().split(",");
        endLatLonPoint = convertToLatLonPoint(Double.parseDouble(split2[1]), Double.parseDouble(split2[0]));
        endLocaltionAddress = myLineModel.getCollectAddress();
        et_time.setText(myLineModel.getBeginTime());
        et_time_end.setText(myLineModel.getEndTime());
        String tripType = myLineModel.getTripType();
        // Checking a box here fires its listener, which sets type; a trip type other than "0" or
        // "1" leaves both boxes unchecked, so submit asks for a choice.
        switch (tripType) {
            case "0":
                cb_ereryday.setChecked(true);
                cb_today.setChecked(false);
                break;
            case "1":
                cb_ereryday.setChecked(false);
                cb_today.setChecked(true);
                break;
        }
    }

    /**
     * 纬度和经度转为LatLonPoint
     *
     * @param latitude
     * @param longitude
     */
    public static LatLonPoint convertToLatLonPoint(double latitude, double longitude) {
        // Takes latitude first, matching LatLonPoint's constructor.
        return new LatLonPoint(latitude, longitude);
    }
}
