/*
 * Lets a driver register a vehicle by picking a province and city, a car type and two dates,
 * typing the plate number, driver name and phone, and submitting them to the server. All requests
 * go to one endpoint through okHttpUtil.GetMD5 and differ only by their "action" parameter.
 * Replies are parsed with Gson into SuperModel or SuperListModel, and lists feed pop-up dialogs.
 * The dialogs report picks back through two callback fields, which hold the shared picker state in
 * mTempAddress and chooseCarTypeItem until submit reads it. After a successful submit, the car
 * status in the reply decides which registration screen opens next.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.newversion.DriverMainActivity;
import com.valdaria.dada.driver.activity.newversion.NewUpdateCarPhoto;
import com.valdaria.dada.driver.adapter.CarTypeAdapter;
import com.valdaria.dada.driver.adapter.ProvincialAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.OnCarTypeClickCallBack;
import com.valdaria.dada.driver.callback.OnProvincialClickCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.CarTypeModel;
import com.valdaria.dada.driver.model.MyCarsModel;
import com.valdaria.dada.driver.model.ProvincialModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DateShowDialogUtil;
import com.valdaria.dada.driver.utils.DevicesUtil;
import com.valdaria.dada.driver.utils.GetExtUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.NewNumpMainUtil;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks itself, so the four picker rows and the submit button all go through the single
 * switch in onClick that initView wires up.
 */
