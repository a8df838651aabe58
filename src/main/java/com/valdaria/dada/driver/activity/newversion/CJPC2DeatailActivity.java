/*
 * Shows one carpool line's details and lets the user book seats on it. onCreate binds the views
 * and forwards creation to the MapView. init then reads the ChengJiZXModel extra, fills the text
 * views, configures the map and registers a route listener. setData adds start and end markers and
 * requests a driving route, which the listener draws. Tapping the booking button opens a dialog
 * whose callback passes time, head count and message to doGetPayOrder, which sends the booking
 * with cached user data and toasts the server's message; init must run before setData, which uses
 * aMap, mRouteSearch and cjzx_item_data set there.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.PlaceOrderMsgCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChengJiZXModel;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.JZCDialogUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import overlay.DrivingRouteOverlay;

public class CJPC2DeatailActivity extends BaseActivity {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;


    @BindView(R.id.route_map)
    MapView mapView;

    @BindView(R.id.tv_start_end_address)
    TextView tv_start_end_address;

    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_zx_title)
    TextView tv_mTitle;

    @BindView(R.id.tv_detail)
    TextView tv_detail;

    @BindView(R.id.btn_ljyy)
    TextView btn_ljyy;

    private AMap aMap;
    private RouteSearch mRouteSearch;
    /**
     * Line shown on screen, taken from the intent extra "cjzx_item_data"; setData reads its
     * coordinates and doGetPayOrder sends its id as LineId.
     */
    private ChengJiZXModel cjzx_item_data;
    /**
     * Logged-in user loaded from cache in init; its id, phone, nickname and token go into every
     * booking request.
     */
    private UserInfo userByCache;
    private OkHttpUtil okHttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_detail_cjpc);
        ButterKnife.bind(this);
        // The MapView needs each lifecycle event passed on, and onCreate must reach it before init
        // calls getMap.
        mapView.onCreate(savedInstanceState);
        init();
        setData();
    }

    private void init() {
        actionBarRoot.setTitle("详情");
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();
        btn_ljyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cjzx_item_data != null) {
                    JZCDialogUtil.chooseTimePNumberDialog(mActivity, cjzx_item_data, new PlaceOrderMsgCallBack() {
                        @Override
                        public void callBack(String time, String peopleCount, String msg) {
                            Log.e("jhl", "选择的信息 :" + time + "  " + peopleCount + "  " + msg);
                            doGetPayOrder(time, peopleCount, msg);  //发送支付请求
                        }
                    });
                }
            }
        });

        // The extra must be present, since the lines below dereference it without a null check and
        // would throw on a missing extra.
        cjzx_item_data = (ChengJiZXModel) getIntent().getSerializableExtra("cjzx_item_data");
        Log.e("jhl", "传递过来的数据  :" + cjzx_item_data.getPic1());
        // Pic1 and Pic3 are shown as start and end names joined as "A - B"; VideoUpdate is shown
        // as the price with the per-person suffix.
        tv_start_end_address.setText(cjzx_item_data.getPic1() + " - " + cjzx_item_data.getPic3());
        tv_price.setText(cjzx_item_data.getVideoUpdate() + "元/人");
        tv_mTitle.setText(cjzx_item_data.getSchoolName());
        tv_detail.setText(cjzx_item_data.getCulture());

        // The AMap is fetched once and kept for the markers and route overlay.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // Location refreshes every 2000 ms with the given style type; the location button and
        // compass are shown and location display is switched on.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.setMyLocationEnabled(true);

        // The listener below must be set before setData calls calculateDriveRouteAsyn, since that
        // result is delivered only to it.
        mRouteSearch = new RouteSearch(this);

        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Only code 1000 is handled and any other code shows nothing; on 1000 a null
                // result or path list shows a toast, while an empty list draws nothing.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        List<DrivePath> drivePlanPath = result.getPaths();
                        if (drivePlanPath.size() > 0) {
                            // Only the first path is drawn, with node markers hidden and traffic
                            // shown in colors, then the camera zooms to fit the route.
                            DrivePath drivePath = drivePlanPath.get(0);
                            // 是一条路线规划结果指示类
                            if (drivePath == null) {
                                return;
                            }
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mActivity, aMap, drivePath,
                                    result.getStartPos(),
                                    result.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();
                        }

                    } else {
                        MyToast.showToast(mActivity, "对不起，没有搜索到相关数据", 0);
                    }
                }
            }

            // Only driving routes are requested, so the bus, ride and walk callbacks stay empty.
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }

    /**
     * onResume, onPause, onSaveInstanceState and onDestroy each pass the event on to the MapView
     * so its rendering and state follow the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void setData() {
        String getPic2 = cjzx_item_data.getPic2();
        String getPic4 = cjzx_item_data.getPic4();

        // Pic2 and Pic4 hold "longitude,latitude", so index 1 is latitude and index 0 longitude;
        // "116.4,39.9" gives lat 39.9, lng 116.4. Input with no comma throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        String[] start_str = getPic2.split(",");
        String[] end_str = getPic4.split(",");

        String get_Pic2_lat = start_str[1];
        String get_Pic2_lng = start_str[0];

        String get_Pic4_lat = end_str[1];
        String get_Pic4_lng = end_str[0];


        // These markers are added straight to the map, apart from the overlay the route listener
        // draws later.
        aMap.addMarker((new MarkerOptions())
                .position(new LatLng(Double.parseDouble(get_Pic2_lat), Double.parseDouble(get_Pic2_lng)))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start)));


        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(get_Pic4_lat), Double.parseDouble(get_Pic4_lng)))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end)));


        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(convertToLatLonPoint(Double.parseDouble(get_Pic2_lat), Double.parseDouble(get_Pic2_lng)), convertToLatLonPoint(Double.parseDouble(get_Pic4_lat), Double.parseDouble(get_Pic4_lng)));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The search runs asynchronously, and its outcome arrives in onDriveRouteSearched set up
        // in init.
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Takes latitude first, matching the LatLonPoint constructor order.
     */
    private LatLonPoint convertToLatLonPoint(double latitude, double longitude) {
        return new LatLonPoint(latitude, longitude);
    }


    /**
     * 请求支付接口
     */
    private void doGetPayOrder(String times, String PeopleCount, String message) {
        // The loading dialog shown here is dismissed first thing in each of the three callbacks.
        mActivity.showLoadingProgressDialog();
        // Values are the dialog's strings, cached user fields and the line id; driverId is sent
        // empty.
        HashMap parameterMap = new HashMap<>();

        parameterMap.put("action", "AddCarpooling");
        parameterMap.put("memberId", userByCache.getId()); //此处参数是userId 即当前用户id即可
        parameterMap.put("time", times); //报名时间日期
        parameterMap.put("driverId", ""); //此处为空
        parameterMap.put("phone", userByCache.getPhone());
        parameterMap.put("nikename", userByCache.getNickName());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("LineId", cjzx_item_data.getId()); //线路id
        parameterMap.put("peopleCount", PeopleCount); //报名人数

        // 日志中不输出 token
        HashMap logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("jhl", "666parameterMap :" + logMap.toString());

        // onSuccess parses the body as SuperModel<OrderItemModel> and toasts its message with flag
        // 1, onError parses it as a raw SuperModel and toasts with flag 0, and onFailure only logs
        // the error.
        okHttpUtil.GetPagingData("https://www.carpool-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + response.toString());
                Type listType_logger = new TypeToken<SuperModel<OrderItemModel>>() {
                }.getType();
                SuperModel<OrderItemModel> orderListInfo = new Gson().fromJson(response.toString(), listType_logger);
                MyToast.showToast(mActivity, orderListInfo.getMessage(), 1);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onError response :" + response.toString());
                Type listType_logger = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel orderListInfo = new Gson().fromJson(response.toString(), listType_logger);
                MyToast.showToast(mActivity, orderListInfo.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onFailure error :" + anError.toString());
            }
        });
    }
}
