/*
 * Shows one carpool line passed in through the intent: its start and end text, price, title and
 * detail, plus map markers at both ends and a driving route drawn once an asynchronous search
 * returns. onCreate must run mapView.onCreate, then init, then setData, because setData relies on
 * the map, the route search with its listener, and the model that init prepares. Tapping the
 * booking button opens a dialog whose chosen time, people count and remark go to doGetPayOrder,
 * which posts the booking and moves on to WaitOrderActivity. An EventBus subscription lets another
 * screen close this one, and the map view follows the activity lifecycle.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.valdaria.dada.driver.adapter.SelectTimeDriverdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.PlaceOrderMsgCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChengJiZXModel;
import com.valdaria.dada.driver.model.ChengjiTimeModel;
import com.valdaria.dada.driver.model.MessageEventBus;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.CustomNumberPicker;
import com.valdaria.dada.driver.utils.JZCDialogUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.TimeUtil;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import overlay.DrivingRouteOverlay;

public class CJPCDeatailActivity extends BaseActivity {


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

    @BindView(R.id.tv_distance)
    TextView tv_distance;

    /**
     * Cached account whose id, phone, nickname and token are sent with each booking; read once in
     * init.
     */
    private UserInfo userByCache;

    /**
     * Map taken from mapView in init; setData's markers and the route overlay both draw on it, so
     * it must be assigned before setData runs.
     */
    private AMap aMap;
    /**
     * Driving route searcher; its listener is attached in init before setData starts the query, so
     * the result reaches onDriveRouteSearched.
     */
    private RouteSearch mRouteSearch;
    /**
     * Line data read from the intent extra "cjzx_item_data"; it supplies the texts, both
     * coordinate strings and the line id for booking, and is handed to the booking dialog.
     */
    private ChengJiZXModel cjzx_item_data;
    private OkHttpUtil okHttpUtil;

    /**
     * Runs on the main thread for every posted MessageEventBus; only the "closeActivity" type is
     * acted on, finishing this screen, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusListen(MessageEventBus event) {
        switch (event.getMessageType()) {
            case "closeActivity":
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_detail_cjpc);
        ButterKnife.bind(this);
        //显示地图
        mapView.onCreate(savedInstanceState);
        init();
        setData();
    }

    private void init() {
        actionBarRoot.setTitle("详情");
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();

        // Registered here and unregistered in onDestroy, so the closeActivity event reaches
        // EventBusListen only while this screen is alive.
        EventBus.getDefault().register(this);


        // The listener is attached before cjzx_item_data is read below, so the null check guards
        // taps; the dialog callback passes the picked time, people count and remark on to
        // doGetPayOrder.
        btn_ljyy.setOnClickListener(v -> {

            //弹出自定义弹窗
            if (cjzx_item_data != null) {
                JZCDialogUtil.chooseTimePNumberDialog(mActivity, cjzx_item_data, new PlaceOrderMsgCallBack() {
                    @Override
                    public void callBack(String time, String peopleCount, String remark) {
                        Log.e("jhl", "选择的信息 :" + time + "  " + peopleCount + "  " + remark);
                        doGetPayOrder(time, peopleCount, remark);
                    }
                });
            }
        });

        //解析model
        cjzx_item_data = (ChengJiZXModel) getIntent().getSerializableExtra("cjzx_item_data");
        Log.e("jhl", "传递过来的数据  :" + cjzx_item_data.getPic1());

        // Pic1 and Pic3 are shown as the start and end texts joined by " - "; VideoUpdate is shown
        // as the per-person price with the 元/人 suffix.
        tv_start_end_address.setText(cjzx_item_data.getPic1() + " - " + cjzx_item_data.getPic3());
        tv_price.setText(cjzx_item_data.getVideoUpdate() + "元/人");
        tv_mTitle.setText(cjzx_item_data.getSchoolName());
        tv_detail.setText(cjzx_item_data.getCulture());

        // getMap is only called once; mapView.onCreate has already run in onCreate before init,
        // which the map needs before it is fetched.
        if (aMap == null) {
            aMap = mapView.getMap();

        }

        //设置定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点

        mRouteSearch = new RouteSearch(this);

        // Only driving results are handled; the bus, walk and ride callbacks stay empty because
        // setData only issues a drive query.
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

                // A non-success error code falls through with no message; a success with a null
                // result or null path list shows the no-data toast instead.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        List<DrivePath> drivePaths = result.getPaths();
                        if (drivePaths.size() > 0) {
                            // Only the first returned path is measured and drawn; an empty path
                            // list or a null first path leaves the map and distance unchanged.
                            DrivePath drivePath = drivePaths.get(0);
                            if (drivePath == null) {
                                return;
                            }

                            // 路程
                            float distance = drivePaths.get(0).getDistance();
                            // Distance comes in metres; dividing by 1000 and formatting to one
                            // decimal turns 12345 into "12.3", shown as 全程12.3km. String.format
                            // uses the default locale, so the decimal mark follows the device
                            // setting.
                            String myData = String.format("%.1f", distance / 1000);
                            tv_distance.setText("全程" + myData + "km");

                            // The overlay is built from the chosen path and the start and target
                            // positions echoed back by the search result, drawing on the same aMap
                            // as the markers.
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mActivity, aMap, drivePath,
                                    result.getStartPos(),
                                    result.getTargetPos(), null);

                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            // removeFromMap before addToMap clears anything this overlay already
                            // drew, then zoomToSpan fits the camera to the whole route.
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
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mapView. onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // Matches the register call in init; without it EventBus would keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Pic2 and Pic4 are read as "longitude,latitude" strings: for "116.40,39.90" index 0 gives
     * longitude 116.40 and index 1 latitude 39.90. A value without a comma throws
     * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException from
     * parseDouble.
     */
    private void setData() {

        //设置数据
        String[] start_77 = cjzx_item_data.getPic2().split(",");
        String[] end_77 = cjzx_item_data.getPic4().split(",");

        String start_latitude = start_77[1];
        String start_longitude = start_77[0];
        String end_latitude = end_77[1];
        String end_longitude = end_77[0];

        //起点和终点的相关经纬度
        LatLng myLatLng = null;

        // myLatLng is reused: first the start point for the start marker, then the end point for
        // the end marker.
        myLatLng = new LatLng(Double.parseDouble(start_latitude), Double.parseDouble(start_longitude));

        aMap.addMarker(new MarkerOptions().position(myLatLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start)));

        myLatLng = new LatLng(Double.parseDouble(end_latitude), Double.parseDouble(end_longitude));
        aMap.addMarker(new MarkerOptions().position(myLatLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end)));


        // The same parsed coordinates feed the route query, so markers and route share their
        // endpoints; LatLonPoint takes latitude first, as LatLng does.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(convertToLatLonPoint(Double.parseDouble(start_latitude), Double.parseDouble(start_longitude)), convertToLatLonPoint(Double.parseDouble(end_latitude), Double.parseDouble(end_longitude)));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
        // The search runs asynchronously; its result arrives later in the onDriveRouteSearched
        // listener set up in init.
        mRouteSearch.calculateDriveRouteAsyn(query);
    }


    /**
     * 经纬度转LatLonPoint
     *
     * @param latitude
     * @param longitude
     * @return
     */

    private LatLonPoint convertToLatLonPoint(double latitude, double longitude) {
        return new LatLonPoint(latitude, longitude);
    }


    /**
     * Sends the AddCarpooling request for this line with the picked time and people count plus the
     * cached user's id, phone, nickname and token. A loading dialog is shown first and each of the
     * three callbacks dismisses it.
     */
    private void doGetPayOrder(String time, String peopleCount, String remark) {
        mActivity.showLoadingProgressDialog();

        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "AddCarpooling");
        parameterMap.put("memberId", userByCache.getId());

        parameterMap.put("time", time);
        parameterMap.put("phone", userByCache.getPhone());
        parameterMap.put("nikename", userByCache.getNickName());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("LineId", cjzx_item_data.getId());
        parameterMap.put("peopleCount", peopleCount);
        // 日志中不输出token
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("jhl", "666parameterMap :" + logMap.toString());

        okHttpUtil.GetPagingData("https://www.carpool-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + object.toString());

                // Success bodies are parsed as a SuperModel wrapping an OrderItemModel; its
                // message is toasted and its result is passed to WaitOrderActivity under the extra
                // key "test_jzc".
                Type superModelType = new TypeToken<SuperModel<OrderItemModel>>() {
                }.getType();
                SuperModel<OrderItemModel> orderModel = new Gson().fromJson(object.toString(), superModelType);
                MyToast.showToast(mActivity, orderModel.getMessage(), Toast.LENGTH_LONG);

                OrderItemModel orderItemModel = orderModel.getResult();
                Intent intent = new Intent();
                intent.putExtra("test_jzc", orderItemModel);
                intent.setClass(mActivity, WaitOrderActivity.class);
                startActivity(intent);

            }

            @Override
            public void onError(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onError response :" + object.toString());
                // Error bodies are parsed as a bare SuperModel only to read the server message for
                // the toast.
                Type superModelType = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel orderModel = new Gson().fromJson(object.toString(), superModelType);
                MyToast.showToast(mActivity, orderModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                // A network failure gets a fixed booking-failed toast, since no server message is
                // available.
                Log.e("jhl", "666onFailure error :" + error.toString());
                MyToast.showToast(mActivity, "网络异常，预约失败", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 获取拼车时间
     */

    private void getTimeList(ChengJiZXModel data_jzc) {
        mActivity.showLoadingProgressDialog();

        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetTimeList");
        // sId carries this line's id; on success the returned rows go straight to
        // showTimeSelectDialog.
        parameterMap.put("sId", data_jzc.getId());
        Log.e("jhl", "666parameterMap :" + parameterMap.toString());

        okHttpUtil.GetPagingData("https://www.carpool-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + object.toString());

                Type superModelType = new TypeToken<SuperPagingListModel<ChengjiTimeModel>>() {
                }.getType();

                // getDataRows may be null or empty; showTimeSelectDialog still opens and simply
                // leaves its list without an adapter in that case.
                SuperPagingListModel<ChengjiTimeModel> orderModel = new Gson().fromJson(object.toString(), superModelType);
                List<ChengjiTimeModel> time_list_77 = orderModel.getDataRows();

                showTimeSelectDialog(time_list_77);

            }

            @Override
            public void onError(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onError response :" + object.toString());
                Type superModelType = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel orderModel = new Gson().fromJson(object.toString(), superModelType);
                MyToast.showToast(mActivity, orderModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                // A network failure here only hides the loading dialog; unlike doGetPayOrder no
                // toast is shown.
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onFailure error :" + error.toString());
            }
        });
    }

    /***
     * 弹窗选择拼车时间
     */


    private void showTimeSelectDialog(List<ChengjiTimeModel> list_77) {

        // Builds the dialog from dialog_show_choose_time_or_driver with the my_dialog style; it is
        // shown before its window gravity is set to centre, and tapping outside does not close it.
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_choose_time_or_driver, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        //当设置dialog的布局文件之后，dialog的大小是由布局文件的大小决定的
        dialog.setContentView(dialogView);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        //设置位置
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);

        //初始化控件
        TextView btn_close = dialogView.findViewById(R.id.btn_cancel);
        ListView list_view = dialogView.findViewById(R.id.lv_time);


        //日期选择器
        CustomNumberPicker datePicker = dialogView.findViewById(R.id.datepicker);
        CustomNumberPicker.setNumberPickerDividerColor(datePicker);

        // Exactly three labels, one for each index of the 0..2 picker range set below.
        String[] displayedValues = new String[3];

        datePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {

        });
        displayedValues[0] = TimeUtil.getFormatData4(System.currentTimeMillis()); //今天
        // One day is 24*60*60*1000 = 86,400,000 ms and two days 172,800,000 ms, both inside int
        // range, so the sums added to the long timestamp are exact.
        displayedValues[1] = TimeUtil.getFormatData4(System.currentTimeMillis() + 24 * 60 * 60 * 1000); //明天
        displayedValues[2] = TimeUtil.getFormatData4(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);//后天

        // Displayed values are set before the min and max so the 0..2 range has a label per index;
        // value 0 selects today.
        datePicker.setDisplayedValues(displayedValues);
        datePicker.setMinValue(0);
        datePicker.setMaxValue(2);
        datePicker.setValue(0);

        //点击事件
        btn_close.setOnClickListener((v) -> {
            dialog.dismiss();
        });

        // The adapter and item listener are only set when there is at least one time row.
        if (list_77 != null && list_77.size() > 0) {
            //适配器
            SelectTimeDriverdapter allOrderListAdapter = new SelectTimeDriverdapter(mActivity, list_77);
            list_view.setAdapter(allOrderListAdapter);
            //子条目点击事件
            list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row's position is handed to the adapter's notificationData.
                    allOrderListAdapter.notificationData(position);
                }
            });
        }
    }

}
