/*
 * Shows the details of one order and lets the driver claim it. onCreate binds the views and passes
 * saved state to the map view. initView reads the order id from an extra or from a launch link,
 * and sets up the location dot and an asynchronous driving-route search. If the user is logged in,
 * getOrderDetail then fetches the order. On success the parsed order is kept in modelResult,
 * written into the views by setData and marked on the map, and it is used to request a route that
 * the listener from initView draws. The claim button calls createOrder, which on success opens
 * SongHuoListActivity and closes this screen.
 */
package com.valdaria.dada.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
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
import com.valdaria.dada.driver.base.FinishBroadcast;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.CreateOrderModel;
import com.valdaria.dada.driver.model.GetOrderSuccessModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import overlay.DrivingRouteOverlay;

public class NearlyOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.item_qidian)
    TextView item_qidian;
    @BindView(R.id.item_zhongdian)
    TextView item_zhongdian;
    @BindView(R.id.item_fahuorem_message)
    TextView item_fahuorem_message;
    @BindView(R.id.item_juli)
    TextView item_juli;
    @BindView(R.id.item_price)
    TextView item_price;
    @BindView(R.id.route_map)
    MapView mapView;
    private AMap aMap;//地图
    private RouteSearch mRouteSearch;//路径
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;//下单时间


    @BindView(R.id.xxdz_qidain)
    TextView xxdz_qidain;
    @BindView(R.id.xxdz_zhogndian)
    TextView xxdz_zhogndian;

    @BindView(R.id.btn_call_fhr)
    TextView btn_call_fhr;
    @BindView(R.id.btn_get_order)
    TextView btn_get_order;

    @BindView(R.id.btn_call_service)
    Button btn_call_service;

    @BindView(R.id.layout_call)
    RelativeLayout layout_call;

    @BindView(R.id.tv_request_cartype)
    TextView tv_request_cartype;

    @BindView(R.id.layout_xxdz_qidain)
    RelativeLayout layout_xxdz_qidain;

    @BindView(R.id.layout_xxdz_zhogndian)
    RelativeLayout layout_xxdz_zhogndian;

    @BindView(R.id.layout_item_fahuorem_message)
    RelativeLayout layout_item_fahuorem_message;


    /**
     * Created in initView; both the detail request and the claim request go through it.
     */
    private OkHttpUtil okHttpUtil;
    /**
     * Sent as goodsId in both requests; taken from the orderId extra, then replaced by the orderId
     * query parameter of a launch link when one is present.
     */
    private String orderId;
    /**
     * Cached account read once in initView; its id and token go into every request as memberId and
     * token.
     */
    private UserInfo userByCache;
    /**
     * Null until getOrderDetail succeeds; onClick reads the consignor phone from it, so tapping
     * the call button before the detail loads does nothing.
     */
    CreateOrderModel modelResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_order_detail);
        ButterKnife.bind(this);
        // The map view needs the activity lifecycle passed to it, starting here with the saved
        // state; the overrides below pass on resume, pause, save and destroy.
        mapView.onCreate(savedInstanceState);
        // Must run before getOrderDetail, which uses okHttpUtil and userByCache set up there.
        initView();

        // initView only redirects to login when logged out, so this check keeps the detail request
        // from being sent in that case.
        if(AccountUtils.isLogined(mActivity)) {
            getOrderDetail();
        }
    }

    private void initView() {
        actionBarRoot.setTitle("详情");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        btn_call_fhr.setOnClickListener(this);
        btn_get_order.setOnClickListener(this);
        orderId = getIntent().getStringExtra("orderId");
        Log.e("jhl","orderId :"+orderId);
        // When logged out, sends the FinishBroadcast.mAction broadcast and opens login, then
        // returns before the map and route search are set up, so aMap and mRouteSearch stay null.
        if(!AccountUtils.isLogined(mActivity)){
            Intent intent = new Intent();
            intent.setAction(FinishBroadcast.mAction);
            sendBroadcast(intent);
            startActivity(new Intent(mActivity,LoginActivity.class));
            return;
        }

        // layout_call keeps the visibility set in the layout unless the caller passes isShowCall
        // as true.
        if(getIntent().getBooleanExtra("isShowCall",false)){
            layout_call.setVisibility(View.VISIBLE);
        }

        Uri uri=getIntent().getData();
        // A launch link that carries orderId overrides the id read from the extra.
        if (uri != null) {
            String orderId = uri.getQueryParameter("orderId");
            if (orderId != null) {
                if(AccountUtils.isLogined(mActivity)){
                    this.orderId = orderId;
                }else{
                    startActivity(new Intent(mActivity,LoginActivity.class));
                    finish();
                }
            }
        }
        // Replaces the listener set to this above, so a tap on btn_get_order goes straight to
        // createOrder and onClick only ever sees btn_call_fhr.
        btn_get_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
            }
        });
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，单位为毫秒。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//连续定位、且将定位点依照设备方向旋转，并且会跟随设备移动。

        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示

        aMap.getUiSettings().setCompassEnabled(true);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点

        //绘制地图
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                // Removes every overlay, including the start and end markers placed by
                // setfromandtoMarker, before the route is drawn.
                aMap.clear();// 清理地图上的所有覆盖物
                // A failure code ends here with no message. A success code with no path list shows
                // the toast, and an empty path list draws nothing.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        List<DrivePath> drivePaths = driveRouteResult.getPaths();
                        if (drivePaths.size() > 0) {
                            // Only the first path is drawn, even when several are returned.
                            DrivePath drivePath = drivePaths.get(0);
                            if (drivePath == null) return;

                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mActivity, aMap, drivePath,
                                    driveRouteResult.getStartPos(),
                                    driveRouteResult.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false); //设置节点marker是否显示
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

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }



    @Override
    public void onClick(View v) {
        // Runs only for btn_call_fhr; the claim button has its own listener set in initView.
        if(v.getId() == R.id.btn_call_fhr) {//联系发货人
            if(modelResult != null) {
                // ACTION_DIAL opens the dialer with the consignor's number filled in and leaves
                // placing the call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + modelResult.getConsignorPhone());
                intent.setData(data);
                startActivity(intent);
            }
        }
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
     * Requests the order for orderId with the GetGoodsPoolModel action; each callback closes the
     * loading dialog before doing anything else.
     */
    private void getOrderDetail() {
        showLoadingProgressDialog();
        HashMap parameterMap = new HashMap<>();
        parameterMap.put("action", "GetGoodsPoolModel");
        parameterMap.put("memberId",userByCache.getId());
        parameterMap.put("token",userByCache.getToken());
        parameterMap.put("goodsId",orderId);
        Log.e("jhl","goodsId :"+orderId);

        okHttpUtil.GetPagingData("https://api.delivery.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl","response :"+response.toString());

                // The TypeToken keeps the generic argument, so Gson builds result as a
                // CreateOrderModel.
                Type type = new TypeToken<SuperModel<CreateOrderModel>>() {}.getType();
                SuperModel<CreateOrderModel> model = new Gson().fromJson(response.toString(), type);
                // Kept for onClick; the three calls that follow all read it and expect it to be
                // non-null.
                modelResult = model.getResult();

                setData(modelResult);
                setfromandtoMarker(modelResult);
                // Runs last because its answer arrives later on the listener set in initView,
                // which clears the map before drawing.
                searchRouteResult(modelResult);
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl","onError response :"+response.toString());
                // Error bodies are parsed as an untyped SuperModel only to show the server's
                // message.
                Type type = new TypeToken<SuperModel>() {}.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity,model.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                // Network failures are only logged, so the detail fields stay as the layout left
                // them.
                dismissProgressDialog();
                Log.e("jhl","onFailure error :"+error.toString());
            }
        });
    }

    private void setData(CreateOrderModel modelResult) {
        item_qidian.setText(modelResult.getConsignorKeyWords());
        item_zhongdian.setText(modelResult.getCollectKeyWords());
        // Each detailed address row is hidden when its text is null or empty, and shown with the
        // text otherwise.
        if(TextUtils.isEmpty(modelResult.getConsignorAddress())){
            layout_xxdz_qidain.setVisibility(View.GONE);
        }else{
            layout_xxdz_qidain.setVisibility(View.VISIBLE);
            xxdz_qidain.setText(modelResult.getConsignorAddress());
        }
        if(TextUtils.isEmpty(modelResult.getCollectAddress())){
            layout_xxdz_zhogndian.setVisibility(View.GONE);
        }else{
            layout_xxdz_zhogndian.setVisibility(View.VISIBLE);
            xxdz_zhogndian.setText(modelResult.getCollectAddress());
        }

        // The code DM shows a fixed car label instead of the server's car type name;
        // getCarTypeCode must not be null here.
        if(modelResult.getCarTypeCode().equals("DM")){
            tv_request_cartype.setText("要求车辆:"+"快车");
        }else{
            tv_request_cartype.setText("要求车辆:"+modelResult.getCarTypeName());
        }


        // Shows only the first character of the consignor's name followed by two asterisks, so a
        // three-character name becomes its first character plus "**". The isEmpty check guarantees
        // substring(0,1) has a character to take.
        if(!TextUtils.isEmpty(modelResult.getConsignorName())){
            layout_item_fahuorem_message.setVisibility(View.VISIBLE);
            item_fahuorem_message.setText(modelResult.getConsignorName().substring(0,1)+"**");
        }else{
            layout_item_fahuorem_message.setVisibility(View.GONE);
        }
        // The distance is shown as received with a km suffix, so 3.5 becomes 3.5km.
        item_juli.setText(modelResult.getDistance()+"km");
                if(modelResult.getReward() > 0){
            item_price.setText(modelResult.getDirverAmount() + "元");
        }else{
            item_price.setText(modelResult.getDirverAmount() + "元");
        }
        // Drops the last three characters of the creation time, so a 19-character value keeps its
        // first 16; a value shorter than three characters throws.
        tv_create_time.setText(modelResult.getCreateTime().substring(0,modelResult.getCreateTime().length()-3));
    }

    /**
     * Coordinates arrive as strings and pass through Double.parseDouble, which throws on null or
     * non-numeric values; latitude comes first in each LatLng.
     */
    private void setfromandtoMarker(CreateOrderModel orderData) {
        /**
         * 设置起点
         */
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(orderData.getConsignorLat()),
                        Double.parseDouble(orderData.getConsignorLon())))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start))
        );
        /**
         * 设置终点
         */
        aMap.addMarker(new MarkerOptions().
                position(new LatLng(Double.parseDouble(orderData.getCollectLat()), Double.parseDouble(orderData.getCollectLon())))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end))
        );
    }

    /**
     * Builds a driving query from the consignor point to the collect point and starts it
     * asynchronously. The answer goes to onDriveRouteSearched, so mRouteSearch must already have
     * been created in initView.
     */
    private void searchRouteResult(CreateOrderModel orderData) {
        RouteSearch.FromAndTo mFromAndTo = new RouteSearch
                .FromAndTo(convertToLatLonPoint(Double.parseDouble(orderData.getConsignorLat()),Double.parseDouble(orderData.getConsignorLon())),
                convertToLatLonPoint(Double.parseDouble(orderData.getCollectLat()), Double.parseDouble(orderData.getCollectLon())));
        // The mode argument 2 is passed as given, and there are no waypoints, areas to avoid or
        // road to avoid.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(mFromAndTo, 2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    private LatLonPoint convertToLatLonPoint(double lat, double lon) {
        return new LatLonPoint(lat, lon);
    }

    //抢单
    private void createOrder() {
        // Claims the order with the DriverPlaceAnOrder action, sending the same memberId, token
        // and goodsId as the detail request, but through GetMD5 instead of GetPagingData.
        mActivity.showProgressDialog("抢单中...");
        HashMap parameterMap = new HashMap<>();
        parameterMap.put("action", "DriverPlaceAnOrder");
        parameterMap.put("memberId",userByCache.getId());
        parameterMap.put("token",userByCache.getToken());
        parameterMap.put("goodsId",orderId);
        Log.e("jhl","goodsId :"+orderId);

        okHttpUtil.GetMD5("https://api.delivery.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl","response :"+response.toString());
                Type orderType = new TypeToken<SuperModel<GetOrderSuccessModel>>(){}.getType();
                SuperModel<GetOrderSuccessModel> order = new Gson().fromJson(response.toString(), orderType);
                GetOrderSuccessModel result = order.getResult();
                // A successful response opens SongHuoListActivity and finishes this screen.
                startActivity(new Intent(mActivity, SongHuoListActivity.class));
                finish();
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl","onError response :"+response.toString());
                Type type = new TypeToken<SuperModel>() {}.getType();
                // When the server refuses the claim, its message is shown to the driver.
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity,model.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl","onFailure error :"+error.toString());
                // Unlike the detail request, a network failure here is reported to the driver with
                // a toast.
                MyToast.showToast(mActivity, "抢单失败，请检查网络后重试", 0);
            }
        });
    }
}