public class RegiestVehicleInfoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.cartype_choose)
    RelativeLayout cartype_choose;
    @BindView(R.id.et_car_number)
    EditText et_car_number;
    @BindView(R.id.date_choose)
    RelativeLayout date_choose;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.et_driver_name)
    EditText et_driver_name;
    @BindView(R.id.et_identity_id)
    EditText et_identity_id;
    @BindView(R.id.getvender_date_choose)
    RelativeLayout getvender_date_choose;
    @BindView(R.id.tv_getvender_date)
    TextView tv_getvender_date;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.city_choose)
    RelativeLayout city_choose;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.layout_car_number)
    RelativeLayout layout_car_number;

    /**
     * Collects the chosen area text. A province pick replaces it with the province name, and a
     * city pick appends a space and the city. For example, "A" then "A B". tv_city is updated only
     * on the city branch.
     */
    private String mTempAddress = "";
    /**
     * Loaded in initView. Its id and token go with the car-list and submit requests, and its
     * mobile number pre-fills the phone field.
     */
    private UserInfo userByCache;
    /**
     * Receives picks from both area dialogs, and the tag string chooses the branch. Both branches
     * fetch the children of the picked id. Another dialog opens only if that level comes back
     * non-empty, which is how the province-to-city chain continues or ends.
     */
    private OnProvincialClickCallBack mOnProvincialClickCallBack = new OnProvincialClickCallBack() {
        @Override
        public void provincialItemClick(String s, ProvincialModel provincialModel) {
            switch (s) {
                case "provincial":
                    Log.e("jhl", "name :" + provincialModel.getArea());
                    mTempAddress = provincialModel.getArea();
                    getProvincialData(provincialModel.getId());
                    break;
                case "city":
                    Log.e("jhl", "city name :" + provincialModel.getArea());
                    // Appends rather than replaces, so each further level picked adds another
                    // space-separated name to the shown address.
                    mTempAddress = mTempAddress + " " + provincialModel.getArea();
                    tv_city.setText(mTempAddress);
                    getProvincialData(provincialModel.getId());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created in initView, so any click handler that sends a request depends on initView having
     * run first.
     */
    private OkHttpUtil okHttpUtil;
    /**
     * Stays null until a car type is picked. Submit then falls back to sending the code "XJC".
     */
    private CarTypeModel chooseCarTypeItem;
    /**
     * Set by chooseCarTypeDialog before its adapter gets mOnCarTypeClickCallBack, so the callback
     * can dismiss the dialog it came from.
     */
    private Dialog cartTypeDialog;
    /**
     * Stores the pick and shows its name. The code "DM" hides the plate-number row, and any other
     * code shows it again.
     */
    private OnCarTypeClickCallBack mOnCarTypeClickCallBack = new OnCarTypeClickCallBack() {
        @Override
        public void cartTypeItemClick(String s, CarTypeModel carTypeModel) {
            cartTypeDialog.dismiss();
            chooseCarTypeItem = carTypeModel;
            tv_cartype.setText(chooseCarTypeItem.getName());
            if (chooseCarTypeItem.getCode().equals("DM")) {
                layout_car_number.setVisibility(View.GONE);
            } else {
                layout_car_number.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the bound views would not be found.
        // initView runs after binding because it uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_info);
        ButterKnife.bind(this);
        initView();

        AccountUtils.getDriverStatus(mActivity);
    }

    private void initView() {
        actionBarRoot.setTitle("注册车辆信息");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        // TextUtils.isEmpty also covers a null mobile. The field filled here is the one submit
        // validates and sends as the driver phone.
        if (!TextUtils.isEmpty(userByCache.getMobile())) {
            String mobile = userByCache.getMobile();
            et_identity_id.setText(mobile);
        }

        actionBarRoot.setRightText("去主页");
        // The right-hand action bar text leaves registration and goes to the main screen.
        actionBarRoot.getRightMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewNumpMainUtil.jumpToMain(mActivity);
            }
        });

        city_choose.setOnClickListener(this);
        cartype_choose.setOnClickListener(this);
        date_choose.setOnClickListener(this);
        getvender_date_choose.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_choose:
                // Parent id "0" means the top level. showProvincialDialog uses that value to title
                // the list as provinces and tag picks "provincial".
                getProvincialData("0");
                break;
            case R.id.cartype_choose:
                requestCarType();
                break;
            case R.id.date_choose:
                // Both date rows open the same picker helper and differ only in which TextView
                // receives the chosen date.
                DateShowDialogUtil.showDatePickerDialog(mActivity, 3, tv_date);
                break;
            case R.id.getvender_date_choose:
                DateShowDialogUtil.showDatePickerDialog(mActivity, 3, tv_getvender_date);
                break;
            case R.id.btn_submit:
                // Validation runs in order: plate, then name, then phone. The first failure shows
                // a toast and returns without sending anything.
                String carNo = et_car_number.getText().toString().trim();
                String driverName = et_driver_name.getText().toString().trim();
                String driverPhone = et_identity_id.getText().toString().trim();
                // A trimmed plate must be 7 to 10 characters long. For example, "AB12345" (7)
                // passes, while a 6-character plate gets the "correct plate" toast. An empty plate
                // gets a different toast asking for one.
                if (!TextUtils.isEmpty(carNo)) {
                    if (carNo.length() >= 7 && carNo.length() <= 10) {

                    } else {
                        MyToast.showToast(mActivity, "请输入正确的车牌号", 0);
                        return;
                    }
                } else {
                    MyToast.showToast(mActivity, "请输入车牌号", 0);
                    return;
                }
                if (driverName.length() == 0) {
                    MyToast.showToast(mActivity, "请输入驾驶员姓名", 0);
                    return;
                }
                // An empty phone and one that DevicesUtil.isMobile rejects get separate messages.
                if (TextUtils.isEmpty(driverPhone)) {
                    MyToast.showToast(mActivity, "请输入驾驶员手机号码", 0);
                    return;
                } else {
                    if (!DevicesUtil.isMobile(driverPhone)) {
                        MyToast.showToast(mActivity, "请输入正确的手机号码", 0);
                        return;
                    }
                }
                doRegiestCarMessage(carNo, driverName, driverPhone);
                break;

        }
    }

    /**
     * Asks for the member's cars with action GetMemberCars and fills the form from the first entry
     * of the result list via setMyCarInfo.
     */
    private void getMyCarData() {
        showProgressDialog("加载中...");
        Map parameterMap = new HashMap<>();
        parameterMap.put("action", "GetMemberCars");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        okHttpUtil.GetMD5("https://delivery.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + o);
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // SuperListModel of MyCarsModel instead of raw maps.
                Type type = new TypeToken<SuperListModel<MyCarsModel>>() {
                }.getType();
                SuperListModel<MyCarsModel> superModel = new Gson().fromJson(o.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);

                setMyCarInfo(superModel.getResult().get(0));

            }

            @Override
            public void onError(Object o) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + o);
                // Error replies are read as a plain SuperModel just to show their message.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(o.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
            }
        });
    }

    /**
     * Sends the form with action AddOrUpdateMemberCars, together with the user's id and token and
     * the picked car type. On success it routes by the status parsed from the raw reply.
     */
    private void doRegiestCarMessage(final String carNo, final String driverName, final String driverPhone) {
        showProgressDialog("加载中...");
        Map parameterMap = new HashMap<>();
        parameterMap.put("action", "AddOrUpdateMemberCars");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        // Falls back to "XJC" when no car type was chosen in the dialog.
        parameterMap.put("carTypeCode", chooseCarTypeItem != null ? chooseCarTypeItem.getCode() : "XJC");
        parameterMap.put("carNo", carNo);
        parameterMap.put("driverName", driverName);
        parameterMap.put("DriverPhone", driverPhone);
        // Appending "" turns the fleet number into a string for the parameter map.
        parameterMap.put("carGroupId", AccountUtils.getFleetNumber(mActivity) + "");
        okHttpUtil.GetMD5("https://delivery.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + o);
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(o.toString(), type);


                // Open the next registration step that the returned status asks for
                int carsStatus = GetExtUtil.getCarsStatus(mActivity, o.toString());
                Log.e("jhl", "carsStatus :" + carsStatus);
                // A status of -1 reopens this activity. Any value not listed in the switch, for
                // example 8, starts nothing and leaves the user on this screen.
                if (carsStatus != -1) {
                    switch (carsStatus) {
                        // Statuses 1 and 94 start a new instance of this same activity on top of
                        // the current one, since this one is not finished.
                        case 1:
                            Intent intent = new Intent(mActivity, RegiestVehicleInfoActivity.class);
                            startActivity(intent);
                            break;
                        // Only status 2 passes isDM true to the ID-photo screen. Statuses 6 and 95
                        // open the same screen without the extra, and 6 shows a different toast.
                        case 2:
                            MyToast.showToast(mActivity, "请提交个人手持身份证照片", 0);
                            Intent shenFenZheng = new Intent(mActivity, UpdateShenFenZheng.class);
                            shenFenZheng.putExtra("isDM", true);
                            startActivity(shenFenZheng);
                            break;
                        // Statuses 3 and 96 both open the driving-licence screen, but only 3 shows
                        // a toast first. Likewise, 4 and 97 both open the licence-photo screen.
                        case 3:
                            MyToast.showToast(mActivity, "请提交行驶证照片", 0);
                            Intent xingshizheng = new Intent(mActivity, UpdateXingShiZheng.class);
                            startActivity(xingshizheng);
                            break;
                        case 4:
                            MyToast.showToast(mActivity, "请提交驾照照片", 0);
                            Intent jiashizheng = new Intent(mActivity, UpdateJiaShiZheng.class);
                            startActivity(jiashizheng);
                            break;
                        // Statuses 5 and 99 both open the car-photo upload screen, neither with a
                        // toast.
                        case 5:
                            Intent result = new Intent(mActivity, NewUpdateCarPhoto.class);
                            mActivity.startActivity(result);
                            break;
                        case 6:
                            MyToast.showToast(mActivity, "请提交个人身份证正面照片", 0);
                            Intent shenfenzheng = new Intent(mActivity, UpdateShenFenZheng.class);
                            startActivity(shenfenzheng);
                            break;
                        case 7:
                            // The main screen receives the status value as the "carsStatus" extra.
                            Intent main = new Intent(mActivity, DriverMainActivity.class);
                            main.putExtra("carsStatus", carsStatus);
                            startActivity(main);
                            break;
                        case 94:
                            Intent jiashizheng1 = new Intent(mActivity, RegiestVehicleInfoActivity.class);
                            startActivity(jiashizheng1);
                            break;
                        case 95:
                            Intent shenFenZheng1 = new Intent(mActivity, UpdateShenFenZheng.class);
                            startActivity(shenFenZheng1);
                            break;
                        case 96:
                            Intent xingshizheng1 = new Intent(mActivity, UpdateXingShiZheng.class);
                            startActivity(xingshizheng1);
                            break;
                        case 97:
                            Intent result1 = new Intent(mActivity, UpdateJiaShiZheng.class);
                            startActivity(result1);
                            break;
                        case 99:
                            Intent result2 = new Intent(mActivity, NewUpdateCarPhoto.class);
                            mActivity.startActivity(result2);
                            break;
                    }
                } else {
                    Intent intent1 = new Intent(mActivity, RegiestVehicleInfoActivity.class);
                    startActivity(intent1);
                }

            }

            @Override
            public void onError(Object o) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + o);
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(o.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
            }
        });
    }


    /**
     * parentId is "0" for provinces, or the id of a picked area for its children. It is captured
     * by the callback so the dialog knows which level it shows.
     */
    private void getProvincialData(final String parentId) {
        showProgressDialog("加载中...");
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetProvincialCityTable");
        parameterMap.put("parentId", parentId);

        okHttpUtil.GetMD5("https://delivery.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + o.toString());
                Type type = new TypeToken<SuperListModel<ProvincialModel>>() {
                }.getType();
                SuperListModel<ProvincialModel> result = new Gson().fromJson(o.toString(), type);
                List<ProvincialModel> modelList = result.getResult();
                // A null or empty list opens no dialog, which ends the picking chain after the
                // last level.
                if (modelList != null) {
                    if (modelList.size() > 0) {
                        showProvincialDialog(modelList, parentId);
                    }
                }


            }

            @Override
            public void onError(Object o) {
                dismissProgressDialog();
                // The error body is parsed with the list type only to read its message.
                Type type = new TypeToken<SuperListModel<ProvincialModel>>() {
                }.getType();
                SuperListModel<ProvincialModel> result = new Gson().fromJson(o.toString(), type);
                MyToast.showToast(mActivity, result.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", 0);
            }
        });

    }

    /**
     * Builds a full-width dialog pinned to the top of the screen. Its height is the display height
     * minus 20 px, for example 1920 px gives 1900. Touching outside or the top cancel row closes
     * it.
     */
    private void showProvincialDialog(final List<ProvincialModel> models, final String parentId) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_provincial, null);
        final Dialog msgDialog = new Dialog(mActivity, R.style.my_dialog);
        msgDialog.setContentView(view);
        msgDialog.show();

        Window window = msgDialog.getWindow();
        window.setWindowAnimations(R.style.my_window_animation);  //添加动画
        WindowManager.LayoutParams wl = window.getAttributes();

        WindowManager wm = (WindowManager) mActivity
                .getSystemService(Context.WINDOW_SERVICE);

        wl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wl.width = wm.getDefaultDisplay().getWidth();
        wl.height = wm.getDefaultDisplay().getHeight() - 20;

        msgDialog.getWindow().setAttributes(wl);
        msgDialog.setCanceledOnTouchOutside(true);

        LinearLayout layout_top_cancel = view.findViewById(R.id.layout_top_cancel);
        layout_top_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgDialog.dismiss();
            }
        });

        TextView tv_title = view.findViewById(R.id.tv_title_provincial_city);
        ListView listView = view.findViewById(R.id.list_provincial);
        // The same parentId test sets both the title and the tag the adapter passes to the
        // callback, so the two always agree.
        if (parentId.equals("0")) {
            tv_title.setText("省份选择");
            listView.setAdapter(new ProvincialAdapter(mActivity, models, mOnProvincialClickCallBack, "provincial"));
        } else {
            tv_title.setText("市区选择");
            listView.setAdapter(new ProvincialAdapter(mActivity, models, mOnProvincialClickCallBack, "city"));
        }
        // Dismisses first, then forwards the tapped model to the shared callback. This starts the
        // next-level fetch for the picked id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                msgDialog.dismiss();
                mOnProvincialClickCallBack.provincialItemClick(parentId.equals("0") ? "provincial" : "city", models.get(position));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 is examined, and a null data intent returns early.
        if (requestCode == 100) {
            if (data == null) {
                return;
            }
            data.getExtras();
        }
    }

    /**
     * Fetches base data list "1" of car types. It removes any entry whose code is "DM" before
     * showing the picker, so the dialog never offers that type.
     */
    private void requestCarType() {
        showProgressDialog("加载中...");
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetBaseDataList");
        parameterMap.put("baseData", "1");

        okHttpUtil.GetMD5("https://delivery.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgressDialog();
                Type type = new TypeToken<SuperListModel<CarTypeModel>>() {
                }.getType();
                SuperListModel<CarTypeModel> superModel = new Gson().fromJson(o.toString(), type);
                List<CarTypeModel> result = superModel.getResult();
                List<CarTypeModel> list = new ArrayList<>();
                // For example, codes [XJC, DM, X] become [XJC, X]. getCode must be non-null for
                // each entry, because equals is called on it.
                for (int i = 0; i < result.size(); i++) {
                    if (!result.get(i).getCode().equals("DM")) {
                        list.add(result.get(i));
                    }
                }
                chooseCarTypeDialog(list);
            }

            @Override
            public void onError(Object o) {
                // Error and failure replies only close the progress dialog, so no picker appears
                // and no message is shown.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Pins the dialog to the bottom at full width. Its height is the item count times dim101, for
     * example 3 types at 100 px give 300 px, so an empty list gives a zero-height dialog.
     */
    private void chooseCarTypeDialog(List<CarTypeModel> list) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_choose_cartype, null);
        cartTypeDialog = new Dialog(mActivity, R.style.my_dialog);
        cartTypeDialog.setContentView(view);
        cartTypeDialog.show();

        Window window = cartTypeDialog.getWindow();
        window.setWindowAnimations(R.style.my_window_animation);  //添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager wm = (WindowManager) mActivity
                .getSystemService(Context.WINDOW_SERVICE);

        wl.gravity = Gravity.BOTTOM;
        wl.width = wm.getDefaultDisplay().getWidth();
        // The height scales with the filtered list, so a longer list makes a taller dialog.
        wl.height = list.size() * getResources().getDimensionPixelSize(R.dimen.dim101);

        cartTypeDialog.getWindow().setAttributes(wl);
        cartTypeDialog.setCanceledOnTouchOutside(true);

        ListView listView_cartype = view.findViewById(R.id.listview_cartype);
        listView_cartype.setAdapter(new CarTypeAdapter(mActivity, list, mOnCarTypeClickCallBack));
    }

    /**
     * Copies a fetched car record into the form. The two dates keep only their first 10
     * characters, so each date string must have at least 10 characters or substring throws
     * StringIndexOutOfBoundsException.
     */
    private void setMyCarInfo(MyCarsModel model) {
        tv_city.setText(model.getProvince() + " " + model.getCity());
        et_car_number.setText(model.getCarNo());
        tv_date.setText(model.getRegisterDateTime().substring(0, 10));
        et_driver_name.setText(model.getDriverName());
        // The record's driver card number goes into the field that submit treats as the driver
        // phone.
        et_identity_id.setText(model.getDriverMemberCardNo());
        tv_getvender_date.setText(model.getDriverLicenseDate().substring(0, 10));

    }
}
