/*
 * Shows one driver trip passed in through the launching Intent. It draws start and end markers and
 * a driving route between them on the map, fills the driver card and distance labels, and lets the
 * user invite that driver to take a goods order. onCreate binds the views, starts the MapView,
 * then runs initMap before initView, because the marker and route steps in initView use the map
 * object and route searcher that initMap creates. The route search is asynchronous, and its
 * listener draws the result later. The invite button sends one request, and a success closes the
 * screen.
 */
package com.valdaria.dada.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.NearDriverModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import overlay.DrivingRouteOverlay;

/**
 * 类的作用:司机行程详情
 */

public class DriverTripDetailActivity extends BaseActivity {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.route_map)
    MapView mapView;
    @BindView(R.id.img_car)
    CircleImageView img_car;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.tv_update_time)
    TextView tv_update_time;
    @BindView(R.id.btn_yqjd)
    TextView btn_yqjd;
    @BindView(R.id.tv_qidian)
    TextView tv_qidian;
    @BindView(R.id.tv_zhongdian)
    TextView tv_zhongdian;
    @BindView(R.id.tv_juli_qd)
    TextView tv_juli_qd;
    @BindView(R.id.tv_juli_zd)
    TextView tv_juli_zd;
    @BindView(R.id.layout_bg)
    LinearLayout layout_bg;
    /**
     * Obtained once from mapView in initMap; markers, the location layer and the route overlay are
     * all drawn through it.
     */
    private AMap aMap;//高德地图对象
    /**
     * Logged-in user read from the cache in initView; its id and token go into the invite request.
     */
    private UserInfo userByCache;
    /**
     * Created and given its listener in initMap before setfromandtoMarker starts a query, so the
     * result has a listener to arrive at.
     */
    private RouteSearch mRouteSearch;//路径规划
    private OkHttpUtil okHttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_detail);
        ButterKnife.bind(this);
        // MapView must receive onCreate with the saved state before getMap is called in initMap;
        // the lifecycle overrides below forward onResume, onPause, onSaveInstanceState and
        // onDestroy the same way.
        mapView.onCreate(savedInstanceState);
        initMap();
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        actionBarRoot.setTitle("行程详情");
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();
        Intent intent = getIntent();
        // The trip model arrives serialized inside a nested bundle under 'driver_trip_bundle',
        // while the goods id is a plain string extra; both are passed on to setData for the invite
        // request.
        Bundle bundle = intent.getBundleExtra("driver_trip_bundle");
        NearDriverModel driverTrip = (NearDriverModel) bundle.getSerializable("driver_trip_model");
        String goodsId = intent.getStringExtra("intent_goodsId");
        // Route drawing is started before the text fields are filled; the route appears later,
        // when the asynchronous search returns.
        setfromandtoMarker(driverTrip);
        Log.e("jhl", "intent_goodsId :" + goodsId);
        setData(driverTrip,goodsId);
    }



    /**
     * 初始化地图
     */
    private void initMap() {
        // Keeps an existing map object if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(5);//设置定位模式

        // The style is applied before setMyLocationEnabled turns the location layer on.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setCompassEnabled(true);//设置指南针可见
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        //初始化路径规划对象
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Only error code 1000 is handled; with any other code the map keeps just the two
                // markers and no message is shown.
                if (errorCode == 1000){
                    if (result != null && result.getPaths()!= null){
                        List<DrivePath> paths = result.getPaths();
                        // An empty path list ends silently, and only the first path is drawn even
                        // if the search returns several.
                        if (paths.size() >0){
                            DrivePath drivePath = paths.get(0);
                            if (drivePath == null){
                                return;
                            }
                            // Builds the overlay for the chosen path between the start and target
                            // positions carried in the result itself.
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mActivity, aMap, drivePath,result.getStartPos(),
                                    result.getTargetPos(),null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//是否显示路径规划的节点图标
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            // removeFromMap runs before addToMap, and zoomToSpan then moves the
                            // camera so the whole route is in view.
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();



                        }
                    }else {
                        // Reached only when the code is 1000 but the result or its path list is
                        // null.
                        MyToast.showToast(mActivity,"对不起，没有搜索到相关数据",Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }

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

    /**
     * Both coordinate strings are 'longitude,latitude': index 1 becomes latitude and index 0
     * longitude, so '116.40,39.90' gives a point at latitude 39.90, longitude 116.40. A string
     * without a comma, or with a part that is not a number, throws here before any marker is
     * added.
     */
    private void setfromandtoMarker(NearDriverModel driverTrip ) {
        String consignorLonLat = driverTrip.getConsignorLonLat();
        String[] split = consignorLonLat.split(",");
        String collectLonLat = driverTrip.getCollectLonLat();
        String[] split1 = collectLonLat.split(",");
        // The markers are added directly to the map, so they stay whether or not the route search
        // succeeds.
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start)));
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(split1[1]), Double.parseDouble(split1[0])))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end)));
        // 起点 终点 坐标
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(convertToLatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0])),
                convertToLatLonPoint(Double.parseDouble(split1[1]), Double.parseDouble(split1[0])));
        //异步路径规划驾车模式的查询
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Returns at once; the path is delivered to onDriveRouteSearched, which was set up in
        // initMap.
        mRouteSearch.calculateDriveRouteAsyn(query);//开始规划线路
    }

    /**
     * Wraps the pair in the search library's point type, which the route query needs in place of
     * the map's LatLng.
     */
    private LatLonPoint convertToLatLonPoint(double lat, double lon) {
        return new LatLonPoint(lat, lon);
    }

    /**
     * Fills the driver card from the trip, then sets the invite button's label, background and
     * click action from the trip's release flag.
     */
    private void setData(final NearDriverModel driverTrip,final String goodsId) {
        Glide.with(mActivity).load(driverTrip.getImgUrl()).into(img_car);
        tv_driver_name.setText(driverTrip.getMemberName());
        // Car type code 'DM' is shown with a fixed label; any other code shows the type name from
        // the model.
        if (driverTrip.getCarTypeCode().equals("DM")) {
            tv_cartype.setText("快车");
        } else {
            tv_cartype.setText(driverTrip.getCarTypeName());
        }
        // Drops the last three characters of each time, so '08:30:00' becomes '08:30' and the
        // label reads like '08:30 - 18:00'; a string shorter than three characters throws.
        tv_update_time.setText(driverTrip.getBeginTime().substring(0, driverTrip.getBeginTime().length() - 3)
                + " - " + driverTrip.getEndTime().substring(0, driverTrip.getEndTime().length() - 3));
        tv_qidian.setText("起点：" + driverTrip.getConsignorKeyWords());
        tv_zhongdian.setText("终点：" + driverTrip.getCollectKeyWords());
        // Distances are shown as received with a 'Km' suffix; nothing is rounded or converted
        // here.
        tv_juli_qd.setText(driverTrip.getFromDeliveryKM() + "Km");
        tv_juli_zd.setText(driverTrip.getToDeliveryKM() + "Km");
        String isRelease = driverTrip.getIsRelease();
        // Only '0' enables the invite action; any other value shows the already-invited label, and
        // tapping it shows only a toast.
        if (isRelease.equals("0")) {
            btn_yqjd.setText("邀请接单");
            btn_yqjd.setBackground(getResources().getDrawable(R.drawable.shape_bg_green));
            btn_yqjd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("jhl", "driverTrip :" + driverTrip + "goodsId :" + goodsId);
                    yaoQingJieDan(driverTrip,goodsId);
                }
            });
        } else {
            btn_yqjd.setText("已邀请");
            btn_yqjd.setBackground(getResources().getDrawable(R.drawable.shape_bg_choose_yongjin));
            btn_yqjd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyToast.showToast(mActivity, "这位司机您已邀请过了，去看看其他司机吧", Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * 邀请接单
     */
    private void yaoQingJieDan(NearDriverModel driverTrip , String goodsId) {
        // The progress dialog opened here is dismissed in each of the three callbacks below.
        showProgressDialog("邀请中...");
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "MemberInviteReceipt");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", goodsId);
        parameterMap.put("tripId", driverTrip.getId());
        // 日志中不输出token
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("jhl", "parameterMap :" + logMap.toString());
        // The three callbacks split a success body, an error body that is parsed the same way, and
        // a failure with no body.
        okHttpUtil.GetMD5("https://www.courier-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "yaoQingJieDan response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // Shows the server's message, then closes the screen, so this instance cannot send
                // a second invite.
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // Parsed like a success, but the screen stays open so the user can tap invite
                // again.
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                // No response body is available here, so a fixed message is shown instead.
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

}
