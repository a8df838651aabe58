/*
 * Runs an order-entry screen on an AMap view with a fixed center marker. The first location fix,
 * and then every finished camera move, is turned by reverse geocoding and a nearby POI search into
 * the pickup point. Pickup and drop-off can also be chosen in a keyword POI search dialog; a
 * driving route search then gives the distance, which is sent with the chosen car type code to get
 * a price. Confirming checks the points, phones and appointment time, posts the order, then either
 * broadcasts success or requests payment data. Most steps run in asynchronous callbacks that share
 * the fragment's fields, and a "clear_input_data" broadcast, which this fragment also sends
 * itself, resets part of the form.
 */
package com.valdaria.dada.driver.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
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
import com.amap.api.services.poisearch.PoiSearch.Query;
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
import com.valdaria.dada.driver.adapter.CartTypeImgAdapter;
import com.valdaria.dada.driver.adapter.ProvincialAdapter;
import com.valdaria.dada.driver.adapter.SearchAddressAdapter;
import com.valdaria.dada.driver.base.LazyFragment;
import com.valdaria.dada.driver.callback.SearchAddressItemOnClick;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChooseAddressModel;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.PayOrderModel;
import com.valdaria.dada.driver.model.ProvincialModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DevicesUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.SoftInputUtil;
import com.valdaria.dada.driver.utils.TimeSelectUtils;
import com.valdaria.dada.driver.utils.TimeUtil;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化地图，设置显示区域，添加中心标记点等
 */
