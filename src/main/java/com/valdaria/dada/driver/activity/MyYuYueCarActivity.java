/*
 * Shows the driver's bookable car on a map and lets the driver move it to a new spot and save that
 * spot. On each resume the car list is fetched, and the first car fills the price, plate, charter,
 * description and image views; its saved coordinate places a marker. The first GPS fix moves the
 * marker and starts a nearby place search. After a one-second delay, map drags move the marker
 * with the view center and, when a drag ends, start a reverse geocode and a place search around
 * the new center. The first place found sets tv_qidian and startLatLonPoint, which the confirm
 * dialog sends to the server.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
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
import com.valdaria.dada.driver.adapter.CarImageHorListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChooseAddressModel;
import com.valdaria.dada.driver.model.MemberUpToYuyDriverExtModel;
import com.valdaria.dada.driver.model.MyCarsModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click handler, map location source, location listener and search listener, so
 * the callbacks below all read and write the same fields.
 */
public class MyYuYueCarActivity extends BaseActivity implements View.OnClickListener, LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.tv_my_yyc_type)
    TextView tv_my_yyc_type;
    @BindView(R.id.tv_my_yyc_car_num)
    TextView tv_my_yyc_car_num;
    @BindView(R.id.tv_my_yyc_start_price)
    TextView tv_my_yyc_start_price;
    @BindView(R.id.tv_my_yyc_unit_price)
    TextView tv_my_yyc_unit_price;
    @BindView(R.id.tv_my_yyc_is_support_whole_day)
    TextView tv_my_yyc_is_support_whole_day;
    @BindView(R.id.tv_my_yyc_support_whole_day_price)
    TextView tv_my_yyc_support_whole_day_price;
    @BindView(R.id.xrc_carimg)
    RecyclerView xrc_carimg;
    @BindView(R.id.tv_shuoming_content)
    TextView tv_shuoming_content;
    @BindView(R.id.tv_yifabu)
    TextView tv_yifabu;
    @BindView(R.id.tv_besure)
    TextView tv_besure;
    @BindView(R.id.tv_qidian)
    TextView tv_qidian;

    /**
     * Read once in initMyView, which runs in onCreate before the first request in onResume, and
     * supplies memberId and token for both requests.
     */
    private UserInfo userByCache;
    /**
     * First car from the last car-list response; null until that response arrives, which
     * updateLocation checks before saving.
     */
    private MyCarsModel myCarsModel;
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * startLatLonPoint holds the point to upload; it is cleared when a drag ends and set again
     * from the first place result, so null means no usable spot yet.
     */
    LatLonPoint startLatLonPoint, endLatLonPoint;
    private AMap amap;
    /**
     * Marks the chosen spot; created in initMap before any callback that moves it can run.
     */
    private Marker mEndMarker;
    private PoiSearch poiSearch;
    /**
     * Latest place query; responses whose query differs from this one belong to an older search
     * and are dropped.
     */
    private PoiSearch.Query query;
    /**
     * Single reusable entry for the current center, holding its point, province, title and
     * address; the location, search and geocode callbacks read and overwrite it.
     */
    private ChooseAddressModel lvHolder;
    private GeocodeSearch geocoderSearch;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private OkHttpUtil okHttpUtil;
    /**
     * Candidate places near the center, filled by index, so entry 0 is the one shown in tv_qidian.
     */
    private List<ChooseAddressModel> data = new ArrayList<>();
    /**
     * Guards the one-time handling of the first fix in onLocationChanged.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Fetching here rather than in onCreate reloads the car after returning from the edit
        // screen opened by the right action-bar button.
        getMyCarData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stopping and destroying the location client before the map view ends GPS updates;
        // nulling the field keeps deactivate from repeating it.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_yuyuecar);
        ButterKnife.bind(this);
        // MapView needs its lifecycle forwarded, and onCreate must run before initMap calls
        // getMap.
        mMapView.onCreate(savedInstanceState);
        initMap();
        initMyView();
    }

    private void initMyView() {
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);

        actionBarRoot.setTitle("我的预约车");
        actionBarRoot.setRightText("编辑修改");
        tv_besure.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Horizontal layout shows the car photos side by side.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xrc_carimg.setLayoutManager(linearLayoutManager);

        actionBarRoot.rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑修改
                startActivity(new Intent(mActivity, UpgradeCarActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_besure:
                showBeSureDialog();
                break;
        }
    }

    /**
     * 进行确认修改操作
     */
    private void showBeSureDialog() {
        // The dialog's message names whatever tv_qidian shows, which may still be the loading text
        // while a lookup is pending; in that case updateLocation refuses because startLatLonPoint
        // is null.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        // 对话框居中显示
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);
        // 设置点击dialog的外面区域是dialog不消失
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("确认修改位置为" + tv_qidian.getText().toString() + "？");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs through callbacks with its own progress dialog and toasts, so
                // the dialog can close right away.
                updateLocation();
                dialog.dismiss();
            }
        });
    }

    /**
     * Saves the chosen spot by resending every bookable-car field from myCarsModel unchanged, plus
     * the new coordinate and place label. The two guards stop the request when no spot has been
     * resolved or no car has been loaded.
     */
    private void updateLocation() {
        if (startLatLonPoint == null) {
            MyToast.showToast(mActivity, "未获取到定位，无法更新位置。", Toast.LENGTH_SHORT);
            return;
        }
        if (myCarsModel == null) {
            MyToast.showToast(mActivity, "未获取到车辆信息，无法更新位置。", Toast.LENGTH_SHORT);
            return;
        }
        showProgressDialog("更新位置中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "MemberUpToYuyDriver");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());

        parameterMap.put("yuyStartPrice", myCarsModel.getYuyStartPrice());
        parameterMap.put("yuyUnitPrice", myCarsModel.getYuyUnitPrice());
        parameterMap.put("yuyCarName", myCarsModel.getYuyCarName());
        parameterMap.put("yuyCharteredCarPrice", myCarsModel.getYuyCharteredCarPrice());
        parameterMap.put("yuyContent", myCarsModel.getYuyContent());

        // Coordinates go out longitude first, e.g. 120.5,30.2, the same order setYuyCarLocaltion
        // parses back.
        parameterMap.put("yuyCarLonLat", startLatLonPoint.getLongitude() + "," + startLatLonPoint.getLatitude());
        parameterMap.put("loactionKeyWords", tv_qidian.getText().toString());

        // 日志中不输出token
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("dev", "parameterMap: " + logMap.toString());
        // On success only a toast is shown and the activity finishes.
        okHttpUtil.GetMD5("https://www.api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("dev", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<MemberUpToYuyDriverExtModel>>() {
                }.getType();
                SuperModel<MemberUpToYuyDriverExtModel> superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, "更新位置信息成功", Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onError(Object response) {
                // Error bodies are parsed as a SuperModel so the server's message can be shown in
                // the toast.
                dismissProgressDialog();
                Log.e("dev", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("dev", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Loads the member's cars and renders only the first; a null or empty result list leaves the
     * views and myCarsModel as they were.
     */
    private void getMyCarData() {
        showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetMemberCars");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        // 日志中不输出token
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("dev", "parameterMap :" + logMap.toString());
        okHttpUtil.GetMD5("https://www.api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("dev", "response :" + response);
                Type type = new TypeToken<SuperListModel<MyCarsModel>>() {
                }.getType();
                SuperListModel<MyCarsModel> superModel = new Gson().fromJson(response.toString(), type);
                if (superModel == null || superModel.getResult() == null || superModel.getResult().isEmpty()) {
                    return;
                }
                myCarsModel = superModel.getResult().get(0);
                tv_my_yyc_type.setText(myCarsModel.getYuyCarName());
                tv_my_yyc_car_num.setText(myCarsModel.getCarNo() + "");
                tv_my_yyc_start_price.setText(myCarsModel.getYuyStartPrice() + "元");
                tv_my_yyc_unit_price.setText(myCarsModel.getYuyUnitPrice() + "元/公里");
                // A missing charter price or the string "0" means chartering is off, so the price
                // line is hidden; any other value, e.g. "300", shows as 300元/天.
                if (TextUtils.isEmpty(myCarsModel.getYuyCharteredCarPrice()) || myCarsModel.getYuyCharteredCarPrice().equals("0")) {
                    tv_my_yyc_is_support_whole_day.setText("不支持包车");
                    tv_my_yyc_support_whole_day_price.setVisibility(View.GONE);
                } else {
                    tv_my_yyc_is_support_whole_day.setText("支持包车");
                    tv_my_yyc_support_whole_day_price.setVisibility(View.VISIBLE);
                    tv_my_yyc_support_whole_day_price.setText(myCarsModel.getYuyCharteredCarPrice() + "元/天");
                }
                // Image URLs arrive comma-separated, so "a.jpg,b.jpg" becomes two adapter items.
                String[] imgListStr = myCarsModel.getYuyCarImgUrl().split(",");
                if (TextUtils.isEmpty(myCarsModel.getYuyContent())) {
                    tv_shuoming_content.setText("暂无介绍");
                } else {
                    tv_shuoming_content.setText(myCarsModel.getYuyContent());
                }
                setImageList(imgListStr);
                setYuyCarLocaltion();
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("dev", "onError response :" + response);
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Shows the saved place label and moves the marker to the saved coordinate. A value such as
     * "120.5,30.2" splits into longitude 120.5 and latitude 30.2, which LatLng takes in the
     * reverse order. An empty value leaves the marker where it is.
     */
    private void setYuyCarLocaltion() {
        String yuyCarLonLat = myCarsModel.getYuyCarLonLat();
        tv_yifabu.setText(myCarsModel.getYuyLoactionKeyWords());

        if (!TextUtils.isEmpty(yuyCarLonLat)) {
            String[] latAndLongStr = yuyCarLonLat.split(",");
            double long1 = Double.parseDouble(latAndLongStr[0]);
            double lat1 = Double.parseDouble(latAndLongStr[1]);
            mEndMarker.setPosition(new LatLng(lat1, long1));
        }
    }

    /**
     * Sets up the map once: this activity as location source, zoom level 15, a hidden accuracy
     * circle, the center marker and the geocoder.
     */
    private void initMap() {
        if (amap == null) {
            amap = mMapView.getMap();
            amap.setLocationSource(this);// 设置定位监听
            amap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            amap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

            UiSettings uiSettings = amap.getUiSettings();
            uiSettings.setCompassEnabled(false);

            amap.moveCamera(CameraUpdateFactory.zoomTo(15));
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            // Transparent stroke and fill hide the accuracy circle around the location dot.
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);
            amap.setMyLocationStyle(myLocationStyle);

            // 终点
            lvHolder = new ChooseAddressModel();
            // The camera listener is attached only after one second, so camera moves during
            // startup, such as the zoom above, do not start lookups. By then mEndMarker and
            // geocoderSearch, created below, exist.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {
                            // During a drag the marker tracks the view center, so it stays fixed
                            // on screen.
                            mEndMarker.setPosition(cameraPosition.target);
                        }

                        @Override
                        public void onCameraChangeFinish(CameraPosition cameraPosition) {
                            tv_qidian.setText("定位中...");
                            // Clearing the point marks the spot as unresolved until onPoiSearched
                            // fills it again, which blocks saving a stale point.
                            startLatLonPoint = null;
                            //marker移动
                            jumpPoint(mEndMarker);

                            lvHolder.lp = new LatLonPoint(cameraPosition.target.latitude,
                                    cameraPosition.target.longitude);
                            // Reverse geocode within 200 m of the new center; the result arrives
                            // in onRegeocodeSearched.
                            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(lvHolder.lp,
                                    200, GeocodeSearch.AMAP);
                            geocoderSearch.getFromLocationAsyn(regeocodeQuery);
                            Log.e("dev", "doSearch 2");
                            // An empty keyword makes doSearchQuery bound the search to a circle
                            // around lvHolder.lp, which was just set to the center.
                            doSearchQuery("");
                        }
                    });
                }
            }, 1000);


            mEndMarker = amap.addMarker(new MarkerOptions().icon(
                    BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.icon_get_latlon))));


            geocoderSearch = new GeocodeSearch(mActivity);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
    }

    /**
     * Plays a bounce on the marker. It starts 50 screen pixels above its position and falls back
     * along a bounce curve over about 500 ms, redrawn every 16 ms. Each frame mixes the two points
     * linearly, so at fraction t = 0 the marker sits at the raised point and at t = 1 at its real
     * position. The loop stops once the fraction reaches 1.
     */
    public void jumpPoint(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = amap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point startPoint = proj.toScreenLocation(markerLatlng);
        // Negative y moves up on screen; converting back gives the raised geographic point, whose
        // distance depends on the current zoom.
        startPoint.offset(0, -50);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / 500);
                double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Searches places of the listed categories in lvHolder.province, 30 per page, first page only,
     * limited to that city; an empty keyword adds a 1000 m circle around lvHolder.lp. Replacing
     * query here lets onPoiSearched ignore responses to older calls.
     */
    private void doSearchQuery(String keyWord) {

        int currentPage = 0;// 当前页面，从0开始计数
        query = new PoiSearch.Query(keyWord, "汽车服务|汽车销售|" +
                "汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|" +
                "交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施", lvHolder.province);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(30);// 设置每页最多返回多少条poiitem// 设置查第一页
        query.setPageNum(currentPage);
        query.setCityLimit(true);

        poiSearch = new PoiSearch(mActivity, query);
        poiSearch.setOnPoiSearchListener(this);

        if (TextUtils.isEmpty(keyWord)) {
            poiSearch.setBound(new PoiSearch.SearchBound(lvHolder.lp, 1000));// 设置搜索区域（点坐标）
        }
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only the first successful fix is used. It stops the client, hands the fix to the map for
        // the location dot, fills lvHolder with street, address, point and province, moves the
        // marker there and starts the nearby search. A nonzero error code is only logged.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                if (isFirstTime) {
                    mlocationClient.stopLocation();
                    mListener.onLocationChanged(aMapLocation); // 显示系统小蓝点

                    lvHolder.title = aMapLocation.getStreet() + aMapLocation.getAoiName();
                    lvHolder.address = aMapLocation.getProvince() + aMapLocation.getCity()
                            + aMapLocation.getStreet() + aMapLocation.getStreetNum();
                    lvHolder.lp = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    lvHolder.province = aMapLocation.getProvince();

                    mEndMarker.setPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                    Log.e("dev", "doSearch 1");
                    doSearchQuery("");
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Called by the map once the location layer is enabled in initMap. It creates and starts a
     * high-accuracy client only if none exists, so a repeat call just replaces the listener.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mActivity);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any fix that arrives later.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * After a successful reverse geocode, the formatted address is stored in lvHolder and lvHolder
     * replaces entry 0 of data. tv_qidian is not changed here, so its label comes from the place
     * search.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                lvHolder.address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                if (!data.isEmpty()) {
                    data.remove(0);
                }
                data.add(0, lvHolder);
            }
        }
    }

    /**
     * Keeps results only for the latest query. Each returned place overwrites data at its own
     * index, so three results over a five-entry list replace entries 0 to 2 and leave 3 and 4 in
     * place. The first entry then sets tv_qidian and startLatLonPoint, which allows saving again.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    if (poiItems != null && poiItems.size() > 0) {
                        for (int i = 0; i < poiItems.size(); i++) {
                            PoiItem poi = poiItems.get(i);
                            ChooseAddressModel address = new ChooseAddressModel();
                            address.address = poi.getSnippet();
                            address.title = poi.getTitle();
                            address.lp = poi.getLatLonPoint();
                            Log.e("dev", "address " + poi.getSnippet() + "  title :" + poi.getTitle() + "  " + poi.getLatLonPoint());
                            if (data.size() > i) {
                                data.remove(i);
                            }
                            data.add(i, address);
                        }
                        if (data.size() > 0) {
                            tv_qidian.setText(data.get(0).title);
                            startLatLonPoint = data.get(0).lp;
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
     * A new adapter on each load replaces any earlier image list.
     */
    private void setImageList(String[] imgListStr) {
        CarImageHorListAdapter carImageHorListAdapter = new CarImageHorListAdapter(mActivity, imgListStr);
        xrc_carimg.setAdapter(carImageHorListAdapter);
    }
}
