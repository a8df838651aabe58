/*
 * Lets a driver turn their registered car into a bookable car. It loads the member's first car and
 * fills the form with that car's saved booking prices, description, location and photos. On submit
 * it checks the form, uploads each chosen photo in turn and posts the joined upload results
 * together with the prices. getMyCarData fills the views and the shared fields myCarsModel,
 * loactionKeyWords and yuyCarLonLat. onClick copies the form into string fields that
 * submitUpgradeCar reads after the uploads finish, and uploadCarPic chains through mHandler until
 * the last photo, then submits. A flag in the submit reply either opens the yearly fee dialog,
 * which leads to payment, or goes straight to MyYuYueCarActivity.
 */
package com.valdaria.dada.driver.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.CarImageHorListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.MemberUpToYuyDriverExtModel;
import com.valdaria.dada.driver.model.MyCarsModel;
import com.valdaria.dada.driver.model.PayOrderModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.BitmapUitl;
import com.valdaria.dada.driver.utils.ImageToByteStringUtil;
import com.valdaria.dada.driver.utils.MDEncoder;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description: 升级预约车
 */
public class UpgradeCarActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {


    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.tv_upcar_driver_name)
    TextView tv_upcar_driver_name;
    @BindView(R.id.et_upcar_start_price)
    EditText et_upcar_start_price;
    @BindView(R.id.et_upcar_pre_kilometre)
    EditText et_upcar_pre_kilometre;
    @BindView(R.id.et_upcar_whole_day_price)
    EditText et_upcar_whole_day_price;
    @BindView(R.id.et_upcar_service_introduce)
    EditText et_upcar_service_introduce;
    @BindView(R.id.et_upcar_submit)
    TextView et_upcar_submit;
    @BindView(R.id.cb_is_support_whole_day)
    CheckBox cb_is_support_whole_day;
    @BindView(R.id.ll_upcar_whole_day_price)
    LinearLayout ll_upcar_whole_day_price;
    @BindView(R.id.tv_upcar_cartype)
    TextView tv_upcar_cartype;
    @BindView(R.id.tv_upcar_carnumber)
    TextView tv_upcar_carnumber;
    @BindView(R.id.iv_upcar_cartype_pic)
    ImageView iv_upcar_cartype_pic;
    @BindView(R.id.layout_xrc_img_existence)
    LinearLayout layout_xrc_img_existence;
    @BindView(R.id.tv_update_img)
    TextView tv_update_img;
    @BindView(R.id.tv_upcar_whole_day_price)
    TextView tv_upcar_whole_day_price;
    @BindView(R.id.xrc_img_existence)
    RecyclerView xrc_img_existence;

    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1; // 请求相册
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2; // 照片预览

    /**
     * Permission results arrive through onRequestPermissionsResult, a separate channel from
     * activity results, so sharing the value 1 with REQUEST_CODE_CHOOSE_PHOTO does not collide.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1; // 请求获取相册权限

    /**
     * Local paths of the photos picked for upload. Picker and preview results replace this list
     * rather than merging into it, and uploadCarPic reads it by index.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * The first car returned by GetMemberCars. It is null until that request succeeds with a
     * non-empty list, and setXRCImg reads it.
     */
    private MyCarsModel myCarsModel;

    /**
     * Form values are captured here at submit time because submitUpgradeCar runs only after the
     * asynchronous uploads, and it reads these fields rather than the views.
     */
    String service_introduce;
    String pre_kilometre;
    String start_price;
    String whole_day_price;
    String tv_upcar_cartype_txt;
    private UserInfo userByCache;
    private OkHttpUtil okHttpUtil;

    /**
     * Server results of the uploaded photos, joined with commas. It is reset to empty on each
     * submit.
     */
    private String imgDataPath; // 上传图片路径
    double nowLat;
    double nowLon;
    /**
     * Set either from the car's stored data or from the location listener. It stays null until one
     * of them runs and is sent as is.
     */
    private String loactionKeyWords;
    /**
     * Longitude comes first: a longitude of 116.4 and a latitude of 39.9 give "116.4,39.9".
     */
    private String yuyCarLonLat;
    @BindView(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout mPhotosSnpl;       //图片选择

    // 定位回调
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 is a successful fix. Only then are nowLat, nowLon, yuyCarLonLat and
                // loactionKeyWords overwritten, so a failed fix keeps the previous values.
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType(); // 定位结果来源
                    amapLocation.getLatitude(); // 纬度
                    amapLocation.getLongitude(); // 经度
                    amapLocation.getAccuracy(); // 精度
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    df.format(new Date(amapLocation.getTime())); // 定位时间
                    amapLocation.getAddress(); // 地址
                    amapLocation.getCountry(); // 国家
                    amapLocation.getProvince(); // 省
                    amapLocation.getCity(); // 城市
                    amapLocation.getDistrict(); // 城区
                    amapLocation.getStreet(); // 街道
                    amapLocation.getStreetNum(); // 门牌号
                    amapLocation.getCityCode(); // 城市编码
                    amapLocation.getAdCode(); // 地区编码
                    amapLocation.getAoiName(); // 定位点AOI信息
                    nowLat = amapLocation.getLatitude();
                    nowLon = amapLocation.getLongitude();
                    yuyCarLonLat = nowLon + "," + nowLat;
                    // Street, street number and AOI name are joined with no separator between
                    // them.
                    loactionKeyWords = amapLocation.getStreet() + amapLocation.getStreetNum()
                            + amapLocation.getAoiName();
                } else {
                    // Failures are only logged and the user is not told.
                    Log.e("jhl", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    /**
     * Created lazily by initMyLocation and reused on later calls. onDestroy stops and releases the
     * client only if it was created.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;


    /**
     * bind must run before initView, which touches the bound views, and initView sets userByCache,
     * which getMyCarData needs for its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_reservation_car);
        ButterKnife.bind(this);
        initView();
        getMyCarData();
    }

    private void initView() {
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        actionBarRoot.setTitle("升级预约车");
        tv_upcar_driver_name.setOnClickListener(this);
        et_upcar_start_price.setOnClickListener(this);
        et_upcar_pre_kilometre.setOnClickListener(this);
        et_upcar_whole_day_price.setOnClickListener(this);
        et_upcar_service_introduce.setOnClickListener(this);
        et_upcar_submit.setOnClickListener(this);
        tv_upcar_cartype.setOnClickListener(this);
        // 图片列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xrc_img_existence.setLayoutManager(linearLayoutManager);

        // Sets the starting visibility from the checkbox's layout state. The listener below reacts
        // to later changes, including the setChecked calls made in getMyCarData.
        if (cb_is_support_whole_day.isChecked()) {
            tv_upcar_whole_day_price.setVisibility(View.VISIBLE);
            ll_upcar_whole_day_price.setVisibility(View.VISIBLE);
        } else {
            tv_upcar_whole_day_price.setVisibility(View.GONE);
            ll_upcar_whole_day_price.setVisibility(View.GONE);
        }
        cb_is_support_whole_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_upcar_whole_day_price.setVisibility(View.VISIBLE);
                    ll_upcar_whole_day_price.setVisibility(View.VISIBLE);
                    // Also re-shows the edit field, which getMyCarData hides directly when the
                    // saved chartered price is "0". Unchecking leaves that field's own visibility
                    // untouched.
                    et_upcar_whole_day_price.setVisibility(View.VISIBLE);

                } else {
                    tv_upcar_whole_day_price.setVisibility(View.GONE);
                    ll_upcar_whole_day_price.setVisibility(View.GONE);
                }
            }
        });
        // 设置九宫格
        mPhotosSnpl.setEditable(true);
        // The grid allows adding, deleting and drag sorting. The delegate sends plus, delete and
        // tap events to this activity's callbacks.
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDelegate(this);
    }

    /**
     * Sets up continuous high-accuracy location with address lookup every 30 seconds. Each result
     * arrives in mLocationListener.
     */
    private void initMyLocation() {
        if (null == mLocationClient) {
            mLocationClient = new AMapLocationClient(mActivity);
        }
        mLocationClient.setLocationListener(mLocationListener);


        if (null == mLocationOption) {
            mLocationOption = new AMapLocationClientOption();
        }
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //持续定位
        mLocationOption.setOnceLocation(false);
        //开启wifi扫描
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(30000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Updates keep coming until onDestroy stops the client.
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // The client stays null when initMyLocation never ran, which happens when the car already
        // had stored location keywords.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Taps on the price and introduction fields reach empty cases, so only the name, car type
        // and submit views do anything here.
        switch (v.getId()) {
            case R.id.tv_upcar_driver_name:
                //修改车主姓名
                showInputYJDialog();
                break;
            case R.id.et_upcar_start_price:
                break;
            case R.id.tv_upcar_cartype:
                //选择车辆类型
                showInputCarTypeDialog();
                break;
            case R.id.et_upcar_whole_day_price:
                break;
            case R.id.et_upcar_service_introduce:

                break;
            case R.id.et_upcar_submit:
                // Counts only the digits in the service introduction: "ab123cd45" gives "12345", 5
                // digits, which passes, while 9 or more digits are rejected.
                String str = et_upcar_service_introduce.getText().toString();
                char[] chars = str.toCharArray();
                String temp = "";
                for (char c : chars) {
                    if (c >= '0' && c <= '9') {
                        temp += c;
                    }
                }
                // These are copied into fields before validation because the submit request reads
                // them later, after every upload has finished.
                start_price = et_upcar_start_price.getText().toString();
                pre_kilometre = et_upcar_pre_kilometre.getText().toString();
                whole_day_price = et_upcar_whole_day_price.getText().toString();
                service_introduce = et_upcar_service_introduce.getText().toString();
                // 服务介绍中的数字不能多于8位
                if (temp.length() > 8) {
                    MyToast.showToast(mActivity, "服务介绍数字不能多于8位", 0);
                    return;
                }
                if (TextUtils.isEmpty(tv_upcar_driver_name.getText().toString().trim())) {
                    MyToast.showToast(mActivity, "车主姓名不能为空", 0);
                    return;
                }
                // 车辆类型
                tv_upcar_cartype_txt = tv_upcar_cartype.getText().toString().trim();
                if (TextUtils.isEmpty(tv_upcar_cartype_txt)) {
                    MyToast.showToast(mActivity, "请输入车辆类型", 0);
                    return;
                }
                if (TextUtils.isEmpty(start_price)) {
                    MyToast.showToast(mActivity, "起步价不能为空", 0);
                    return;
                }
                if (TextUtils.isEmpty(pre_kilometre)) {
                    MyToast.showToast(mActivity, "每公里单价不能为空", 0);
                    return;
                }
                // At least one picked photo is required before anything is sent.
                if (selectedImages.size() == 0) {
                    MyToast.showToast(mActivity, "请先选择图片", 0);
                    return;
                }
                // 先上传图片，全部上传后再提交
                imgDataPath = "";
                if (selectedImages.size() > 0) {
                    // Starts the upload chain at index 0. submitUpgradeCar is then called from the
                    // success callback of the last upload.
                    uploadCarPic(0);
                } else {
                    submitUpgradeCar(imgDataPath);
                }

                break;


        }
    }

    /**
     * @description: 升级预约车缴纳年费对话框
     */
    private void showNegotiateDialog() {
        //展示弹窗
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_driver_negotiate, null);
        //创建dialog
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        // Shows the yearly fee dialog that submitUpgradeCar opens when the server reports that a
        // fee is due.
        dialog.setContentView(inflate);
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
        int scaleWidht = 600;
        int scaleHeight = 690;
        // The dialog is sized in proportion to the screen. On a 1080 by 1920 display the width is
        // 1080 × 600 / 750 = 864 and the height is 1920 × 690 / 1100 ≈ 1204.
        int mWidth = (int) ((wm.getDefaultDisplay().getWidth()) * (float) scaleWidht / 750);
        int mHeight = (int) ((wm.getDefaultDisplay().getHeight()) * (float) scaleHeight / 1100);
        attributes.gravity = Gravity.CENTER;
        attributes.width = mWidth;
        attributes.height = mHeight;
        dialog.getWindow().setAttributes(attributes);
        // Outside taps do not close it. The close icon is the only thing here that dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tv_up_need_price = inflate.findViewById(R.id.tv_up_need_price);
        // The fee amount comes from the cached system config, not from the submit reply.
        tv_up_need_price.setText("年费:" + AccountUtils.getSystemConfigInfo(mActivity).getUpToYuyDriverPrice() + "元");
        LinearLayout ll_confirm_to_pay = inflate.findViewById(R.id.ll_confirm_to_pay);
        // Tapping pay leaves this dialog open, and getPayMessage shows its progress dialog on top.
        ll_confirm_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击立即支付的点击事件
                getPayMessage();
            }
        });
    }

    /**
     * 获取支付信息
     */
    private void getPayMessage() {
        // Asks the server for a payment order for the fee, sending payType "2"; the pay type in
        // the reply picks the branch below.
        showProgressDialog("创建支付中...");
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("action", "MemberUpToYuyDriverPay");
        stringStringHashMap.put("memberId", userByCache.getId());
        stringStringHashMap.put("token", userByCache.getToken());
        stringStringHashMap.put("payType", "2");
        okHttpUtil.GetMD5("https://www.app.example/tools/goodsinfo.ashx", stringStringHashMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());

                Type type = new TypeToken<SuperModel<PayOrderModel>>() {
                }.getType();
                SuperModel<PayOrderModel> baseSuperModel = new Gson().fromJson(response.toString(), type);
                PayOrderModel payOrderModel = baseSuperModel.getResult();
                Log.e("jhl", "payOrderModel.getPayType() " + payOrderModel.getPayType());
                // Reply type "5" only shows the server's message. Type "2" opens
                // WXPayEntryActivity with request code 111, whose RESULT_OK is handled in
                // onActivityResult. Any other value does nothing.
                switch (payOrderModel.getPayType()) {
                    case "5":
                        MyToast.showToast(mActivity, baseSuperModel.getMessage(), 0);
                        break;
                    case "2":
                        Intent weChatIntent = new Intent();
                        Bundle weChatBundle = new Bundle();
                        weChatBundle.putSerializable("pay_order", payOrderModel);
                        weChatIntent.putExtra("my_pay_order", weChatBundle);
                        weChatIntent.putExtra("pay_flage", 1002);
                        weChatIntent.setClass(mActivity, WXPayEntryActivity.class);
                        startActivityForResult(weChatIntent, 111);
                        break;
                    default:
                }
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                // An error body is parsed as a plain SuperModel only to show its message.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel baseSuperModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, baseSuperModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", 0);
            }
        });

    }

    /**
     * @description: 修改车主姓名对话框
     */
    private void showInputYJDialog() {
        //展示弹窗
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_inputcode, null);
        //创建dialog
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        // Reuses the dialog_show_inputcode layout as a one-line name editor. Confirming sends the
        // name through updateUserInfo and closes the dialog without waiting for the reply.
        dialog.setContentView(inflate);
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);
        // 点击空白区域不能取消dialog
        dialog.setCanceledOnTouchOutside(false);

        EditText et_shcode = inflate.findViewById(R.id.et_shcode);
        et_shcode.setHint("请输入姓名");
        et_shcode.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);


        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消按钮消失并执行取消事件
                dialog.dismiss();
            }
        });

        TextView tv_sure = inflate.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定后提交修改的姓名
                String trim = et_shcode.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    MyToast.showToast(mActivity, "请输入正确姓名", 0);
                    return;
                }
                updateUserInfo(trim);
                dialog.dismiss();
            }
        });


    }

    /**
     * description: 修改车辆类型
     */
    private void showInputCarTypeDialog() {
        //展示弹窗
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_inputcode, null);
        //创建dialog
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        // Uses the same input layout for the car type. Confirming only sets the label, and the
        // value is sent later by submitUpgradeCar through tv_upcar_cartype_txt.
        dialog.setContentView(inflate);
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);
        // 点击空白区域不能取消dialog
        dialog.setCanceledOnTouchOutside(false);

        EditText et_shcode = inflate.findViewById(R.id.et_shcode);
        et_shcode.setHint("请输入车辆类型如厢式货车、A级轿车等");
        et_shcode.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);

        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消按钮消失并执行取消事件
                dialog.dismiss();
            }
        });

        TextView tv_sure = inflate.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定后设置车辆类型
                String trim = et_shcode.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    MyToast.showToast(mActivity, "请输入车辆类型", 0);
                    return;
                }
                // Length counts Java chars: "A级轿车" has 4 and is accepted, while any text of 7 or
                // more chars is rejected.
                if (trim.length() > 6) {
                    MyToast.showToast(mActivity, "限制为6个字以内", 0);
                    return;
                }
                tv_upcar_cartype.setText(trim);
                dialog.dismiss();
            }
        });
    }

    private void updateUserInfo(String newNickName) {
        // Sends the new nick name. On success the label shows the name that was sent, not a value
        // read from the reply.
        showProgressDialog("修改中...");

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("action", "UpdateMemberInfo");
        stringStringHashMap.put("memberId", userByCache.getId());
        stringStringHashMap.put("token", userByCache.getToken());
        stringStringHashMap.put("nickName", newNickName);

        okHttpUtil.GetMD5("https://www.app.example/tools/memberInfo.ashx", stringStringHashMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<UserInfo>>() {
                }.getType();
                SuperModel<UserInfo> baseSuperModel = new Gson().fromJson(response.toString(), type);
                tv_upcar_driver_name.setText(newNickName);

            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel baseSuperModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, baseSuperModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three results: payment with code 111, the photo picker, and the photo preview.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("jhl", "requestCode :" + requestCode);
        // After a successful payment it broadcasts "updateCarMessage" and opens the car list, the
        // same steps submitUpgradeCar takes when no fee is due.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            Log.e("xx", "支付成功回调");

            Intent intent = new Intent();
            intent.setAction("updateCarMessage");
            sendBroadcast(intent);
            Intent intent1 = new Intent(mActivity, MyYuYueCarActivity.class);
            startActivity(intent1);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // 选择图片返回
            selectedImages.clear();
            // The picker was opened with the current selection, so its result is the full new list
            // and replaces the old one.
            selectedImages = BGAPhotoPickerActivity.getSelectedPhotos(data);
            mPhotosSnpl.setData(selectedImages);
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // 预览返回
            if (data != null) {
                // The result code is not checked here. Leaving the preview still refreshes the
                // grid, and the list is replaced only when data is present.
                selectedImages = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            }
            mPhotosSnpl.setData(selectedImages);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A grant does not reopen the picker, so the user has to tap the plus tile again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The toast appears only for the photo picker request code.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the photo picker only when write storage permission is held, with at most 4 photos and
     * the current selection preselected. Otherwise it asks for the permission under
     * REQUEST_CODE_PERMISSION_PHOTO_PICKER.
     */
    private void choicePhotoWrapper() {
        // 申请权限  调用相册
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");

            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                    .maxChooseCount(4) // 图片选择张数的最大值
                    .selectedPhotos(selectedImages) // 当前已选中的图片路径集合
                    .pauseOnScroll(true) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    // 获取车辆信息
    private void getMyCarData() {
        // Loads the member's cars and uses the first one to prefill the form and choose where the
        // location comes from.
        showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetMemberCars");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        // The token is removed only from the logged copy, and the request still sends it.
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("jhl", "parameterMap :" + logMap.toString());
        okHttpUtil.GetMD5("https://www.app.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response);
                Type type = new TypeToken<SuperListModel<MyCarsModel>>() {
                }.getType();
                SuperListModel<MyCarsModel> baseSuperModel = new Gson().fromJson(response.toString(), type);

                // With a missing or empty list the method returns early. myCarsModel stays null,
                // the form stays blank, location is not started and setXRCImg is not called.
                if (baseSuperModel.getResult() == null || baseSuperModel.getResult().isEmpty()) {
                    return;
                }
                myCarsModel = baseSuperModel.getResult().get(0);
                String carCode = myCarsModel.getCarNo();
                // The cached car type is only logged.
                String carType = AccountUtils.getCarType(mActivity);
                Log.e("carType ： ", carType);
                tv_upcar_carnumber.setText(carCode);
                tv_upcar_driver_name.setText(myCarsModel.getDriverName());
                // 原车辆类型
                if (!TextUtils.isEmpty(myCarsModel.getYuyCarName())) {
                    tv_upcar_cartype.setText(myCarsModel.getYuyCarName());
                }
                // 如果是预约车，自动填充
                if (myCarsModel.isYuyCar()) {
                    et_upcar_start_price.setText(myCarsModel.getYuyStartPrice()); //起步价
                    et_upcar_pre_kilometre.setText(myCarsModel.getYuyUnitPrice()); //公里单价
                    // 包车价为0是不支持包车默认为不勾选
                    if (myCarsModel.getYuyCharteredCarPrice().equals("0")) {
                        cb_is_support_whole_day.setChecked(false);
                        et_upcar_whole_day_price.setVisibility(View.GONE);
                    } else {
                        cb_is_support_whole_day.setChecked(true);
                        et_upcar_whole_day_price.setVisibility(View.VISIBLE);
                        et_upcar_whole_day_price.setText(myCarsModel.getYuyCharteredCarPrice());  // 包车价格
                    }
                    et_upcar_service_introduce.setText(myCarsModel.getYuyContent());  // 服务介绍
                    // 没有位置信息时重新定位，否则沿用已有位置
                    if (TextUtils.isEmpty(myCarsModel.getYuyLoactionKeyWords())) {
                        initMyLocation();
                    } else {
                        loactionKeyWords = myCarsModel.getYuyLoactionKeyWords(); // 地址
                        yuyCarLonLat = myCarsModel.getYuyCarLonLat();
                    }
                } else {
                    initMyLocation();
                }
                // myCarsModel is set at this point, which setXRCImg relies on.
                setXRCImg();
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response);
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
            }
        });
    }

    // 提交升级预约车
    private void submitUpgradeCar(String imgData) {
        // Sends MemberUpToYuyDriver with the form values captured in onClick, the current location
        // fields and the comma-joined upload results.
        showProgressDialog("正在升级中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "MemberUpToYuyDriver");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("yuyStartPrice", start_price);
        parameterMap.put("yuyCarName", tv_upcar_cartype_txt);
        parameterMap.put("yuyUnitPrice", pre_kilometre); // 公里单价
        // An unchecked box sends "0", the same value getMyCarData reads back as no chartered
        // service.
        if (cb_is_support_whole_day.isChecked()) {
            parameterMap.put("yuyCharteredCarPrice", whole_day_price);  // 包车价格
        } else {
            parameterMap.put("yuyCharteredCarPrice", "0");  // 0 不支持包车
        }
        parameterMap.put("yuyContent", service_introduce);

        parameterMap.put("loactionKeyWords", loactionKeyWords);
        parameterMap.put("yuyCarLonLat", yuyCarLonLat);
        parameterMap.put("imgUrl", imgData);
        // The token is removed only from the logged copy of the parameters.
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("jhl", "parameterMap: " + logMap.toString());

        okHttpUtil.GetMD5("https://www.app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<MemberUpToYuyDriverExtModel>>() {
                }.getType();
                SuperModel<MemberUpToYuyDriverExtModel> baseSuperModel = new Gson().fromJson(response.toString(), type);
                MemberUpToYuyDriverExtModel ext = baseSuperModel.getExt();
                // A false isPriceForUpYuyDriver finishes the upgrade at once: it broadcasts and
                // opens the car list. A true value opens the fee dialog, which leads on to
                // payment.
                if (!ext.isPriceForUpYuyDriver()) {
                    Intent intent = new Intent();
                    intent.setAction("updateCarMessage");
                    sendBroadcast(intent);
                    Intent intent1 = new Intent(mActivity, MyYuYueCarActivity.class);
                    startActivity(intent1);
                } else {
                    showNegotiateDialog();
                }
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel baseSuperModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, baseSuperModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * Each successful upload posts the next index here in arg1, so the next upload starts from the
     * handler instead of inside the network callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int pos = msg.arg1;
            // 上传下一张图片
            uploadCarPic(pos);
        }
    };

    private void uploadCarPic(int pos) {
        // The progress text counts from 1: pos 0 of 3 photos shows "(1/3)".
        showProgressDialog("图片上传中(" + (pos + 1) + "/" + selectedImages.size() + ")...");
        // Compresses the photo at pos and converts it to a string. The sign parameter is computed
        // by MDEncoder over that same string.
        String path = BitmapUitl.compressImage(selectedImages.get(pos));
        Log.e("lzj", "path  :" + path);
        String imgData = ImageToByteStringUtil.imageToString(path);
        Log.e("jhl", "imgData :" + imgData);

        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "UpLoadmg");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("imgData", imgData);
        parameterMap.put("imgType", ".png");
        String md5Sign = MDEncoder.encode(imgData);
        parameterMap.put("sign", md5Sign);
        okHttpUtil.PostMd5("https://www.app.example/tools/other.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel baseSuperModel = new Gson().fromJson(response.toString(), type);
                // For 3 photos, pos 0 and pos 1 append their result plus a comma, and pos 2
                // appends without one. This gives "r0,r1,r2", which is then submitted.
                if (selectedImages.size() == pos + 1) {
                    dismissProgressDialog();
                    imgDataPath = imgDataPath + baseSuperModel.getResult().toString();
                    submitUpgradeCar(imgDataPath);
                } else {
                    imgDataPath = imgDataPath + baseSuperModel.getResult().toString() + ",";
                    Message message = mHandler.obtainMessage();
                    message.arg1 = pos + 1;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Object response) {
                // Any error stops the chain, and the next submit clears the partial imgDataPath.
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel baseSuperModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, baseSuperModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    // 设置xrc 原有车辆照片
    private void setXRCImg() {
        // Stored URLs are comma-separated, the same format uploadCarPic builds, and each piece
        // becomes one item in the horizontal list.
        if (!TextUtils.isEmpty(myCarsModel.getYuyCarImgUrl())) {
            layout_xrc_img_existence.setVisibility(View.VISIBLE);
            tv_update_img.setText("上传车辆照片(再次上传会覆盖之前已上传的图片):");
            String[] carImageArray = myCarsModel.getYuyCarImgUrl().split(",");
            CarImageHorListAdapter carImageHorListAdapter = new CarImageHorListAdapter(mActivity, carImageArray);
            xrc_img_existence.setAdapter(carImageHorListAdapter);
        } else {
            layout_xrc_img_existence.setVisibility(View.GONE);
            tv_update_img.setText("上传车辆照片:");
        }
    }


    // 图片上传
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The plus tile goes through the permission check before opening the picker.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // 查看大图
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }
}
