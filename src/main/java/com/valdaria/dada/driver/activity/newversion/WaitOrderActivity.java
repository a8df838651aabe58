/*
 * Shows a passenger's pending carpool order on an AMap map while it waits to be taken. It also
 * lets the passenger cancel the order or share it. onCreate sets up the map and route search, then
 * the view and user state, then requests the order; the reply fills test_jzc, which setData, the
 * cancel flow and the WeChat title all read. setData drops start and end markers and starts an
 * async drive-route query, and the listener registered in initMap draws the first returned path.
 * Once the order loads, a share dialog leads to getShareData, which either sends a WeChat webpage
 * message or shows a QR-code dialog. EventBus messages from elsewhere either move on to
 * OrderSuccessActivity or close this screen.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.MessageEventBus;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.ShareMessageModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.JZCDialogUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import overlay.DrivingRouteOverlay;

/**
 * Serves as the click listener for its own views, but onClick only acts on the cancel button's id;
 * a click on the bottom layout reaches onClick and matches no case.
 */
public class WaitOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed both to createWXAPI and to registerApp when the WeChat API is first built in
     * shareImageToWX.
     */
    private static final String WX_APPID = "YOUR_WX_APP_ID";

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.route_map)
    MapView mapView;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.tv_yytime)
    TextView tv_yytime;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_pin_pcount)
    TextView tv_pin_pcount;
    @BindView(R.id.btn_tvcancel)
    TextView btn_tvcancel;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_peoplecount)
    TextView tv_peoplecount;
    @BindView(R.id.tv_startaddress_detail)
    TextView tv_startaddress_detail;
    @BindView(R.id.tv_startaddress)
    TextView tv_startaddress;
    @BindView(R.id.tv_endaddress)
    TextView tv_endaddress;
    @BindView(R.id.tv_endaddress_detail)
    TextView tv_endaddress_detail;
    @BindView(R.id.iv_share)
    ImageView iv_share;

    /**
     * Fetched once in initMap and reused by setData for markers and by the route listener for the
     * overlay, so initMap must run before any order data arrives.
     */
    private AMap aMap;
    /**
     * Its listener is attached in initMap, and setData issues the query; the result comes back
     * asynchronously to that listener.
     */
    private RouteSearch mRouteSearch;
    /**
     * Stays null until GetGoodsPoolInfo succeeds; the cancel confirmation checks for null, but
     * setData and shareImageToWX assume it is set.
     */
    private OrderItemModel test_jzc;
    /**
     * Created lazily on the first WeChat share and kept for later shares.
     */
    private IWXAPI mWeixinAPI;
    private OkHttpUtil okHttpUtil;
    /**
     * Loaded in init and read for memberId and token in every request, so init must precede
     * getData.
     */
    private UserInfo userByCache;



    /**
     * Runs on the main thread while registered, which is from init until onDestroy.
     * "alreadyReceipt" opens OrderSuccessActivity and finishes only when the user is logged in;
     * otherwise it does nothing. "closeWaitOrder" just finishes, and any other message type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusListen(final MessageEventBus messageEventBus) {
        switch (messageEventBus.getMessageType()){
            case "alreadyReceipt":
                if (AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, OrderSuccessActivity.class));
                    finish();
                }
                break;
            case "closeWaitOrder":
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_waitorder);
        ButterKnife.bind(this);
        // MapView needs its lifecycle forwarded from the activity; onCreate must come before
        // initMap calls getMap, and onResume, onPause, onSaveInstanceState and onDestroy below
        // forward the rest.
        mapView.onCreate(savedInstanceState);
        initMap();
        // init has to run before getData because the request reads okHttpUtil and userByCache,
        // which init creates.
        init();
        getData();
    }



    private void init() {
        actionBarRoot.setTitle("等待接单");
        okHttpUtil=new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        btn_tvcancel.setOnClickListener(this);
        layout_bottom.setOnClickListener(this);
        // Paired with the unregister in onDestroy so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);

    }

    private void initMap() {
        // Keeps an existing map instance if one was already obtained.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // 设置定位蓝点的Style
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);//每2秒定位一次
        // Rotates the location dot without re-centering the camera, so the framing set later by
        // zoomToSpan is not pulled back to the user's position.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.getUiSettings().setCompassEnabled(true);//指南针
        aMap.setMyLocationEnabled(true);
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // Any result code other than 1000 falls through silently, with no overlay and no
                // toast.
                if (i == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        List<DrivePath> drivePaths = driveRouteResult.getPaths();
                        // A non-null but empty path list also draws nothing and shows no message.
                        if (drivePaths.size() > 0) {
                            // Only the first suggested path is drawn; any alternatives are
                            // ignored.
                            DrivePath drivePath = drivePaths.get(0);
                            if (drivePath == null) {
                                return;
                            }
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mActivity, aMap, drivePath,
                                    driveRouteResult.getStartPos(),
                                    driveRouteResult.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            // Moves the camera so the whole start-to-end route fits on screen.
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
        // Only the cancel button is handled here.
        switch (v.getId()) {
            case R.id.btn_tvcancel:
                JZCDialogUtil.mBeSureDialog(mActivity, "确认删除此订单？", new MyCallBack() {
                    @Override
                    public void myCallBack(Object obj) {
                        // The dialog reports the user's choice as a String. "yes" cancels only
                        // when the order has loaded, and "no" leaves everything as is.
                        switch ((String) obj) {
                            case "yes":
                                if (test_jzc != null) {
                                    String id = test_jzc.getId();
                                    cancelMyOrder(id);
                                }
                                break;
                            case "no":
                                break;
                        }
                    }
                });
                break;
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
        // Unregisters before the map is destroyed so no further bus events reach this activity
        // during teardown.
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
    }

    /**
     * Requires test_jzc to be set. The distance and the four coordinate strings must parse as
     * doubles, or parseDouble throws before the markers and route are added.
     */
    private void setData() {
        tv_yytime.setText("预约：" + test_jzc.getGoodsAppiontTime());
        tv_cartype.setText(test_jzc.getCarTypeName());


        // Uses the default locale with at most two fraction digits. For example, a distance of
        // "12.3456" shows as "全程12.35km", and "8" shows as "全程8km".
        NumberFormat nft = NumberFormat.getNumberInstance();
        nft.setMaximumFractionDigits(2);//最多保留两位小数
        tv_distance.setText("全程" + nft.format(Double.parseDouble(test_jzc.getDistance())) + "km");
        // Masks the creator's name after four characters: "ABCDEFG" becomes "ABCD*", while "ABCD"
        // is shown unchanged.
        if (test_jzc.getCreateBy().length() > 4) {
            tv_name.setText(test_jzc.getCreateBy().substring(0, 4) + "*");
        } else {
            tv_name.setText(test_jzc.getCreateBy());
        }
        tv_peoplecount.setText(test_jzc.getNumber() + "人");
        tv_startaddress.setText(test_jzc.getConsignorKeyWords());
        // The detail line is hidden when the address is null or empty, and shown with the text
        // otherwise; the destination detail below follows the same rule.
        if (TextUtils.isEmpty(test_jzc.getConsignorAddress())) {
            tv_startaddress_detail.setVisibility(View.GONE);
        } else {
            tv_startaddress_detail.setVisibility(View.VISIBLE);
            tv_startaddress_detail.setText(test_jzc.getConsignorAddress());
        }

        tv_endaddress.setText(test_jzc.getCollectKeyWords());
        if (TextUtils.isEmpty(test_jzc.getCollectAddress())) {
            tv_endaddress_detail.setVisibility(View.GONE);
        } else {
            tv_endaddress_detail.setVisibility(View.VISIBLE);
            tv_endaddress_detail.setText(test_jzc.getCollectAddress());
        }
        tv_price.setText(test_jzc.getAmount() + "元");
        tv_pin_pcount.setText("当前已有x人拼车");


        // Start marker at the consignor coordinates; the end marker below uses the collect
        // coordinates.
        MarkerOptions markerOption = new MarkerOptions()
                .position(new LatLng(Double.parseDouble(test_jzc.getConsignorLat()), Double.parseDouble(test_jzc.getConsignorLon())))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start));
        aMap.addMarker(markerOption);

        MarkerOptions markerOption1 = new MarkerOptions()
                .position(new LatLng(Double.parseDouble(test_jzc.getCollectLat()), Double.parseDouble(test_jzc.getCollectLon())))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end));
        aMap.addMarker(markerOption1);
        // The same coordinate pairs as the two markers become the route query's origin and
        // destination.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(convertToLatLonPoint(Double.parseDouble(test_jzc.getConsignorLat()), Double.parseDouble(test_jzc.getConsignorLon())),
                convertToLatLonPoint(Double.parseDouble(test_jzc.getCollectLat()), Double.parseDouble(test_jzc.getCollectLon())));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo
                , 2, null, null, "");//第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Returns immediately; the path arrives later in onDriveRouteSearched in initMap.
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    private LatLonPoint convertToLatLonPoint(double latitude, double longitude) {
        return new LatLonPoint(latitude, longitude);
    }


    /**
     * Sends the DeleteGoodsPool request for the given goods id with type "2", showing a progress
     * dialog that every outcome dismisses. Success and server error both parse a SuperModel from
     * the response and toast its message. Only success closes the screen and notifies other
     * screens. A transport failure shows a generic toast and keeps the activity open.
     */
    private void cancelMyOrder(String goodId) {
        mActivity.showProgressDialog("取消中...");
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "DeleteGoodsPool");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", goodId);

        parameterMap.put("type", "2");
        Log.e("jhl", "goodsId :" + goodId);
        okHttpUtil.GetMD5("https://www.api-server.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + response.toString());
                // Parsed as a raw SuperModel because only the message is read here.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
                // After finishing, three bus messages tell other screens to close or refresh; none
                // of them is a type this activity's own listener handles.
                finish();
                EventBus.getDefault().post(new MessageEventBus("closeActivity", ""));
                EventBus.getDefault().post(new MessageEventBus("closeLookFroDriver", ""));
                EventBus.getDefault().post(new MessageEventBus("refreshCJPCData", ""));

            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });

    }




    /*获取等待接单的订单信息*/
    private void getData() {
        // Asks for the user's current waiting order with only memberId and token, so the server
        // picks which order is returned.
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "GetGoodsPoolInfo");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        okHttpUtil.GetMD5("https://www.api-server.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + response.toString());
                Type type = new TypeToken<SuperModel<OrderItemModel>>() {
                }.getType();
                SuperModel<OrderItemModel> model = new Gson().fromJson(response.toString(), type);
                // Stored before setData runs, because setData and the later share paths read this
                // field.
                test_jzc=model.getResult();
                setData();
                // Posted only after the order is shown, so other screens are closed just once data
                // has arrived.
                EventBus.getDefault().post(new MessageEventBus("closeActivity", ""));
                // Maps the share dialog's choice to getShareData codes: "wx_friend" to 1, "wx_pyq"
                // to 2 and "face_to_face" to 0.
                JZCDialogUtil.showShareOrderDialog(mActivity, test_jzc, new MyCallBack() {
                    @Override
                    public void myCallBack(Object obj) {
                        switch ((String) obj) {
                            case "wx_friend":
                                getShareData(1);
                                break;
                            case "wx_pyq":
                                getShareData(2);
                                break;
                            case "face_to_face":
                                getShareData(0);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                // The error body is read only for its message, as in the cancel request.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });

    }

    /**
     * Builds a WeChat webpage message from the share link and content and sends it. choice 1
     * targets a chat session and 2 the timeline; getShareData only calls this with those two
     * values.
     */
    private void shareImageToWX(ShareMessageModel url,int choice) {
        if (mWeixinAPI == null) {
            mWeixinAPI = WXAPIFactory.createWXAPI(mActivity, WX_APPID);
            mWeixinAPI.registerApp(WX_APPID);
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl =url.getGoodsLinkUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The per-person price is amount divided by passenger count as doubles. For example, "100"
        // and "4" give "25.0元/人". A count of "0" gives Infinity, and a non-numeric string makes
        // parseDouble throw.
        msg.title=  "城际拼车："+test_jzc.getConsignorKeyWords()+"-"+test_jzc.getCollectKeyWords()+"，"+Double.parseDouble(test_jzc.getAmount())/Double.parseDouble(test_jzc.getNumber())+"元/人你的好友邀请与你同行！";
        msg.description =url.getGoodsSharesDisplayContent();
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.newimg_shareorder);
        // The thumbnail is scaled to 90 by 93 pixels before encoding, which keeps thumbData small.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 90, 93, true);
        msg.thumbData = bmpToByteArray(thumbBmp);//注意图片大小不超过32K
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appends the current time in milliseconds so each request gets a distinct transaction
        // string.
        req.transaction = buildTransaction("zichen");
        req.message = msg;
        // Any other choice value would leave the scene at the request's default.
        if (choice == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (choice == 2) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        mWeixinAPI.sendReq(req);

    }


    /**
     * 图片 --> byte[]
     */
    private static byte[] bmpToByteArray(final Bitmap bmp) {
        // Encodes the bitmap as PNG. PNG is lossless, so the quality argument has no effect.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the try only guards the checked
            // signature; the bytes are already copied into result.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String buildTransaction(final String type) {
        // With "abc" the result is "abc" followed by the millisecond clock value; with null it is
        // the clock value alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /*获取分享链接*/
    private void getShareData(int choice) {
        // Fetches the share link, QR image URL and share text from the member-info endpoint.
        // choice 0 opens the face-to-face QR dialog, and 1 or 2 go to shareImageToWX.
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "GetShareInfo");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        okHttpUtil.GetMD5("https://www.api-server.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<ShareMessageModel>>() {
                }.getType();
                SuperModel<ShareMessageModel> model = new Gson().fromJson(response.toString(), type);
                // choice is captured from the enclosing call, so the reply is routed to the
                // channel picked in the share dialog.
                switch (choice) {
                    case 0://面对面
                        showGoodFaceToFaceDialog( model.getResult());
                        break;
                    case 1://微信好友
                        shareImageToWX(model.getResult(), 1);
                        break;
                    case 2://朋友圈
                        shareImageToWX(model.getResult(), 2);
                        break;
                }
            }
            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                // Failure only dismisses the progress dialog and toasts; nothing is shared.
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);
            }
        });
    }


    /*面对面分享二维码*/
    private void showGoodFaceToFaceDialog(ShareMessageModel messageModel) {
        // Shows a centered dialog with the order's QR image, loaded from the URL in the share
        // reply into a Fresco SimpleDraweeView. The dialog cannot be dismissed by touching outside
        // it, so the close icon is the way out.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_face_to_face_share, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(inflate);
        dialog.show();
        // The window attributes are changed after show(), once the dialog's window is in place.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        SimpleDraweeView iv_erweima = inflate.findViewById(R.id.iv_erweima);
        iv_erweima.setImageURI(Uri.parse(messageModel.getGoodsLinkEwm()));
        ImageView iv_cloose = inflate.findViewById(R.id.iv_cloose);
        iv_cloose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only the dialog; the waiting screen stays open.
                dialog.dismiss();
            }
        });

    }


}
