/*
 * Lets a logged-in member publish a ride order from a map screen. The two address fields take no
 * typing; tapping either opens a POI search, and each pick stores a point and a detail string in
 * fields and centres the map on it. Confirming runs a chain in which each step starts the next
 * only on success: an async drive route search sets distanceStr, a signed GET fills unitPrice, a
 * dialog collects time and seat count, and a POST creates the order. The progress dialog opened at
 * the route search is closed by the route failure branch or by whichever price callback ends that
 * request.
 */
package com.valdaria.dada.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.activity.WaitReceiptActivity;
import com.valdaria.dada.driver.base.LazyFragment;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.callback.PlaceOrderMsgCallBack;
import com.valdaria.dada.driver.callback.SearchAddressItemOnClick;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.SFCPriceDialogUtil;
import com.valdaria.dada.driver.utils.SearchAddressDialogUtils;
import com.valdaria.dada.driver.utils.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 顺风车: choose start and end, then 确认 prices the trip (route distance → GetQuickGoodsPrice for
 * XJC), asks time and people (SFCPriceDialogUtil) and posts the ride (AddGoodsPool) → WaitReceiptActivity.
 */
public class NewFragmentSFC extends LazyFragment implements View.OnClickListener {

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.et_qidian)
    EditText et_qidian;
    @BindView(R.id.et_zhongdian)
    EditText et_zhongdian;
    @BindView(R.id.tv_besure)
    TextView tv_besure;

    private AMap aMap;
    private RouteSearch mRouteSearch;
    private OkHttpUtil okHttpUtil;
    private UserInfo userByCache;

    /**
     * Set only by the start pick in showSearchAddress, so it stays null until a start POI is
     * chosen; it is sent as ConsignorLon/ConsignorLat.
     */
    private LatLonPoint startLatLonPoint;
    private LatLonPoint endLatLonPoint;
    /**
     * City, district and snippet of the picked POI joined with no separator, sent as
     * ConsignorAddress; the end detail is sent as CollectAddress.
     */
    private String startAddressDetail = "";
    private String endAddressDetail = "";
    /**
     * Route length in kilometres with one decimal, set by the drive route callback; both the price
     * request and the published order send this same value.
     */
    private String distanceStr = "";
    /**
     * Filled from Result of GetQuickGoodsPrice and multiplied by the chosen people count in
     * showChooseDialog.
     */
    private double unitPrice;   //每人价格
    /**
     * Only used as the fallback search province in showSearchAddress.
     */
    private String locationProvince;   //定位所在省份

    public static NewFragmentSFC getInstance() {
        return new NewFragmentSFC();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newver_fragment_sfc;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // Forwarding onCreate with the saved state is what lets the MapView restore itself; aMap
        // is assigned only here, so the lifecycle overrides below forward to the MapView only
        // after this lazy init has run.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        okHttpUtil = new OkHttpUtil();
        // The address search looks in the province of the current fix (until one is picked there).
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aLocation) {
                // mLocationClient and mLocationListener are not declared in this class; the base
                // listener is still called first so its handling is kept, and the province is read
                // only in addition to it.
                mLocationListener.onLocationChanged(aLocation);
                // Error code 0 marks a good fix, so a failed fix leaves the last known province in
                // place.
                if (aLocation != null && aLocation.getErrorCode() == 0) {
                    locationProvince = aLocation.getProvince();
                }
            }
        });
        // 地址只能从搜索框里选
        et_qidian.setFocusable(false);
        et_zhongdian.setFocusable(false);
        et_qidian.setOnClickListener(this);
        et_zhongdian.setOnClickListener(this);
        tv_besure.setOnClickListener(this);

        // Only drive routes are requested in searchRoute, so only onDriveRouteSearched does any
        // work.
        mRouteSearch = new RouteSearch(mActivity);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null
                        && !result.getPaths().isEmpty()) {
                    // The first path's distance is in metres; for example 12345 m becomes 12.345
                    // and is formatted as "12.3".
                    float distance = result.getPaths().get(0).getDistance();
                    distanceStr = String.format("%.1f", distance / 1000);
                    // Success goes on to pricing with the progress dialog still open; getPrice's
                    // callbacks close it.
                    getPrice();
                } else {
                    // The chain ends here, so the dialog opened in searchRoute must be closed on
                    // this branch.
                    mActivity.dismissProgressDialog();
                    MyToast.showToast(mActivity, "对不起，没有搜索到相关数据", 0);
                }
            }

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

    @Override
    public void onResume() {
        super.onResume();
        // Skips forwarding before lazyInitView has created the map and after onDestroyView has
        // cleared it.
        if (aMap != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (aMap != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (aMap != null) {
            mMapView.onDestroy();
            // Clearing aMap stops onResume and onPause from touching a destroyed MapView until
            // lazyInitView runs again.
            aMap = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_qidian:
                showSearchAddress("input_start");
                break;
            case R.id.et_zhongdian:
                showSearchAddress("input_end");
                break;
            case R.id.tv_besure:
                // The login check comes first, so a logged-out member is sent to LoginActivity
                // before any address check.
                if (!AccountUtils.isLogined(mActivity)) {
                    MyToast.showToast(mActivity, "您还未登录，请先登录。", 0);
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                // The fields can only be filled by the search pick, which sets the text and the
                // point together, so non-empty text stands for a picked location.
                if (TextUtils.isEmpty(et_qidian.getText().toString().trim())) {
                    MyToast.showToast(mActivity, "请输入起点位置", 0);
                    return;
                }
                if (TextUtils.isEmpty(et_zhongdian.getText().toString().trim())) {
                    MyToast.showToast(mActivity, "请输入终点位置", 0);
                    return;
                }
                // The member is re-read on each confirm, and doCreateOrder takes its id, name,
                // phone and token from this copy.
                userByCache = AccountUtils.getUserByCache(mActivity);
                searchRoute();
                break;
        }
    }

    private void showSearchAddress(final String type) {
        // The province the search dialog keeps statically wins when it is not empty; otherwise the
        // province of the last good fix is used.
        String privence = TextUtils.isEmpty(SearchAddressDialogUtils.mLocaltionPrivence)
                ? locationProvince : SearchAddressDialogUtils.mLocaltionPrivence;
        SearchAddressDialogUtils.showETStartAddress(mActivity, type, privence, new SearchAddressItemOnClick() {
            @Override
            public void onClick(PoiItem poiItem, String add_type) {
                String detail = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                // add_type echoes the type passed in, and anything other than "input_start" is
                // treated as the end point.
                if ("input_start".equals(add_type)) {
                    et_qidian.setText(poiItem.getTitle());
                    startLatLonPoint = poiItem.getLatLonPoint();
                    startAddressDetail = detail;
                } else {
                    et_zhongdian.setText(poiItem.getTitle());
                    endLatLonPoint = poiItem.getLatLonPoint();
                    endAddressDetail = detail;
                }
                // Zoom level 15, centred on whichever point was just picked.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()), 15));
            }
        });
    }

    //路程
    private void searchRoute() {
        // Starts the pricing chain; the result comes back in onDriveRouteSearched, registered in
        // lazyInitView.
        mActivity.showProgressDialog("计价中...");
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint);
        mRouteSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, ""));
    }

    //每人价格, then time and people
    private void getPrice() {
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetQuickGoodsPrice");
        parameterMap.put("distance", distanceStr);
        // The price is asked for car type code XJC, the same code doCreateOrder posts as
        // CarTypeCode.
        parameterMap.put("carsTypeCode", "XJC");
        okHttpUtil.GetMD5("https://www.carpool.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "GetQuickGoodsPrice response :" + response.toString());
                SuperModel superModel = new Gson().fromJson(response.toString(), SuperModel.class);
                // The raw SuperModel gives Result no type, so Gson reads a JSON number there as a
                // Double, which this cast relies on.
                unitPrice = (Double) superModel.getResult();
                // The time and people dialog opens only once a price is known.
                showChooseDialog();
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                // Error replies still carry a SuperModel body, whose Message is shown to the user.
                SuperModel superModel = new Gson().fromJson(response.toString(), SuperModel.class);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
            }
        });
    }

    private void showChooseDialog() {
        SFCPriceDialogUtil.chooseTimePNumberDialog(mActivity, new MyCallBack() {
            @Override
            public void myCallBack(Object obj) {
                // obj is the chosen people count; for example 25.5 per person times 3 gives 76.5,
                // which is pushed into the dialog's total both through the static field and the
                // setter.
                double totalPrice = unitPrice * (int) obj;
                SFCPriceDialogUtil.mTotalPrice = String.valueOf(totalPrice);
                SFCPriceDialogUtil.setTotalPrice(totalPrice);
            }
        }, new PlaceOrderMsgCallBack() {
            @Override
            public void callBack(String time, String peopleCount, String totalPrice) {
                // Seconds ":00" are appended to the chosen time before it is sent as
                // GoodsAppiontTime.
                doCreateOrder(time + ":00", peopleCount, totalPrice);
            }
        });
    }

    //发布顺风车
    private void doCreateOrder(String time, String peopleCount, String totalPrice) {
        // A new progress dialog is opened here; every callback of the publish request closes it.
        mActivity.showProgressDialog("发布中...");
        JSONObject obj = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever keys were
        // put before it.
        try {
            // The total comes from the dialog as text and is not recomputed here.
            obj.put("Amount", totalPrice);
            obj.put("ConsignorId", userByCache.getId());
            obj.put("ConsignorName", userByCache.getNickName());
            obj.put("ConsignorPhone", userByCache.getPhone());
            obj.put("ConsignorAddress", startAddressDetail);
            obj.put("ConsignorLon", startLatLonPoint.getLongitude());
            obj.put("ConsignorLat", startLatLonPoint.getLatitude());
            obj.put("ConsignorKeyWords", et_qidian.getText().toString().trim());
            // The collect name and phone are the member's own, the same values as the consignor's.
            obj.put("CollectName", userByCache.getNickName());
            obj.put("CollectPhone", userByCache.getPhone());
            obj.put("CollectAddress", endAddressDetail);
            obj.put("CollectLon", endLatLonPoint.getLongitude());
            obj.put("CollectLat", endLatLonPoint.getLatitude());
            obj.put("CollectKeyWords", et_zhongdian.getText().toString().trim());
            obj.put("CarTypeCode", "XJC");
            obj.put("GoodsChannel", "2");
            obj.put("CarTypeName", "顺风车");
            // Same distance string that was priced, so price and order match.
            obj.put("Distance", distanceStr);
            obj.put("Number", peopleCount);
            obj.put("Remarks", "");
            obj.put("CreateBy", userByCache.getNickName());
            // Create and update times are both stamped with the moment of publishing.
            obj.put("CreateTime", TimeUtil.getFormatData(System.currentTimeMillis()));
            obj.put("UpdateTime", TimeUtil.getFormatData(System.currentTimeMillis()));
            obj.put("Token", userByCache.getToken());
            obj.put("GoodsType", 2);//预约
            obj.put("GoodsAppiontTime", time);
            obj.put("IsPayByDelivery", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "AddGoodsPool");
        // The whole order travels as one JSON string in the dataParam parameter.
        parameterMap.put("dataParam", obj.toString());
        okHttpUtil.PostMd5("https://www.carpool.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "AddGoodsPool response :" + response.toString());
                // The TypeToken keeps the generic argument, so Result is read as an OrderItemModel
                // rather than a generic map.
                Type type = new TypeToken<SuperModel<OrderItemModel>>() {
                }.getType();
                SuperModel<OrderItemModel> superModel = new Gson().fromJson(response.toString(), type);
                OrderItemModel createResult = superModel.getResult();
                MyToast.showToast(mActivity, "发布成功！", 0);
                // Only the visible text is cleared; the stored points and detail strings stay
                // until the next pick replaces them.
                et_qidian.setText("");
                et_zhongdian.setText("");
                Intent intent = new Intent(mActivity, WaitReceiptActivity.class);
                // WaitReceiptActivity gets both the order Id and the QuickId of the created
                // record.
                intent.putExtra("orderId", createResult.getId());
                intent.putExtra("quickId", createResult.getQuickId());
                startActivity(intent);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                SuperModel superModel = new Gson().fromJson(response.toString(), SuperModel.class);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
            }
        });
    }
}
