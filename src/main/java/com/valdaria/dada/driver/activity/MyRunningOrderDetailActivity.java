/*
 * Shows one order's details and its driving route on a map. onCreate forwards the saved state to
 * the MapView. initView then reads orderId from the intent, configures the map and registers the
 * route listener, and getOrderDetail fetches the order by that id. On success the order fills the
 * text views, start and end markers are placed from its coordinates, and an asynchronous driving
 * route query is sent. The result arrives in the listener, which clears the map and draws the
 * first returned path. The lifecycle overrides pass each event on to the MapView.
 */
package com.valdaria.dada.driver.activity;

import android.os.Bundle;
import android.util.Log;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.CreateOrderModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import overlay.DrivingRouteOverlay;

public class MyRunningOrderDetailActivity extends BaseActivity {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.route_map)
    MapView mapView;
    @BindView(R.id.item_qidian)
    TextView item_qidian;

    @BindView(R.id.item_zhongdian)
    TextView item_zhongdian;

    @BindView(R.id.item_fahuorem_message)
    TextView item_fahuorem_message;

    @BindView(R.id.xx_address)
    TextView xx_address;

    @BindView(R.id.item_shou_message)
    TextView item_shou_message;

    @BindView(R.id.zd_address_detail)
    TextView zd_address_detail;

    @BindView(R.id.item_juli)
    TextView item_juli;

    @BindView(R.id.item_price)
    TextView item_price;

    @BindView(R.id.tv_create_time)
    TextView tv_create_time;

    /**
     * Taken from mapView once in initView. Every marker, overlay and location setting goes through
     * it.
     */
    private AMap aMap;
    private UserInfo userByCache;
    private OkHttpUtil okHttpUtil;
    /**
     * Order id read from the intent and sent to the server as goodsId.
     */
    private String orderId;
    /**
     * Created in initView with its listener attached, so every result from searchRouteResult lands
     * in onDriveRouteSearched there.
     */
    private RouteSearch mRouteSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        ButterKnife.bind(this);
        // The MapView must receive onCreate before getMap is used in initView.
        mapView.onCreate(savedInstanceState);
        initView();
        // getOrderDetail runs after initView because its success path uses aMap and mRouteSearch.
        getOrderDetail();
    }

    private void initView() {
        actionBarRoot.setTitle("详情");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        orderId = getIntent().getStringExtra("orderId");
        Log.e("jhl", "orderId :" + orderId);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // Requests a location update every 2000 ms.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.getUiSettings().setCompassEnabled(true);//设置指南针显示
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点

        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Runs for every result, including failed ones. It also removes the start and end
                // markers added by setfromandtoMarker, so once a result arrives the map holds only
                // what the overlay adds.
                aMap.clear();// 清理地图上的所有覆盖物
                // Only errorCode 1000 is handled. Any other code leaves the map cleared and shows
                // no message.
                if (errorCode == 1000) {
                    // A null result or null path list shows a not-found toast, while an empty path
                    // list shows nothing.
                    if (result != null && result.getPaths() != null) {
                        List<DrivePath> paths = result.getPaths();

                        if (paths.size() > 0) {
                            // Only the first path returned is drawn.
                            DrivePath drivePath = paths.get(0);
                            if (drivePath == null) {
                                return;
                            }
                            // The start and end points come from the query result, not from the
                            // order model.
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mActivity, aMap, drivePath,
                                    result.getStartPos(),
                                    result.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();
                        }
                    } else {
                        MyToast.showToast(mActivity, "对不起，没有搜索到相关数据", Toast.LENGTH_SHORT);
                    }
                }

            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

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
     * Requests the order with GetGoodsPoolModel, and every outcome dismisses the progress dialog.
     * The success path hands the parsed order to setData, setfromandtoMarker and
     * searchRouteResult, in that order.
     */
    private void getOrderDetail() {
        showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetGoodsPoolModel");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderId);
        // the session token is kept out of the log
        Map<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("jhl", "parameterMap :" + logMap.toString());

        okHttpUtil.GetPagingData("https://www.freight-api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<CreateOrderModel>>() {
                }.getType();
                SuperModel<CreateOrderModel> superModel = new Gson().fromJson(response.toString(), type);
                // The success body is expected to carry the order as its result, because setData
                // and the map steps read it directly.
                CreateOrderModel createOrderModel = superModel.getResult();

                setData(createOrderModel);

                setfromandtoMarker(createOrderModel);
                searchRouteResult(createOrderModel);
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
                // Transport failures show a fixed network-error toast, while onError above shows
                // the server's own message.
                MyToast.showToast(mActivity, "网络请求失败，请检查网络后重试", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Copies the order's fields into the text views. Distance and amount get a unit suffix
     * appended.
     */
    private void setData(CreateOrderModel createOrderModel) {
        item_qidian.setText(createOrderModel.getConsignorKeyWords());
        item_zhongdian.setText(createOrderModel.getCollectKeyWords());

        item_fahuorem_message.setText(createOrderModel.getConsignorName() + " " + createOrderModel.getConsignorPhone());
        xx_address.setText(createOrderModel.getConsignorAddress());

        zd_address_detail.setText(createOrderModel.getCollectAddress());
        item_shou_message.setText(createOrderModel.getCollectName() + " " + createOrderModel.getCollectPhone());
        item_juli.setText(createOrderModel.getDistance() + "km");

        item_price.setText(createOrderModel.getAmount() + "元");
        // Drops the last three characters of createTime; for example, a 19-character value is
        // shown as its first 16. A null value, or one shorter than three characters, throws.
        tv_create_time.setText(createOrderModel.getCreateTime().substring(0, createOrderModel.getCreateTime().length() - 3));
    }

    /**
     * Coordinates arrive as strings and are parsed with Double.parseDouble, latitude first. A null
     * or non-numeric value throws inside the success callback.
     */
    private void setfromandtoMarker(CreateOrderModel createOrderModel) {
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(createOrderModel.getConsignorLat()), Double.parseDouble(createOrderModel.getConsignorLon())))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start)));
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(createOrderModel.getCollectLat()), Double.parseDouble(createOrderModel.getCollectLon())))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end)));
    }

    /**
     * Builds a driving query from the same parsed coordinates, with no waypoints, no avoid areas
     * and an empty avoid road, and sends it without blocking. The outcome is delivered to the
     * listener set in initView.
     */
    private void searchRouteResult(CreateOrderModel createOrderModel) {
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                convertToLatLonPoint(Double.parseDouble(createOrderModel.getConsignorLat()), Double.parseDouble(createOrderModel.getConsignorLon())),
                convertToLatLonPoint(Double.parseDouble(createOrderModel.getCollectLat()), Double.parseDouble(createOrderModel.getCollectLon())));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

    }

    private LatLonPoint convertToLatLonPoint(double latitude, double longitude) {
        return new LatLonPoint(latitude, longitude);
    }


}