public class HomeView2Fragment extends LazyFragment implements LocationSource,
    AMapLocationListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener,
    View.OnClickListener {

  /**
   * Clicking either address field opens the address search dialog; the text of both fields is what
   * searchRouteResult, getTotalAmount and doCreateOrder check before doing anything.
   */
  @BindView(R.id.et_qidian)
  EditText et_qidian;
  @BindView(R.id.et_zhongdian)
  EditText et_zhongdian;
  @BindView(R.id.map)
  MapView mMapView;
  @BindView(R.id.layout_cb_fhrf)
  LinearLayout layout_cb_fhrf;
  @BindView(R.id.cb_fhrf)
  CheckBox cb_fhrf;
  @BindView(R.id.layout_cb_shrf)
  LinearLayout layout_cb_shrf;
  @BindView(R.id.cb_shrf)
  CheckBox cb_shrf;
  /**
   * Remark text, changed only through showInputBZDialog and emptied by the clear-input broadcast;
   * its trimmed text is sent as Remarks.
   */
  @BindView(R.id.et_bz)
  TextView et_bz;
  @BindView(R.id.layout_fhr)
  LinearLayout layout_fhr;
  @BindView(R.id.layout_shr)
  LinearLayout layout_shr;
  /**
   * Confirm button; setDisAndPrice writes the distance and price into its label, and the
   * clear-input broadcast puts back the plain label.
   */
  @BindView(R.id.tv_besure)
  TextView tv_besure;

  @BindView(R.id.layout_yuyue)
  LinearLayout layout_yuyue;
  @BindView(R.id.tv_yuyue)
  TextView tv_yuyue;
  @BindView(R.id.layout_xianzai)
  LinearLayout layout_xianzai;
  @BindView(R.id.tv_xianzai)
  TextView tv_xianzai;
  @BindView(R.id.tv_yue_time)
  TextView tv_yue_time;
  @BindView(R.id.layout_start_localtion)
  LinearLayout layout_start_localtion;

  private AMap amap;
  /**
   * True until the first finished camera move after the camera listener is attached. While true,
   * onLocationChanged applies a fix; that first camera finish only clears the flag instead of
   * starting a lookup.
   */
  private boolean isFirstTime = true;
  /**
   * Center marker: placed at the first fix, moved with the camera center while the map moves, and
   * bounced by jumpPoint when a move ends.
   */
  private Marker mEndMarker;
  /**
   * Set by activate and cleared by deactivate; onLocationChanged does nothing while it is null.
   */
  private LocationSource.OnLocationChangedListener mListener;
  private AMapLocationClient mlocationClient;
  private AMapLocationClientOption mLocationOption;
  /**
   * Latest center-point POI query; onPoiSearched compares each reply against it, so replies to
   * earlier doSearchQuery calls are dropped.
   */
  private PoiSearch.Query query;// Poi查询条件类
  private PoiSearch poiSearch;// POI搜索
  /**
   * Address candidates near the center, with index 0 used as the pickup. Entries are overwritten
   * in place, so a shorter result leaves entries from an earlier search after its end.
   */
  private List<ChooseAddressModel> data = new ArrayList<>();
  private GeocodeSearch geocoderSearch;
  /**
   * Center-point address record, reused rather than rebuilt: its lp is the bound of doSearchQuery
   * and the point of the reverse-geocode query, and onRegeocodeSearched puts the record itself at
   * index 0 of data.
   */
  private ChooseAddressModel lvHolder;

  /**
   * Set only through chooseCarType; chooseCarTypeItem is sent as the car type code both for
   * pricing and in the order body.
   */
  private String carTypeName;
  private String chooseCarTypeItem;

  /**
   * Address search dialog from showETStartAddress, held so the search-result click handler can
   * dismiss it.
   */
  private Dialog dialog;

  private TextView tvHint;
  private View progressbar;

  /**
   * Pickup and drop-off coordinates, set from a chosen POI or, for the pickup, from the first
   * center-point POI; both feed the route search and the order body.
   */
  LatLonPoint startLatLonPoint;
  LatLonPoint endLatLonPoint;
  private RouteSearch mRouteSearch;

  private OkHttpUtil okHttpUtil;

  private UserInfo userByCache;
  private String fhrName;
  private String fhrPhone;
  private String fhrAddressDetail;
  private String shrName;
  private String shrPhone;
  private String shrAddressDetail;
  /**
   * Route distance in kilometres with one decimal, set only by the route callback; getTotalAmount
   * does nothing while it is empty.
   */
  private String distanceStr = "";

  /**
   * Last price from the server, shown on the confirm button and sent as Amount; it stays 0 until a
   * price reply arrives.
   */
  double amountPrice = 0;

  /**
   * Order mode, 1 for immediate and 2 for appointment, set through setNowOrYue and sent as
   * GoodsType.
   */
  private int IsAbout = 1;

  /**
   * Reassigned each time the address dialog opens; its text is the province passed to every
   * keyword search from that dialog.
   */
  private TextView tv_provincial_shi;//选择省市
  private ListView address_list;
  /**
   * Full string from the time picker; it goes into the order only when IsAbout is 2.
   */
  private String yueTime = "";
  /**
   * Each doSearchQuery2 call takes the next value, and only the reply carrying the current value
   * may fill the result list.
   */
  private int mSearchSeq;

  /**
   * Guards registration of mBroadcastReceiver so onDestroyView unregisters only a receiver that
   * was registered.
   */
  private boolean isRegiestBro = false;
  /**
   * Province from the first location fix, or from the province picker during a pickup search; it
   * limits the center-point POI search.
   */
  private String mLocaltionPrivence = "";

  public HomeView2Fragment() {
  }
  /**
   * Plain factory; no arguments are put into the fragment.
   */
  public static HomeView2Fragment getInstance() {
    HomeView2Fragment sf = new HomeView2Fragment();
    return sf;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home_view2;
  }

  @Override
  public void lazyInitView(View rootView, Bundle savedInstanceState) {
    // Runs once views are bound. MapView.onCreate has to come before getMap in initMap, and
    // setNowOrYue(1) starts the form in immediate mode.
    mMapView.onCreate(savedInstanceState);
    initMap();
    initCarTypeImg();
    initListener();
    setNowOrYue(1);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unregisters the receiver added in initListener only when the flag shows it was added.
    if (isRegiestBro) {
      mActivity.unregisterReceiver(mBroadcastReceiver);
    }
  }

  private void initListener() {
    // The helper created here serves every server request of this fragment, so initListener has to
    // run before any click can reach those requests.
    okHttpUtil = new OkHttpUtil();
    // When logged in, both phones start as the cached account phone, so the contact dialogs and
    // doCreateOrder find them already filled.
    if (AccountUtils.isLogined(mActivity)) {
      userByCache = AccountUtils.getUserByCache(mActivity);
      if (!TextUtils.isEmpty(userByCache.getPhone())) {
        fhrPhone = userByCache.getPhone();
        shrPhone = userByCache.getPhone();
      }
    }

    //注册输入框数据清除广播
    if (!isRegiestBro) {
      // The receiver is registered once per flag; sending "clear_input_data" from doCreateOrder or
      // getPayMessage also reaches this fragment.
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("clear_input_data");
      mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
      isRegiestBro = true;
    }

    et_qidian.setOnClickListener(this);

    layout_fhr.setOnClickListener(this);
    layout_shr.setOnClickListener(this);

    layout_xianzai.setOnClickListener(this);
    layout_yuyue.setOnClickListener(this);

    tv_besure.setOnClickListener(this);

    et_zhongdian.setOnClickListener(this);
    et_bz.setOnClickListener(this);//输入备注

    layout_start_localtion.setOnClickListener(this);
  }

  private void initCarTypeImg() {
    List<Integer> list = new ArrayList<>();
    list.add(R.mipmap.img_xjc);
    list.add(R.mipmap.img_xjc);
    list.add(R.mipmap.img_mbc);
    list.add(R.mipmap.icon_jb);
    new CartTypeImgAdapter(mActivity, list);
  }

  @Override
  public void onClick(View view) {
    // The address fields open the search dialog in "input_start" or "input_end" mode; the contact
    // rows open the phone dialog without creating an order afterward.
    switch (view.getId()) {
      case R.id.et_bz:
        showInputBZDialog();
        break;
      case R.id.et_qidian:
        showETStartAddress("input_start");
        break;
      case R.id.et_zhongdian:
        showETStartAddress("input_end");
        break;
      case R.id.layout_fhr:
        showInputDialog("Fa", false);
        break;
      case R.id.layout_shr:
        showInputDialog("Shou", false);
        break;
      case R.id.layout_xianzai:
        setNowOrYue(1);
        break;
      case R.id.layout_yuyue:
        // The appointment tab opens the time picker; the mode switches to 2 only once a time is
        // picked. The label drops the last three characters of the picked string, while yueTime
        // keeps it whole.
        TimeSelectUtils timeSelectUtils = new TimeSelectUtils(mActivity, null,
            new TimeSelectUtils.GetSubmitTime() {
              @Override
              public void selectTime(String month) {
                Log.e("jhl", "选择的开始时间：" + month);
                setNowOrYue(2);
                tv_yue_time.setText(month.substring(0, month.length() - 3));
                yueTime = month;
              }
            });
        timeSelectUtils.dateTimePicKDialog();
        break;
      case R.id.tv_besure:
        // The cached user is reread because doCreateOrder uses its id, nickname and token; when
        // not logged in only a "goto_login" broadcast is sent.
        if (AccountUtils.isLogined(mActivity)) {
          userByCache = AccountUtils.getUserByCache(mActivity);
          doCreateOrder();
        } else {
          Intent intent = new Intent();
          intent.setAction("goto_login");
          mActivity.sendBroadcast(intent);
        }
    }
  }

  /**
   * 选定车型
   */
  public void chooseCarType(String choseItem, String carTypeName) {
    // Called from outside with the car type code and name. The price is requested again at once,
    // which only goes through when both addresses and a route distance already exist.
    this.chooseCarTypeItem = choseItem;
    this.carTypeName = carTypeName;
    getTotalAmount();
  }

  /**
   * 方法必须重写
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    // The view field is checked for null before the MapView is destroyed with the fragment.
    if (mMapView != null) {
      mMapView.onDestroy();
    }
  }

  /**
   * 方法必须重写
   */
  @Override
  public void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  /**
   * 方法必须重写
   */
  @Override
  public void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  /**
   * 方法必须重写
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Passes the state on so the map can restore itself from the Bundle that lazyInitView hands to
    // MapView.onCreate.
    mMapView.onSaveInstanceState(outState);
  }

  /**
   * 激活定位
   */
  @Override
  public void activate(OnLocationChangedListener listener) {
    // AMap calls this once the location layer is enabled in initMap. A client is built only when
    // none exists, in high-accuracy mode, reporting to onLocationChanged; after deactivate nulls
    // it, the next activate builds a new one.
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

  /**
   * 停止定位
   */
  @Override
  public void deactivate() {
    // The listener is cleared first so a late fix is ignored, then the client is stopped and
    // destroyed.
    mListener = null;
    if (mlocationClient != null) {
      mlocationClient.stopLocation();
      mlocationClient.onDestroy();
    }
    mlocationClient = null;
  }

  /**
   * 初始化AMap对象
   */
  private void initMap() {
    // Map settings, marker and geocoder are set up only on the first call, while the route search
    // below is rebuilt on every call.
    if (amap == null) {
      amap = mMapView.getMap();
      amap.setLocationSource(this);// 设置定位监听
      amap.getUiSettings().setMyLocationButtonEnabled(true);//显示定位层并可触发定位
      amap.getUiSettings().setTiltGesturesEnabled(false);
      amap.getUiSettings().setRotateGesturesEnabled(false);//屏蔽旋转
      amap.setMyLocationEnabled(true);// 显示定位层并可触发定位
      amap.getUiSettings().setCompassEnabled(false);//屏蔽指南针
      // Zoom 15 is applied again whenever a pickup POI is chosen from the search dialog.
      amap.moveCamera(CameraUpdateFactory.zoomTo(15));

      MyLocationStyle myLocationStyle = new MyLocationStyle();
      myLocationStyle.myLocationType(
          MyLocationStyle.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点 定位蓝点
      myLocationStyle.strokeColor(Color.TRANSPARENT);//定位精度圆形线的颜色
      myLocationStyle.radiusFillColor(Color.TRANSPARENT);//圆形内部填充颜色
      amap.setMyLocationStyle(myLocationStyle);
      // Created before any location or camera callback can write into it.
      lvHolder = new ChooseAddressModel();

      // The camera listener is attached only after one second, so camera moves before then neither
      // move the marker nor start lookups. mEndMarker is assigned below before this runnable runs,
      // so the listener can use it.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
              // The marker follows the camera center while the map moves, so it always shows the
              // point that will be looked up.
              mEndMarker.setPosition(cameraPosition.target);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
              Log.e("jhl", "isFirstTime " + isFirstTime);
              // The first finished move after the listener is attached only clears isFirstTime;
              // every later one looks up the new center.
              if (isFirstTime) {
                isFirstTime = false;
              } else {
                Log.e("jhl", "isFirstTime2 " + isFirstTime);
                // A placeholder is shown and the marker bounces, then two independent requests
                // start on the new center: a reverse geocode within 200 metres, answered in
                // onRegeocodeSearched, and a keyword-free POI search in the current province,
                // answered in onPoiSearched.
                et_qidian.setText("定位中...");
                jumpPoint(mEndMarker);
                // lvHolder.lp is updated before both requests because each of them reads it.
                lvHolder.lp = new LatLonPoint(cameraPosition.target.latitude
                    , cameraPosition.target.longitude);
                RegeocodeQuery query = new RegeocodeQuery(lvHolder.lp, 200,
                    GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
                Log.e("jhl", "doSearch 2 :" + mLocaltionPrivence);
                doSearchQuery("", mLocaltionPrivence);
              }
            }
          });
        }
      }, 1000);

      mEndMarker = amap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(
          BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_get_latlon))));

      // Geocoder replies go to onRegeocodeSearched.
      geocoderSearch = new GeocodeSearch(mActivity);
      geocoderSearch.setOnGeocodeSearchListener(this);
    }
    mRouteSearch = new RouteSearch(mActivity);
    mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
      @Override
      public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Only the first path is used. Its distance in metres becomes kilometres with one decimal,
        // e.g. 12345 m gives 12.345 and then "12.3", and the price is requested again. A
        // non-success code is dropped silently; success with no path shows a toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
          if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            DrivePath drivePath = result.getPaths().get(0);
            float distance = drivePath.getDistance();
            distanceStr = String.format("%.1f", distance / 1000);
            Log.e("jhl", "distance :" + distance);
            getTotalAmount();
          } else {
            MyToast.showToast(mActivity, "对不起，没有搜索到相关数据", 0);
          }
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
  public void onLocationChanged(AMapLocation aMapLocation) {
    // Acts only while activated and while isFirstTime is true.
    if (mListener != null && aMapLocation != null) {
      if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
        if (isFirstTime) {
          // The client stops at the first usable fix, so the pickup comes from a single fix and
          // later changes come from camera moves; the fix is then handed to the map's location
          // layer.
          mlocationClient.stopLocation();
          mListener.onLocationChanged(aMapLocation);
          // Fills the shared center record from the fix; title and address are plain
          // concatenations of the fix's parts, and its province becomes the area of the
          // center-point POI searches.
          lvHolder.title = aMapLocation.getStreet() + aMapLocation.getAoiName();
          lvHolder.address =
              aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getStreet()
                  + aMapLocation.getStreetNum();
          lvHolder.lp =
              new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
          mLocaltionPrivence = aMapLocation.getProvince();
          mEndMarker.setPosition(
              new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
          Log.e("lzj", "doSearch 1" + mLocaltionPrivence);
          // lvHolder.lp was set just above, and doSearchQuery needs it for its search bound.
          doSearchQuery("", mLocaltionPrivence);
        }
      } else {
        // A failed fix is only logged; isFirstTime stays true, so a later good fix is still used.
        Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": "
            + aMapLocation.getErrorInfo());
      }
    }
  }

  /**
   * 开始进行poi搜索
   */
  private void doSearchQuery(String l, String province) {
    // One page of up to 30 POIs across the listed categories, held to the province string by
    // setCityLimit. With an empty keyword, the only case used here, the search is bounded to 1000
    // metres around lvHolder.lp, so that point must be set first. The query is kept in the field
    // so onPoiSearched can drop replies to older queries.
    query = new Query(l,
        "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施",
        province);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
    query.setPageSize(30);// 设置每页最多返回多少条poiitem
    query.setPageNum(0);// 设置查第一页

    query.setCityLimit(true);
    poiSearch = new PoiSearch(mActivity, query);
    poiSearch.setOnPoiSearchListener(this);
    if (TextUtils.isEmpty(l))
      poiSearch.setBound(new PoiSearch.SearchBound(lvHolder.lp, 1000));
    poiSearch.searchPOIAsyn();// 异步搜索
  }

  /**
   * POI信息查询回调方法 返回查询的poi结果
   */
  @Override
  public void onPoiSearched(PoiResult result, int rcode) {
    // Only a success code, a non-null result and a reply to the latest stored query are processed.
    if (rcode == AMapException.CODE_AMAP_SUCCESS) {
      if (result != null && result.getQuery() != null) {// 搜索poi的结果
        if (result.getQuery().equals(query)) {// 是否是同一条
          List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始

          if (poiItems != null && poiItems.size() > 0) {
            // Each POI overwrites the entry at its own index in data, and remove-then-add keeps
            // the order. Index 0 may already have been replaced by onRegeocodeSearched before this
            // reply.
            for (int i = 0; i < poiItems.size(); i++) {
              PoiItem poiItem = poiItems.get(i);
              ChooseAddressModel chooseAddressModel = new ChooseAddressModel();
              chooseAddressModel.address = poiItem.getSnippet();
              chooseAddressModel.title = poiItem.getTitle();
              chooseAddressModel.lp = poiItem.getLatLonPoint();
              chooseAddressModel.cityName = poiItem.getCityName();
              chooseAddressModel.adName = poiItem.getAdName();

              if (data.size() > i) {
                data.remove(i);
              }

              data.add(i, chooseAddressModel);
            }

            // The first entry becomes the pickup: its title goes into the start field, its point
            // into startLatLonPoint, and city, district and snippet into the sender's detail
            // address. The route search that follows does nothing until a drop-off is entered.
            if (data.size() > 0) {
              et_qidian.setText(data.get(0).title);
              startLatLonPoint = data.get(0).lp;
              fhrAddressDetail = data.get(0).cityName + data.get(0).adName + data.get(0).address;

              searchRouteResult();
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
   * Animates a bounce. The start point is the marker's position moved 50 pixels up on screen, and
   * each frame blends start and target by the BounceInterpolator value over 500 ms: at t 0 the
   * marker sits 50 pixels higher, at t 1 it is back on its position. A frame is posted again every
   * 16 ms.
   */
  public void jumpPoint(final Marker marker) {
    final Handler handler = new Handler();
    final long start = SystemClock.uptimeMillis();
    Projection proj = amap.getProjection();
    final LatLng markerLatlng = marker.getPosition();
    Point markerPoint = proj.toScreenLocation(markerLatlng);
    // A negative y offset moves the point up on screen; converting it back gives the coordinates
    // where the bounce starts.
    markerPoint.offset(0, -50);
    final LatLng startLatLng = proj.fromScreenLocation(markerPoint);

    final Interpolator interpolator = new BounceInterpolator();
    handler.post(new Runnable() {
      @Override
      public void run() {
        long elapsed = SystemClock.uptimeMillis() - start;
        float t = interpolator.getInterpolation((float) elapsed / 500);
        double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
        double lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
        marker.setPosition(new LatLng(lat, lng));
        // Once the interpolated value reaches 1 the marker rests at its original position and no
        // further frames are posted.
        if (t < 1.0) {
          handler.postDelayed(this, 16);
        }
      }
    });
  }

  @Override
  public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    // Only code 1000 with a formatted address is used. The address goes into the shared record,
    // which then replaces index 0 of data; the start field is not touched here.
    if (rCode == 1000) {
      if (result != null && result.getRegeocodeAddress() != null
          && result.getRegeocodeAddress().getFormatAddress() != null) {
        String addressName = result.getRegeocodeAddress().getFormatAddress();
        lvHolder.address = addressName;
        if (!data.isEmpty()) {
          data.remove(0);
        }
        data.add(0, lvHolder);
      }
    }
  }

  @Override
  public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

  }


  /**
   * 输入起始位置
   */
  private void showETStartAddress(final String type) {
    // Opens a tall search dialog for the pickup or drop-off, depending on type. Typing runs a
    // keyword search in the province shown on the dialog's label, and tapping the label loads
    // provinces to change it. Only the field reference is dropped here; an earlier dialog is not
    // dismissed.
    if (dialog != null) {
      dialog = null;
    }
    LayoutInflater inflater = LayoutInflater.from(mActivity);
    View v = inflater.inflate(R.layout.input_start_address_layout, null);
    dialog = new Dialog(mActivity, R.style.my_input_dialog);
    dialog.setContentView(v);
    dialog.show();
    Window window = dialog.getWindow();
    window.setWindowAnimations(R.style.my_window_animation);
    WindowManager.LayoutParams lp = window.getAttributes();
    WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP; // 设置重力
    // The dialog spans the screen height and the screen width minus 60 pixels, anchored at the
    // top.
    lp.width = m.getDefaultDisplay().getWidth() - 60;
    lp.height = m.getDefaultDisplay().getHeight();
    dialog.getWindow().setAttributes(lp);
    dialog.setCanceledOnTouchOutside(true);

    TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
    tv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });

    final EditText et_input_address = (EditText) v.findViewById(R.id.et_input_address);
    switch (type) {
      case "input_start":
        et_input_address.setHint("输入起点位置");
        break;
      case "input_end":
        et_input_address.setHint("输入终点位置");
        break;
    }
    // The soft keyboard is requested half a second after the dialog is shown.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        SoftInputUtil.showSoftInputFromWindow(et_input_address);
      }
    }, 500);

    et_input_address.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Every text change starts a new keyword search. tv_provincial_shi is assigned further
        // below, before any typing can happen, so this reads the label of the dialog now open.
        Log.e("jhl", "doSearch 1 :" + charSequence.toString());
        doSearchQuery2(charSequence.toString(), type, tv_provincial_shi.getText().toString());
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });

    tv_provincial_shi = (TextView) v.findViewById(R.id.tv_provincial_shi);
    // The label starts with the known province; while none is known it keeps whatever the layout
    // sets.
    if (!TextUtils.isEmpty(mLocaltionPrivence)) {
      if (mLocaltionPrivence != null) {
        tv_provincial_shi.setText(mLocaltionPrivence);
      }
    }
    tv_provincial_shi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getProvincialData("0", et_input_address, type);
      }
    });

    // Held in a field so the doSearchQuery2 callback fills the list of the dialog now open.
    address_list = (ListView) v.findViewById(R.id.address_list);
  }

  //获取省份数据
  private void getProvincialData(String parentId, final EditText et_input_address,
      final String type) {
    // Fetches the province list for the given parentId through GetMD5. A non-empty list opens the
    // picker, an error reply is parsed for its server message, and a network failure shows a
    // generic toast; every path closes the progress dialog first.
    mActivity.showProgressDialog("加载中...");
    HashMap<String, String> parameterMap = new HashMap<>();
    parameterMap.put("action", "GetProvincialCityTable");
    parameterMap.put("parentId", parentId);
    okHttpUtil.GetMD5("https://www.delivery-service.example/tools/memberInfo.ashx", parameterMap,
        new ParsedRequestCallBack() {
      @Override
      public void onSuccess(Object tag) {
        mActivity.dismissProgressDialog();
        Log.e("jhl", "response :" + tag.toString());
        Type listType = new TypeToken<SuperListModel<ProvincialModel>>() {
        }.getType();
        SuperListModel<ProvincialModel> superModel = new Gson().fromJson(tag.toString(), listType);

        final List<ProvincialModel> provincialList = superModel.getResult();
        if (provincialList != null && provincialList.size() > 0) {
          showProvincialDialog(provincialList, et_input_address, type);
        }
      }

      @Override
      public void onError(Object tag) {
        mActivity.dismissProgressDialog();
        Type type = new TypeToken<SuperListModel<ProvincialModel>>() {
        }.getType();
        SuperListModel<ProvincialModel> superModel = new Gson().fromJson(tag.toString(), type);
        MyToast.showToast(mActivity, superModel.getMessage(), 0);
      }

      @Override
      public void onFailure(ANError anError) {
        mActivity.dismissProgressDialog();
        MyToast.showToast(mActivity, "服务器异常，请稍后重试。", 0);
      }
    });
  }

  //展示选择城市的dialog
  private void showProvincialDialog(final List<ProvincialModel> provincialList,
      final EditText et_input_address, final String searchType) {
    LayoutInflater inflater = LayoutInflater.from(mActivity);
    View v = inflater.inflate(R.layout.layout_provincial, null);
    // This dialog is a local variable, so the address dialog held in the field stays open under
    // it.
    final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
    dialog.setContentView(v);
    dialog.show();
    Window window = dialog.getWindow();
    window.setWindowAnimations(R.style.my_window_animation);
    WindowManager.LayoutParams lp = window.getAttributes();
    WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP; // 设置重力
    lp.width = m.getDefaultDisplay().getWidth();
    lp.height = m.getDefaultDisplay().getHeight() - 20;
    dialog.getWindow().setAttributes(lp);
    dialog.setCanceledOnTouchOutside(true);

    LinearLayout layout_top_cancel = (LinearLayout) v.findViewById(R.id.layout_top_cancel);
    layout_top_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    TextView tv_title_provincial_city = (TextView) v.findViewById(R.id.tv_title_provincial_city);
    ListView list_provincial = (ListView) v.findViewById(R.id.list_provincial);
    tv_title_provincial_city.setText("省份选择");
    ProvincialAdapter provincialAdapter = new ProvincialAdapter(mActivity, provincialList, null,
        "provincial");
    list_provincial.setAdapter(provincialAdapter);
    list_provincial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only a pickup search changes mLocaltionPrivence; a province picked for a drop-off
        // affects just this dialog's label and searches.
        if (searchType.equals("input_start")) {
          mLocaltionPrivence = provincialList.get(i).getArea();
        }
        tv_provincial_shi.setText(provincialList.get(i).getArea());
        MyToast.showToast(mActivity, "请在" + provincialList.get(i).getArea() + "范围内搜索地址", 0);
        // A non-empty keyword is searched again at once in the new province; an empty one waits
        // for typing.
        if (!TextUtils.isEmpty(et_input_address.getText().toString().trim())) {
          doSearchQuery2(et_input_address.getText().toString().trim(), searchType,
              tv_provincial_shi.getText().toString());
        }

        dialog.dismiss();
      }
    });
  }

  /**
   * Keyword search with the same categories and page settings as doSearchQuery but no distance
   * bound. Each call takes a new sequence number and has its own listener, so only the reply to
   * the newest call replaces the list adapter. Late replies to older calls are ignored, as are
   * replies while address_list is null or with a null result.
   */
  protected void doSearchQuery2(String s, final String type, String province) {
    Query query = new Query(s,
        "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施",
        province);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
    query.setPageSize(30);// 设置每页最多返回多少条poiitem
    query.setPageNum(0);// 设置查第一页
    query.setCityLimit(true);
    final int seq = ++mSearchSeq;
    PoiSearch poiSearch = new PoiSearch(mActivity, query);
    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
      @Override
      public void onPoiSearched(PoiResult poiResult, int i) {
        if (seq == mSearchSeq && address_list != null && poiResult != null) {
          SearchAddressAdapter searchAddressAdapter = new SearchAddressAdapter(mActivity,
              poiResult.getPois(), mSearchAddressItemOnClick, type);
          address_list.setAdapter(searchAddressAdapter);
        }
      }

      @Override
      public void onPoiItemSearched(PoiItem poiItem, int i) {
      }
    });
    poiSearch.searchPOIAsyn();
  }

  private SearchAddressItemOnClick mSearchAddressItemOnClick = new SearchAddressItemOnClick() {
    @Override
    public void onClick(PoiItem poiItem, String type) {
      Log.e("jhl", "type :" + type + "  " + poiItem.getTitle());

      if (dialog != null) {
        dialog.dismiss();
      }
      if (type.equals("input_start")) {
        et_qidian.setText(poiItem.getTitle());
        startLatLonPoint = poiItem.getLatLonPoint();
        // Moving the camera ends a camera change, which, once the listener is attached, runs the
        // center-point lookup, and onPoiSearched then sets the pickup field and point to the first
        // POI found near here.
        amap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
            poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()), 15));
        fhrAddressDetail =
            poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
      } else if (type.equals("input_end")) {
        et_zhongdian.setText(poiItem.getTitle());
        endLatLonPoint = poiItem.getLatLonPoint();
        shrAddressDetail =
            poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
      }

      // Runs after either end changes; it only goes on when both address fields have text.
      searchRouteResult();
    }
  };

  private void setNowOrYue(int selectType) {
    // Mode 1 hides the appointment time and highlights the immediate tab; mode 2 shows it and
    // highlights the appointment tab. IsAbout is stored for any value, but other values leave the
    // tabs as they are.
    IsAbout = selectType;
    switch (selectType) {
      case 1://即时
        tv_yue_time.setVisibility(View.GONE);
        tv_xianzai.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_yuyue.setTextColor(mActivity.getResources().getColor(R.color.black_gr));
        tv_xianzai.setBackgroundResource(R.drawable.shape_bg_left_white);
        tv_yuyue.setBackgroundResource(R.drawable.shape_bg_right_huise);
        break;
      case 2://预约
        tv_yue_time.setVisibility(View.VISIBLE);
        tv_xianzai.setTextColor(mActivity.getResources().getColor(R.color.black_gr));
        tv_yuyue.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_xianzai.setBackgroundResource(R.drawable.shape_bg_left_huise);
        tv_yuyue.setBackgroundResource(R.drawable.shape_bg_right_white);
        break;
    }
  }

  /**
   * Edits the sender ("Fa") or receiver ("Shou") phone and detail address, prefilled from stored
   * values. Confirm requires a phone that DevicesUtil.isMobile accepts, then saves both values,
   * the detail even when empty. With ifCreateOrder true it calls doCreateOrder again, so the order
   * carries on once the missing phone is given.
   */
  private void showInputDialog(final String type, final boolean ifCreateOrder) {
    LayoutInflater inflater = LayoutInflater.from(mActivity);
    View v = inflater.inflate(R.layout.dialog_show_input_address, null);
    final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
    dialog.setContentView(v);
    dialog.show();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
    lp.gravity = Gravity.CENTER;
    dialog.getWindow().setAttributes(lp);
    // Touching outside does not close it; only the close icon or a valid confirm does.
    dialog.setCanceledOnTouchOutside(false);

    final EditText et_address_detail = (EditText) v.findViewById(R.id.et_address_detail);
    final EditText et_phone = (EditText) v.findViewById(R.id.et_phone);

    switch (type) {
      case "Fa":
        et_address_detail.setHint("请输入起点详细地址（可不填）");
        et_phone.setHint("请输入发货人电话（必填）");
        // The cached account phone is set first and then replaced by fhrPhone when that is set.
        if (AccountUtils.getUserByCache(mActivity) != null
            && AccountUtils.getUserByCache(mActivity).getPhone() != null) {
          et_phone.setText(AccountUtils.getUserByCache(mActivity).getPhone());
        }

        if (!TextUtils.isEmpty(fhrAddressDetail)) {
          et_address_detail.setText(fhrAddressDetail);
        }

        if (!TextUtils.isEmpty(fhrPhone)) {
          et_phone.setText(fhrPhone);
        }
        break;
      case "Shou":
        et_address_detail.setHint("请输入终点详细地址（可不填）");
        et_phone.setHint("请输入收货人电话（必填）");

        if (!TextUtils.isEmpty(shrAddressDetail)) {
          et_address_detail.setText(shrAddressDetail);
        }

        if (!TextUtils.isEmpty(shrPhone)) {
          et_phone.setText(shrPhone);
        }
        break;
    }
    ImageView icon_close = (ImageView) v.findViewById(R.id.icon_close);
    icon_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    TextView tv_besure = (TextView) v.findViewById(R.id.tv_besure);
    tv_besure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String addressDetail = et_address_detail.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
          MyToast.showToast(mActivity, "请输入联系人手机号", 0);
          return;
        } else {
          boolean mobile = DevicesUtil.isMobile(phone);
          if (!mobile) {
            MyToast.showToast(mActivity, "请输入正确的手机号", 0);
            return;
          }
        }

        switch (type) {
          case "Fa":
            fhrAddressDetail = addressDetail;
            fhrPhone = phone;
            break;
          case "Shou":
            shrAddressDetail = addressDetail;
            shrPhone = phone;
            break;
        }

        // doCreateOrder runs before dismiss, so if the other phone is also missing, its dialog
        // opens on top of this one.
        if (ifCreateOrder) {
          doCreateOrder();
        }
        dialog.dismiss();
      }
    });
  }

  //搜索路径
  private void searchRouteResult() {
    // Only the text of both address fields is checked here, not the points. The result comes back
    // later to onDriveRouteSearched, which sets distanceStr and asks for the price again.
    if (TextUtils.isEmpty(et_qidian.getText().toString().trim())) {
      return;
    }
    if (TextUtils.isEmpty(et_zhongdian.getText().toString().trim())) {
      return;
    }

    final RouteSearch.FromAndTo fromAndTo =
        new RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint);
    RouteSearch.DriveRouteQuery query =
        new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
    mRouteSearch.calculateDriveRouteAsyn(query);
  }

  //计算总费用
  private void getTotalAmount() {
    // Returns early while the bound views are null or either address or the distance is empty, so
    // callers can call it at any time and it acts only once both ends and a route exist.
    if (et_qidian == null || et_zhongdian == null) {
      return;
    }
    final String startAddress = et_qidian.getText().toString().trim();
    final String endAddress = et_zhongdian.getText().toString().trim();
    if (TextUtils.isEmpty(startAddress)) {
      return;
    }
    if (TextUtils.isEmpty(endAddress)) {
      return;
    }
    if (TextUtils.isEmpty(distanceStr)) {
      return;
    }

    mActivity.showProgressDialog("计价中...");

    HashMap<String, String> parameterMap = new HashMap<>();
    parameterMap.put("action", "GetQuickGoodsPrice");
    parameterMap.put("distance", distanceStr);
    parameterMap.put("carsTypeCode", chooseCarTypeItem);

    Log.e("jhl", "parameterMap :" + parameterMap.toString());
    okHttpUtil.GetMD5("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap,
        new ParsedRequestCallBack() {
      @Override
      public void onSuccess(Object tag) {
        mActivity.dismissProgressDialog();
        Log.e("jhl", "response :" + tag.toString());
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        // The reply's result is read as a Double into amountPrice and shown on the button; errors
        // and failures only close the progress dialog and leave the previous price.
        SuperModel<Double> superModel = new Gson().fromJson(tag.toString(), type);
        amountPrice = superModel.getResult();
        setDisAndPrice(amountPrice);

        Log.e("jhl", "amountPrice :" + superModel.getResult());
      }

      @Override
      public void onError(Object tag) {
        Log.e("jhl", "onError response :" + tag.toString());
        mActivity.dismissProgressDialog();
      }

      @Override
      public void onFailure(ANError anError) {
        Log.e("jhl", "ANError response :" + anError.toString());
        mActivity.dismissProgressDialog();
      }
    });
  }

  private void setDisAndPrice(double amountPrice) {
    // For example, distance "12.3" and price 45.0 give "(12.3km,￥45.0元)确认发单"; the double is
    // printed with Java's default formatting.
    tv_besure.setText("(" + distanceStr + "km,￥" + amountPrice + "元)确认发单");
  }

  //创建订单
  private void doCreateOrder() {
    // Checks in order and stops at the first gap: pickup text and point, drop-off text, sender
    // phone, receiver phone, then an appointment time in mode 2. The phone and time gaps open
    // dialogs that call back into this method, so one confirm can walk through several prompts
    // before posting.
    final String startAddress = et_qidian.getText().toString().trim();
    final String endAddress = et_zhongdian.getText().toString().trim();
    final String bz = et_bz.getText().toString().trim();

    if (TextUtils.isEmpty(startAddress) || startLatLonPoint == null) {
      MyToast.showToast(mActivity, "请输入起点位置", 0);
      return;
    }
    if (TextUtils.isEmpty(endAddress)) {
      MyToast.showToast(mActivity, "请输入终点位置", 0);
      return;
    }
    if (TextUtils.isEmpty(fhrName)) {
      // The nickname fallback is kept for later orders, since fhrName is only emptied by the
      // clear-input broadcast.
      fhrName = userByCache.getNickName();
    }
    if (TextUtils.isEmpty(fhrPhone)) {
      MyToast.showToast(mActivity, "请输入发货人手机号", 0);
      showInputDialog("Fa", true);
      return;
    }

    if (TextUtils.isEmpty(shrPhone)) {
      MyToast.showToast(mActivity, "请输入收货人手机号", 0);
      showInputDialog("Shou", true);
      return;
    }

    // An appointment order without a time opens the picker, and picking a time runs this method
    // again.
    if (IsAbout == 2 && TextUtils.isEmpty(yueTime)) {//预约时间选择
      TimeSelectUtils timeSelectUtils = new TimeSelectUtils(mActivity, null,
          new TimeSelectUtils.GetSubmitTime() {
            @Override
            public void selectTime(String month) {
              Log.e("jhl", "选择的开始时间：" + month);
              setNowOrYue(2);
              tv_yue_time.setText(month.substring(0, month.length() - 3));
              yueTime = month;
              doCreateOrder();
            }
          });
      timeSelectUtils.dateTimePicKDialog();
      return;
    }

    mActivity.showProgressDialog("发布中...");

    // Order body with amount, contacts, coordinates and car type; create and update times both
    // come from the current clock. A JSONException is only printed, and the request is still sent
    // with whatever fields were added.
    JSONObject obj = new JSONObject();
    try {
      obj.put("Amount", amountPrice);
      obj.put("ConsignorId", userByCache.getId());
      obj.put("ConsignorName", fhrName);
      obj.put("ConsignorPhone", fhrPhone);
      obj.put("ConsignorAddress", fhrAddressDetail);
      obj.put("ConsignorLon", startLatLonPoint.getLongitude());
      obj.put("ConsignorLat", startLatLonPoint.getLatitude());
      obj.put("ConsignorKeyWords", startAddress);
      obj.put("CollectName", shrName);
      obj.put("CollectPhone", shrPhone);
      obj.put("CollectAddress", shrAddressDetail);
      obj.put("CollectLon", endLatLonPoint.getLongitude());
      obj.put("CollectLat", endLatLonPoint.getLatitude());
      obj.put("CollectKeyWords", endAddress);

      obj.put("CarTypeCode", chooseCarTypeItem);
      obj.put("GoodsChannel", "2");
      obj.put("CarTypeName", carTypeName);
      obj.put("Distance", distanceStr);
      obj.put("Remarks", bz);
      obj.put("CreateBy", userByCache.getNickName());
      obj.put("CreateTime", TimeUtil.getFormatData(System.currentTimeMillis()));
      obj.put("UpdateTime", TimeUtil.getFormatData(System.currentTimeMillis()));
      obj.put("Token", userByCache.getToken());

      obj.put("GoodsType", IsAbout);//呼叫类型(1即时，2预约)
      if (IsAbout == 2) {
        obj.put("GoodsAppiontTime", yueTime);//预约配送时间
      }
      // IsPayByDelivery is always sent as true; the branch taken on success follows the flag in
      // the server's reply.
      obj.put("IsPayByDelivery", true);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    HashMap<String, String> parameterMap = new HashMap<>();
    parameterMap.put("action", "AddGoodsPool");
    // The whole JSON object is sent as a single dataParam string.
    parameterMap.put("dataParam", obj.toString());

    Log.e("jhl", "parameterMap :" + parameterMap.toString());

    okHttpUtil.PostMd5("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap,
        new ParsedRequestCallBack() {
      @Override
      public void onSuccess(Object tag) {
        mActivity.dismissProgressDialog();
        Log.e("jhl", "response :" + tag.toString());
        Type type = new TypeToken<SuperModel<OrderItemModel>>() {
        }.getType();
        SuperModel<OrderItemModel> superModel = new Gson().fromJson(tag.toString(), type);

        final OrderItemModel createResult = superModel.getResult();
        // Pay-by-delivery orders end here: "create_order_success" carries the order and quick ids,
        // and "clear_input_data" resets this form through mBroadcastReceiver. Otherwise payment
        // data is requested for the created order.
        if (createResult.isPayByDelivery()) {
          MyToast.showToast(mActivity, "发布成功！", 0);
          Intent intent2 = new Intent();
          intent2.setAction("create_order_success");
          intent2.putExtra("isFaHuoDan", true);
          intent2.putExtra("orderId", createResult.getId());
          intent2.putExtra("quickId", createResult.getQuickId());
          mActivity.sendBroadcast(intent2);
          Intent intent1 = new Intent();
          intent1.setAction("clear_input_data");
          mActivity.sendBroadcast(intent1);
        } else {
          getPayMessage(createResult);
        }
      }

      @Override
      public void onError(Object tag) {
        // An error reply is parsed for its server message; a network failure is only logged.
        mActivity.dismissProgressDialog();
        Log.e("jhl", "onError response :" + tag.toString());
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        SuperModel superModel = new Gson().fromJson(tag.toString(), type);
        MyToast.showToast(mActivity, superModel.getMessage(), 0);
      }

      @Override
      public void onFailure(ANError anError) {
        mActivity.dismissProgressDialog();
        Log.e("jhl", "onFailure error :" + anError.toString());
      }
    });
  }

  //获取预支付订单
  private void getPayMessage(final OrderItemModel createResult) {
    // Requests payment data for the created order with payType "2".
    mActivity.showProgressDialog("获取支付信息...");

    HashMap<String, String> parameterMap = new HashMap<>();
    parameterMap.put("action", "MemberCreateGoodsAppPay");
    parameterMap.put("memberId", userByCache.getId());
    parameterMap.put("token", userByCache.getToken());
    parameterMap.put("payType", "2");//2微信支付
    parameterMap.put("goodsId", createResult.getId());

    okHttpUtil.GetMD5("https://www.delivery-service.example/tools/memberInfo.ashx", parameterMap,
        new ParsedRequestCallBack() {
      @Override
      public void onSuccess(Object tag) {
        mActivity.dismissProgressDialog();
        Log.e("jhl", "response :" + tag.toString());
        Type type = new TypeToken<SuperModel<PayOrderModel>>() {
        }.getType();
        SuperModel<PayOrderModel> superModel = new Gson().fromJson(tag.toString(), type);

        final PayOrderModel payOrderModel = superModel.getResult();
        Log.e("jhl", "payOrderModel.getPayType() " + payOrderModel.getPayType());
        // Reply payType "5" broadcasts success and clears the form like a pay-by-delivery order;
        // "2" opens WXPayEntryActivity with the PayOrderModel in a Bundle under "my_pay_order" and
        // key "pay_order"; any other value does nothing after the progress dialog closes.
        switch (payOrderModel.getPayType()) {
          case "5":
            MyToast.showToast(mActivity, superModel.getMessage(), 0);
            Intent intent2 = new Intent();
            intent2.setAction("create_order_success");
            intent2.putExtra("isFaHuoDan", true);
            intent2.putExtra("orderId", createResult.getId());
            intent2.putExtra("quickId", createResult.getQuickId());
            mActivity.sendBroadcast(intent2);
            Intent intent1 = new Intent();
            intent1.setAction("clear_input_data");
            mActivity.sendBroadcast(intent1);
            break;
          case "2"://微信支付
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("pay_order", payOrderModel);
            intent.putExtra("my_pay_order", bundle);
            intent.setClass(mActivity, WXPayEntryActivity.class);
            startActivity(intent);

            break;
        }
      }

      @Override
      public void onError(Object tag) {
        mActivity.dismissProgressDialog();
        Log.e("jhl", "onError response :" + tag.toString());
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        SuperModel superModel = new Gson().fromJson(tag.toString(), type);
        MyToast.showToast(mActivity, superModel.getMessage(), 0);
      }

      @Override
      public void onFailure(ANError anError) {
        mActivity.dismissProgressDialog();
        Log.e("jhl", "onFailure error :" + anError.toString());
      }
    });
  }

  //输入备注
  private void showInputBZDialog() {
    // Edits the remark, prefilled with the current one.
    LayoutInflater inflater = LayoutInflater.from(mActivity);
    View v = inflater.inflate(R.layout.dialog_show_inputbz, null);
    final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
    dialog.setContentView(v);
    dialog.show();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
    lp.width = m.getDefaultDisplay().getWidth();
    lp.gravity = Gravity.CENTER;
    dialog.getWindow().setAttributes(lp);
    dialog.setCanceledOnTouchOutside(false);

    TextView tv_tips = (TextView) v.findViewById(R.id.tv_tips);
    tv_tips.setText("备注信息");

    final EditText et_shcode = (EditText) v.findViewById(R.id.et_shcode);
    et_shcode.setHint("如：文件夹、电视机1立方米、乘客2名等");
    String bz = et_bz.getText().toString().trim();
    if (!TextUtils.isEmpty(bz)) {
      et_shcode.setText(bz);
    }

    TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
    tv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
    tv_sure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String bz = et_shcode.getText().toString().trim();
        // More than 50 characters after trimming is rejected and the dialog stays open.
        if (bz.length() > 50) {
          MyToast.showToast(mActivity, "备注信息50个字以内", 0);
          return;
        }
        // An empty entry closes the dialog without changing the remark, so this dialog cannot
        // clear it.
        if (!TextUtils.isEmpty(bz)) {
          et_bz.setText(bz);
        }
        dialog.dismiss();
      }
    });
  }

  /*
  * 清除输入框数据广播
  * */
  private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context arg0, Intent intent) {
      // Empties the drop-off text, both names, the receiver detail, the button label and the
      // appointment display, and returns to immediate mode. The pickup fields, both phones, sender
      // detail, both points, distanceStr, amountPrice and yueTime keep their values.
      et_zhongdian.setText("");
      fhrName = "";
      shrAddressDetail = "";
      shrName = "";
      tv_besure.setText("确认发单");
      tv_yue_time.setText("");
      tv_yue_time.setVisibility(View.GONE);
      setNowOrYue(1);

      // The hint is set again only when a remark was present.
      if (!TextUtils.isEmpty(et_bz.getText().toString().trim())) {
        et_bz.setText("");
        et_bz.setHint("备注信息(可不填)");
      }
    }
  };
}
