/*
 * Shows a map screen that tracks one member's shared position. onCreate binds views, reads the
 * order from the intent, sets up the map with the device's own location, starts a scrolling
 * marquee and starts a timer. Every 3 seconds the timer requests that member's coordinates from
 * the server. Each parsed reply replaces the member's marker, and only the first one also moves
 * the camera to fit the markers on screen. The map view gets the activity's lifecycle calls, and
 * onDestroy cancels the timer so polling stops with the screen.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationSharingActivity extends BaseActivity {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.route_map)
    MapView mapView;
    @BindView(R.id.tv_marquee)
    TextView tv_marquee;
    @BindView(R.id.layout_marquee)
    LinearLayout layout_marquee;

    /**
     * Fetched lazily from mapView in initMap and used from the network callback to add and look up
     * markers.
     */
    private AMap aMap;
    /**
     * The single marker for the tracked member; it is replaced, not moved, on each position
     * update.
     */
    private Marker sharedMarker;

    private OrderItemModel orderData;
    /**
     * True until the first camera fit in showAllMarks, so later updates keep the user's own pan
     * and zoom.
     */
    private boolean onceTime = true;
    /**
     * Polls the server off the main thread; it is created in onCreate and cancelled in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_location_share);
        ButterKnife.bind(this);
        // MapView needs onCreate forwarded before getMap is used in initMap.
        mapView.onCreate(savedInstanceState);

        init();
        initMap();
        initShowTips();
        // Cancels any earlier timer so that only one polling task runs at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first request goes out after 500 ms and then every 3000 ms. The task reads
        // orderData, so the intent extra must be present or each run throws.
        timer.schedule(new TimerTask() {  //开启timer
            @Override
            public void run() {
                getDriverLatLon(orderData.getConsignorId());//轮询获取位置信息
            }
        }, 500, 3 * 1000);
    }

    private void init() {
        actionBarRoot.setTitle("位置共享");
        // Read once here; the polling task dereferences it without a null check.
        orderData = (OrderItemModel) getIntent().getSerializableExtra("locationShareData");

    }

    private void initMap() {
        // getMap is called only once; later calls reuse the same AMap.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // The blue dot updates every 2000 ms. LOCATION_TYPE_LOCATE places it once and centres on
        // it, without following later moves.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setCompassEnabled(true);
        // Turns on the own-location layer, using the style set above.
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    private void initShowTips() {
        //定义一直循环滚动
        tv_marquee.setSelected(true);
        tv_marquee.setMarqueeRepeatLimit(6);
        // Runs after layout so that getWidth returns real sizes; called directly in onCreate, both
        // widths would still be 0.
        tv_marquee.post(new Runnable() {
            @Override
            public void run() {
                //参数：父容器宽度、子控件自身宽度
                TranslateAnimation animation = new TranslateAnimation(layout_marquee.getWidth(), -tv_marquee.getWidth(), 0, 0);
                animation.setRepeatCount(Animation.INFINITE);//-1代表一直滚动
                animation.setInterpolator(new LinearInterpolator());//匀速效果
                // Speed is fixed at 0.15 px per ms: with a 600 px container and 300 px text, (600
                // + 300) / 0.15 = 6000 ms per pass.
                animation.setDuration((long) ((layout_marquee.getWidth() + tv_marquee.getWidth()) / 0.15f));//滚动速度
                tv_marquee.startAnimation(animation);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map must receive onResume, onPause, onSaveInstanceState and onDestroy to keep its
        // state in step with the activity.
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
        // Stops the polling task, so no request starts after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Requests one member's coordinates and redraws that member's marker. A missing result, a
     * reply with fewer than two comma-separated parts, or a part that does not parse as a number
     * all end the update with the map unchanged.
     */
    private void getDriverLatLon(final String memberId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "GetMemberLonLat");
        param.put("memberId", memberId);
        Log.e("jzc", "getDriverLatLon par " + param.toString());
        OkHttpUtil net = new OkHttpUtil();
        // Sends the action and member id to the service through OkHttpUtil.GetMD5; the reply comes
        // back in onSuccess, onError or onFailure.
        net.GetMD5("https://www.delivery-service.example/tools/goodsinfo.ashx", param, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object response) {
                Log.e("jzc", "getDriverLatLon response :" + response.toString());
                Type types = new TypeToken<SuperModel>() {
                }.getType();
                // The result is a single string of comma-separated coordinates.
                SuperModel<String> superModel = new Gson().fromJson(response.toString(), types);
                if (superModel == null || TextUtils.isEmpty(superModel.getResult())) {
                    return;
                }
                String[] split = superModel.getResult().split(",");
                if (split.length < 2) {
                    return;
                }
                // Longitude comes first and latitude second: "113.32,23.10" gives lon 113.32 and
                // lat 23.10.
                String mlon = split[0];
                String mlat = split[1];
                double lat;
                double lon;
                try {
                    lat = Double.parseDouble(mlat.trim());
                    lon = Double.parseDouble(mlon.trim());
                } catch (NumberFormatException e) {
                    return;
                }

                // Removes any on-screen marker tagged with this member's snippet, in case one
                // exists apart from sharedMarker.
                List<Marker> screenMarkers = aMap.getMapScreenMarkers();
                for (int i = 0; i < screenMarkers.size(); i++) {
                    String snippet = screenMarkers.get(i).getSnippet();
                    if (!TextUtils.isEmpty(snippet) && snippet.equals("jzc" + memberId)) {
                        screenMarkers.get(i).remove();
                    }
                }

                // Removes the previous marker so only one marker for this member stays on the map.
                if (sharedMarker != null) {
                    sharedMarker.remove();
                }
                // The snippet "jzc" plus memberId tags the marker so the loop above can find it on
                // a later update.
                sharedMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.new_iconhead_local))).snippet("jzc" + memberId));
                sharedMarker.setPosition(new LatLng(lat, lon));
                // Has effect only on the first successful update, because onceTime is then
                // cleared.
                showAllMarks();

            }

            @Override
            public void onError(Object response) {
                Log.e("jzc", "getDriverLatLon onError response :" + response.toString());
                Type types = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel<String> superModel = new Gson().fromJson(response.toString(), types);


            }

            @Override
            public void onFailure(ANError anError) {
                // Network failures are only logged; the next timer run tries again.
                Log.e("jzc", "onFailure error :" + anError.toString());

            }
        });
    }

    private void showAllMarks() {//调整地图视野以显示所有标记
        // Builds bounds from the markers visible on screen at this moment, then animates the
        // camera to show all of them with a 15-pixel margin.
        if (onceTime) {
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            List<Marker> screenMarkers = aMap.getMapScreenMarkers();
            for (int i = 0; i < screenMarkers.size(); i++) {
                b.include(screenMarkers.get(i).getPosition());
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 15));//第二个参数为四周留空宽度
            onceTime = false;
        }
    }

}
