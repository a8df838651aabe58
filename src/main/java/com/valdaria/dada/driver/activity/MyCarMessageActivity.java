/*
 * Shows the logged-in member's vehicle record. onCreate binds the views, reads the cached user and
 * sends a request through okHttpUtil.GetMD5 with action GetMemberCars, memberId and token. The
 * success callback parses the body as a list wrapper of MyCarsModel and passes only the first
 * entry to setData. setData fills the text rows, turns the car type code into a label and reveals
 * each document image slot whose URL is non-empty. Tapping an image opens ImagePagerActivity on
 * that one URL, and the contact button opens a centered dialog that dials the service number from
 * the cached system config.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.MyCarsModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MyCarMessageActivity extends BaseActivity {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;

    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;

    @BindView(R.id.tv_cartype)
    TextView tv_cartype;

    @BindView(R.id.tv_carnumber)
    TextView tv_carnumber;

    /**
     * Each layout_/iv_ pair below is one document image slot. setData makes the layout visible and
     * loads the image only when its URL is non-empty; it never hides a slot, so without a URL the
     * layout keeps the visibility given in the layout file.
     */
    @BindView(R.id.layout_jszzb)
    LinearLayout layout_jszzb;
    @BindView(R.id.iv_jszzb)
    SimpleDraweeView iv_jszzb;

    @BindView(R.id.layout_jszfb)
    LinearLayout layout_jszfb;
    @BindView(R.id.iv_jszfb)
    SimpleDraweeView iv_jszfb;

    @BindView(R.id.layout_xszzb)
    LinearLayout layout_xszzb;
    @BindView(R.id.iv_xszzb)
    SimpleDraweeView iv_xszzb;

    @BindView(R.id.layout_xszfb)
    LinearLayout layout_xszfb;
    @BindView(R.id.iv_xszfb)
    SimpleDraweeView iv_xszfb;

    @BindView(R.id.layout_scsfzzp)
    LinearLayout layout_scsfzzp;
    @BindView(R.id.iv_scsfzzp)
    SimpleDraweeView iv_scsfzzp;

    @BindView(R.id.layout_sfzzm)
    LinearLayout layout_sfzzm;
    @BindView(R.id.iv_sfzzm)
    SimpleDraweeView iv_sfzzm;

    @BindView(R.id.layout_sfzfm)
    LinearLayout layout_sfzfm;
    @BindView(R.id.iv_sfzfm)
    SimpleDraweeView iv_sfzfm;

    /**
     * Shown only from setData, so the contact button appears only after car data has loaded
     * successfully.
     */
    @BindView(R.id.btn_lxkf)
    TextView btn_lxkf;


    /**
     * Hidden together with tv_carnumber when the car type code is DM.
     */
    @BindView(R.id.tv_carnumber_name)
    TextView tv_carnumber_name;
    @BindView(R.id.tv_fleet_name)
    TextView tv_fleet_name;
    /**
     * Visible only when the car group name is non-empty; setData sets the visibility explicitly in
     * both cases.
     */
    @BindView(R.id.layout_fleet)
    LinearLayout layout_fleet;

    /**
     * Read once in initView; getMyCarData reads its id and token, so initView must run before the
     * request is built.
     */
    private UserInfo userByCache;
    private OkHttpUtil okHttpUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car_message);
        // Binding must come before initView, because initView sets the title on the bound
        // actionBarRoot.
        ButterKnife.bind(this);
        initView();

        // The request starts on every onCreate, so a recreated activity loads the data again.
        getMyCarData();
    }



    private void initView() {
        actionBarRoot.setTitle("我的车辆信息");
        // mActivity comes from BaseActivity and serves as the Context for cache reads, toasts,
        // intents and the dialog.
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();
    }

    /**
     * Builds the request parameters from the cached user and handles the three callback outcomes:
     * a parsed success, a server error body and a transport failure.
     */
    private void getMyCarData() {
        // Each of the three callbacks dismisses this dialog first, so it closes whichever way the
        // request ends.
        showProgressDialog("加载中...");
        HashMap<String, String> param = new HashMap<>();
        param.put("action", "GetMemberCars");
        param.put("memberId", userByCache.getId());
        param.put("token", userByCache.getToken());
        // Logs only the parameter names, not their values.
        Log.e("jhl", "parameterMap :" + param.keySet());
        okHttpUtil.GetMD5("https://www.courier.example/tools/memberInfo.ashx", param, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response);
                // The anonymous TypeToken subclass keeps the generic argument MyCarsModel at
                // runtime; a plain class literal would lose it to erasure, and Gson would not
                // build MyCarsModel items.
                Type type = new TypeToken<SuperListModel<MyCarsModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperListModel<MyCarsModel> myCarsModelSuperListModel = (SuperListModel<MyCarsModel>) gson.fromJson(response.toString(), type);
                // A null wrapper, a null result or an empty list all produce the same toast and
                // return, leaving every view in its layout state.
                if (myCarsModelSuperListModel == null || myCarsModelSuperListModel.getResult() == null
                        || myCarsModelSuperListModel.getResult().isEmpty()) {
                    MyToast.showToast(mActivity, "暂无车辆信息", 0);
                    return;
                }
                // Only index 0 is rendered; if the result holds two cars, the second is ignored.
                MyCarsModel myCarsModel = myCarsModelSuperListModel.getResult().get(0);
                setData(myCarsModel);
            }

            @Override
            public void onError(Object errorResponse) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + errorResponse);
                // An error body is read as the plain SuperModel wrapper, and its message is shown
                // as the toast text.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(errorResponse.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
            }
        });
    }

    /**
     * The parameter is final so that the click listeners below can capture it and read each URL
     * again when tapped.
     */
    private void setData(final MyCarsModel myCarsModel) {
        tv_driver_name.setText(myCarsModel.getDriverName());
        tv_carnumber.setText(myCarsModel.getCarNo());
        // A code matching none of the four cases leaves tv_cartype with its layout text. DM is the
        // one case that also hides the plate number and its label.
        switch (myCarsModel.getCarTypeCode()) {
            case "JBC":
                tv_cartype.setText("金杯");
                break;
            case "MBC":
                tv_cartype.setText("面包车");
                break;
            case "XJC":
                tv_cartype.setText("顺风车");
                break;
            case "DM":
                tv_cartype.setText("快车");
                tv_carnumber.setVisibility(View.GONE);
                tv_carnumber_name.setVisibility(View.GONE);
                break;
        }

        if(!TextUtils.isEmpty(myCarsModel.getCarsGroupName())){
            layout_fleet.setVisibility(View.VISIBLE);
            tv_fleet_name.setText(myCarsModel.getCarsGroupName());
        }else{
            layout_fleet.setVisibility(View.GONE);
        }

        btn_lxkf.setVisibility(View.VISIBLE);
        btn_lxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomeServiceDialog();
            }
        });

        // Uri.parse turns the URL string into the Uri that SimpleDraweeView loads; the same
        // pattern repeats for all seven image slots.
        if(!TextUtils.isEmpty(myCarsModel.getDriverOfFrontUrl())){
            layout_jszzb.setVisibility(View.VISIBLE);
            iv_jszzb.setImageURI(Uri.parse(myCarsModel.getDriverOfFrontUrl()));
            iv_jszzb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startShowImage(myCarsModel.getDriverOfFrontUrl());
                }
            });
        }
        if(!TextUtils.isEmpty(myCarsModel.getDriverOfBackUrl())){
            layout_jszfb.setVisibility(View.VISIBLE);
            iv_jszfb.setImageURI(Uri.parse(myCarsModel.getDriverOfBackUrl()));
            iv_jszfb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startShowImage(myCarsModel.getDriverOfBackUrl());
                }
            });
        }
        if(!TextUtils.isEmpty(myCarsModel.getTravelOfFrontUrl())){
            layout_xszzb.setVisibility(View.VISIBLE);
            iv_xszzb.setImageURI(Uri.parse(myCarsModel.getTravelOfFrontUrl()));
            iv_xszzb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startShowImage(myCarsModel.getTravelOfFrontUrl());
                }
            });
        }
        if(!TextUtils.isEmpty(myCarsModel.getTravelOfBackUrl())){
            layout_xszfb.setVisibility(View.VISIBLE);
            iv_xszfb.setImageURI(Uri.parse(myCarsModel.getTravelOfBackUrl()));
            iv_xszfb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startShowImage(myCarsModel.getTravelOfBackUrl());
                }
            });
        }
        if(!TextUtils.isEmpty(myCarsModel.getHandhelCardUrl())){
            layout_scsfzzp.setVisibility(View.VISIBLE);
            iv_scsfzzp.setImageURI(Uri.parse(myCarsModel.getHandhelCardUrl()));
            iv_scsfzzp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startShowImage(myCarsModel.getHandhelCardUrl());
                }
            });
        }
        if(!TextUtils.isEmpty(myCarsModel.getCardOfFrontUrl())){
            layout_sfzzm.setVisibility(View.VISIBLE);
            iv_sfzzm.setImageURI(Uri.parse(myCarsModel.getCardOfFrontUrl()));
            iv_sfzzm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startShowImage(myCarsModel.getCardOfFrontUrl());
                }
            });
        }
        if(!TextUtils.isEmpty(myCarsModel.getCardOfBackUrl())){
            layout_sfzfm.setVisibility(View.VISIBLE);
            iv_sfzfm.setImageURI(Uri.parse(myCarsModel.getCardOfBackUrl()));
            iv_sfzfm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startShowImage(myCarsModel.getCardOfBackUrl());
                }
            });
        }
    }
    /**
     * Wraps the single URL in a one-element array and opens ImagePagerActivity at position 0, so
     * the pager always shows exactly that image.
     */
    private void startShowImage(String path){
        String[] imageUrls= {path};
        Intent intent = new Intent(mActivity, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }

    /**
     * Builds the contact dialog on each click, so every tap creates a new Dialog instance.
     */
    private void showCustomeServiceDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cumstomer_service, null);
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(view);
        // The window size and gravity are set after show() on the window that show() has brought
        // up.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Sizes are fractions of the screen, computed in float and truncated. A 1080×1920 display
        // gives w = 600×1080/750 = 864 and h = 600×1920/1100 ≈ 1047.27, stored as 1047.
        int w = (int) (600 * m.getDefaultDisplay().getWidth() / 750.0f);
        int h = (int) (600 * m.getDefaultDisplay().getHeight() / 1100.0f);
        lp.gravity = Gravity.CENTER;
        lp.width = w;
        lp.height = h;
        window.setAttributes(lp);

        TextView tv_call_custom_service = (TextView) view.findViewById(R.id.tv_call_custom_service);
        tv_call_custom_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemConfigModel systemConfigInfo = AccountUtils.getSystemConfigInfo(mActivity);
                // With no cached config or an empty number, the tap does nothing and the dialog
                // stays open.
                if (systemConfigInfo == null || TextUtils.isEmpty(systemConfigInfo.getServiceTelNumber())) {

                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; the dialog is dismissed once the dialer has been started.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + systemConfigInfo.getServiceTelNumber()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }
}
