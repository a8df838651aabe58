/*
 * Shows the details of one running order for the driver: onCreate binds views, sets up the map and
 * route search, then requests the order by the "orderId" extra. A successful reply fills the text
 * fields, puts start and end markers on the map and starts an async driving-route search, whose
 * listener draws the first returned path. When a "quickId" extra is present, a second request
 * fetches the driver's last position, appends it to pointsList and animates a car marker along
 * that list. The map view is driven by the activity's lifecycle callbacks, and the smooth-moving
 * marker is destroyed with the activity.
 */
package com.valdaria.dada.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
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
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import overlay.DrivingRouteOverlay;

public class RunningOrderDetail extends BaseActivity {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.route_map)
    MapView mapView;
    @BindView(R.id.btn_call_service)
    Button btn_call_service;
    @BindView(R.id.item_qidian)
    TextView item_qidian;
    @BindView(R.id.item_zhongdian)
    TextView item_zhongdian;
    @BindView(R.id.item_fahuorem_message)
    TextView item_fahuorem_message;
    @BindView(R.id.item_shou_message)
    TextView item_shou_message;
    @BindView(R.id.item_juli)
    TextView item_juli;
    @BindView(R.id.item_price)
    TextView item_price;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.layout_tv_cartype)
    LinearLayout layout_tv_cartype;
    @BindView(R.id.xx_address)
    TextView xx_address;
    @BindView(R.id.layout_xx_address)
    RelativeLayout layout_xx_address;
    @BindView(R.id.zd_address_detail)
    TextView zd_address_detail;
    @BindView(R.id.layout_zd_address_detail)
    RelativeLayout layout_zd_address_detail;
    @BindView(R.id.tv_bz)
    TextView tv_bz;
    @BindView(R.id.layout_tv_bz)
    LinearLayout layout_tv_bz;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.layout_item_fahuorem_message)
    RelativeLayout layout_item_fahuorem_message;
    /**
     * Set from mapView in initView; every later map call, including those in network callbacks,
     * relies on it being non-null.
     */
    private AMap aMap;
    /**
     * Read from the account cache in initView; getOrderDetail needs its id and token, so it must
     * be set before the request is sent.
     */
    private UserInfo userByCache;
    private RouteSearch mRouteSearch;
    private OkHttpUtil okHttpUtil;
    /**
     * Sent as the goodsId parameter of the detail request.
     */
    private String orderId;
    /**
     * When empty or absent, no driver position is requested and no moving marker is shown.
     */
    private String quickId;

    /**
     * Order matters here: views must be bound before mapView.onCreate, the map must exist before
     * initView configures it, and initView must load the cached user and intent extras before
     * getOrderDetail builds its parameters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_order_detail);
        ButterKnife.bind(this);
        // The MapView needs this lifecycle call before getMap and drawing work.
        mapView.onCreate(savedInstanceState);
        initView();
        getOrderDetail();
    }

    private void initView() {
        actionBarRoot.setTitle("详情");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        orderId = getIntent().getStringExtra("orderId");
        Log.e("jhl", "orderId :" + orderId);
        quickId = getIntent().getStringExtra("quickId");
        // Dials the service number from the cached system config; if the config or its number is
        // missing, the click does nothing.
        btn_call_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemConfigModel sysfig = AccountUtils.getSystemConfigInfo(mActivity);
                if (sysfig != null && !TextUtils.isEmpty(sysfig.getServiceTelNumber())) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + sysfig.getServiceTelNumber());
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
        // Guarded so the map is fetched only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //连续定位，间隔2秒
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
//设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
//设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
// 设置指南针状态
        aMap.getUiSettings().setCompassEnabled(true);
        // Turns on the location layer using the style set above; without this the style has no
        // visible effect.
        aMap.setMyLocationEnabled(true);
        // The listener is attached before any query runs; searchRouteResult later triggers
        // onDriveRouteSearched through this object.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {

            }

            // Only driving results are handled; the other result types arrive with empty handlers.
            // Codes other than 1000 are ignored silently, while a success with no result or no
            // paths shows a "no data" toast.
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // 1000 表示检索成功
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        List<DrivePath> paths = result.getPaths();
                        if (paths.size() > 0) {
                            // Only the first path is drawn; an empty path list leaves the map
                            // unchanged with no message.
                            DrivePath drivePath = paths.get(0);
                            if (drivePath == null) {
                                return;
                            }
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mActivity, aMap, drivePath,
                                    result.getStartPos(),
                                    result.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            // Clears any overlay items before adding them, then zoomToSpan fits
                            // the camera to the route.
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

    /**
     * The MapView must mirror the activity lifecycle, so onResume, onPause, onSaveInstanceState
     * and onDestroy each forward to it.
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
        // smoothMarker is created only in movePoint, so it stays null when no driver position was
        // received.
        if (smoothMarker != null) {
            smoothMarker.destroy();
        }
        mapView.onDestroy();
    }

    /**
     * Shows a progress dialog, sends the detail request and dismisses the dialog in all three
     * callback paths.
     */
    private void getOrderDetail() {
        showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetGoodsPoolModel");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderId);
        // 日志中不输出 token
        Map<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("jhl", "parameterMap :" + logMap.toString());
        // On success, the reply is parsed as SuperModel<CreateOrderModel> and the result is shown
        // in views, as markers and as a route search. The driver-position request starts only
        // after this, so it never runs before the order details load.
        okHttpUtil.GetPagingData("https://www.courier-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type objectType = new TypeToken<SuperModel<CreateOrderModel>>() {
                }.getType();
                CreateOrderModel modle = ((SuperModel<CreateOrderModel>) new Gson()
                        .fromJson(response.toString(), objectType)).getResult();
                setData(modle);
                setfromandtoMarker(modle);
                searchRouteResult(modle);

                if (!TextUtils.isEmpty(quickId)) {
                    getDriverMarkes();
                }
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                // The error body is parsed without a result type, just to read its message for the
                // toast.
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel<String> temp = ((SuperModel<String>) new Gson()
                        .fromJson(response.toString(), objectType));
                MyToast.showToast(mActivity, temp.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * Fetches the driver's last coordinates by quickId; unlike the detail request it sends no
     * member id or token.
     */
    private void getDriverMarkes() {
        showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetQuickLastLonAndLat");
        parameterMap.put("quickId", quickId);
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetPagingData("https://www.courier-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("xx", "getDriverMarkes response :" + response.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel<String> temp = ((SuperModel<String>) new Gson()
                        .fromJson(response.toString(), objectType));
                String strResult = temp.getResult();
                Log.e("xx", "strResult" + strResult);
                // The result is expected as "longitude,latitude", so index 1 becomes the latitude:
                // "108.939819,34.372710" gives LatLng(34.372710, 108.939819). Any other number of
                // parts is ignored, and no marker is shown.
                String[] strongsArray = strResult.split(",");
                LatLng driverLatLng;
                if (strongsArray.length == 2) {
                    driverLatLng = new LatLng(Double.parseDouble(strongsArray[1]), Double.parseDouble(strongsArray[0]));
                    addLatLngs(driverLatLng);
                    movePoint();
                }
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel<String> temp = ((SuperModel<String>) new Gson()
                        .fromJson(response.toString(), objectType));
                MyToast.showToast(mActivity, temp.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    double[] coords = new double[]{
            108.939819, 34.372710,
            108.945484, 34.362437
    };

    // 设置轨迹线
    List<LatLng> pointsList = new ArrayList<>();

    /**
     * Created by movePoint and destroyed in onDestroy.
     */
    private SmoothMoveMarker smoothMarker;

    /**
     * Requires pointsList to contain at least two entries; addLatLngs adds four per position, so
     * one position is enough.
     */
    public void movePoint() { //运动的点
        List<LatLng> points = pointsList;
        // 总时间
        int totalDuration = 10;

        //设置轨迹的显示范围
        LatLngBounds bounds = new LatLngBounds(points.get(0),
                points.get(points.size() - 2));
        // Moves the camera to a bounds built from the first and second-to-last points, with 50
        // pixels of padding.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        smoothMarker = new SmoothMoveMarker(aMap);
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.icon_driver_car));

        LatLng drivePoint = points.get(0);
        // Finds the index of the list point nearest to drivePoint, writes drivePoint into that
        // slot and animates from there to the end. subList is a view of pointsList, not a copy.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());

        // 设置滑动的轨迹坐标点
        smoothMarker.setPoints(subList);
        // 设置滑动的总时间
        smoothMarker.setTotalDuration(totalDuration);
        // 开始滑动
        smoothMarker.startSmoothMove();
    }

    private List<LatLng> readLatLngs() {
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < coords.length; i += 2) {
            points.add(new LatLng(coords[i + 1], coords[i]));
        }
        return points;
    }

    /**
     * Appends the same position four times, so pointsList grows by four per driver update and
     * earlier entries are kept.
     */
    private void addLatLngs(LatLng latLng) {
        pointsList.add(latLng);
        pointsList.add(latLng);
        pointsList.add(latLng);
        pointsList.add(latLng);
    }

    /**
     * Fills the detail views from the order; optional address and remark rows are hidden when
     * their text is empty, so their layout space collapses.
     */
    private void setData(CreateOrderModel model) {
        item_qidian.setText(model.getConsignorKeyWords());
        item_zhongdian.setText(model.getCollectKeyWords());
        item_fahuorem_message.setText(model.getConsignorName() + " " + model.getConsignorPhone());
        // Car type code "DM" is shown as a fixed label; every other code shows the server-supplied
        // type name. A null code would throw here.
        if (model.getCarTypeCode().equals("DM")) {
            tv_cartype.setText("快车");
        } else {
            tv_cartype.setText(model.getCarTypeName());
        }
        if (TextUtils.isEmpty(model.getConsignorAddress())) {
            layout_xx_address.setVisibility(View.GONE);
        } else {
            layout_xx_address.setVisibility(View.VISIBLE);
            xx_address.setText(model.getConsignorAddress());
        }
        if (TextUtils.isEmpty(model.getCollectAddress())) {
            layout_zd_address_detail.setVisibility(View.GONE);
        } else {
            layout_zd_address_detail.setVisibility(View.VISIBLE);
            zd_address_detail.setText(model.getCollectAddress());
        }
        if (TextUtils.isEmpty(model.getRemarks())) {
            layout_tv_bz.setVisibility(View.GONE);
        } else {
            layout_tv_bz.setVisibility(View.VISIBLE);
            tv_bz.setText(model.getRemarks());
        }

        // The leading space separates the phone number from the text before it in the layout.
        item_shou_message.setText(" " + model.getCollectPhone());
        item_juli.setText(model.getDistance() + "km");
        if (model.getReward() > 0) {
            item_price.setText(model.getDirverAmount() + "元");
        } else {
            item_price.setText(model.getDirverAmount() + "元");
        }
        // Goods type 2 shows the appointment time with a prefix, type 3 the creation time with a
        // different prefix, and types 1 and all others the plain creation time. Each time string
        // loses its last three characters, so a string shorter than three characters throws
        // StringIndexOutOfBoundsException.
        if (model.getGoodsType() == 1) {
            tv_create_time.setText(model.getCreateTime().substring(0,model.getCreateTime().length()-3));
        } else if (model.getGoodsType() == 2) {
            tv_create_time.setText("预约:"+model.getGoodsAppiontTime().substring(0,model.getGoodsAppiontTime().length()-3));
        } else if(model.getGoodsType() == 3){
            tv_create_time.setText("在线订单:"+model.getCreateTime().substring(0,model.getCreateTime().length()-3));
        }else {
            tv_create_time.setText(model.getCreateTime().substring(0,model.getCreateTime().length()-3));
        }
    }

    /**
     * Parses the order's latitude and longitude strings and adds start and end markers; a
     * non-numeric value throws NumberFormatException in the success callback.
     */
    private void setfromandtoMarker(CreateOrderModel model) {
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(model.getConsignorLat()), Double.parseDouble(model.getConsignorLon())))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start)));
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(model.getCollectLat()), Double.parseDouble(model.getCollectLon())))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end)));
    }

    /**
     * Builds a driving query from the consignor point to the collect point and starts it
     * asynchronously; the result comes back to the listener set in initView.
     */
    private void searchRouteResult(CreateOrderModel model) {
        LatLonPoint consignorLatLng = convertToLatLonPoint(Double.parseDouble(model.getConsignorLat()), Double.parseDouble(model.getConsignorLon()));

        LatLonPoint collectLatlng = convertToLatLonPoint(Double.parseDouble(model.getCollectLat()), Double.parseDouble(model.getCollectLon()));
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                consignorLatLng, collectLatlng);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                2, null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    private LatLonPoint convertToLatLonPoint(double lat, double lon) {
        return new LatLonPoint(lat, lon);
    }
}
