/*
 * Shows one vehicle's details and lets the user phone its driver. onCreate binds the views, builds
 * a header view inside the recycler list, reads the "dddriver_id" extra and asks the server for
 * that member's cars. The first car returned fills the header text, and its comma-separated image
 * URLs become the list rows. The call button asks the server for the driver's number: a non-empty
 * number opens the dialer, and an empty one opens a paid unlock dialog. That payment is either
 * settled from balance or handed to the WeChat pay screen, whose result comes back in
 * onActivityResult under request code 111, after which the user taps the call button again.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.YuyCarDetailImageItemAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.MyCarsModel;
import com.valdaria.dada.driver.model.PayOrderModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DDYuyCarDetailActivity extends BaseActivity {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.xrc_yuycar_detail)
    XRecyclerView xrc_yuycar_detail;
    @BindView(R.id.layout_yuycar_detail_bg)
    RelativeLayout layout_yuycar_detail_bg; // 整体背景
    @BindView(R.id.btn_call_driver)
    Button btn_call_driver;

    /**
     * Views inside the inflated header, filled by getSetData; they stay null until initView has
     * run, so initView must come before getData.
     */
    private TextView tv_name, tv_cartype, tv_carnumber, tv_qibujia, tv_danjia, tv_baoche_service, tv_baoche_service_content, tv_car_localtion;
    private OkHttpUtil okHttpUtil;
    /**
     * Member id of the driver whose cars are shown, taken from the launching intent; the call
     * button ignores taps while it is null.
     */
    private String dddriver_id;
    /**
     * Cached logged-in user, read once in initView; its id and token authenticate the phone and
     * payment requests.
     */
    private UserInfo userByCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddyuycar_detail);
        // Binding must happen before initView, which uses the action bar, the recycler, the
        // background layout and the call button.
        ButterKnife.bind(this);
        initView();
        // Read after initView is safe because the click listener reads this field only when
        // tapped; getData sends it as memberId.
        dddriver_id = getIntent().getStringExtra("dddriver_id");
        getData();
    }

    private void initView() {
        actionBarRoot.setTitle("车辆详情");

        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);

        // The background layout is passed only for layout params (attachToRoot false), so the
        // recycler can take the view as its header.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.layout_yuycar_detail_head, layout_yuycar_detail_bg, false);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_cartype = headView.findViewById(R.id.tv_cartype);
        tv_carnumber = headView.findViewById(R.id.tv_carnumber);
        tv_qibujia = headView.findViewById(R.id.tv_qibujia);
        tv_danjia = headView.findViewById(R.id.tv_danjia);
        tv_baoche_service = headView.findViewById(R.id.tv_baoche_service);
        tv_baoche_service_content = headView.findViewById(R.id.tv_baoche_service_content);
        tv_car_localtion = headView.findViewById(R.id.tv_car_localtion);

        // The header is in place before any adapter exists; getSetData sets the adapter only after
        // the car data arrives.
        xrc_yuycar_detail.addHeaderView(headView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_yuycar_detail.setLayoutManager(layoutManager);

        btn_call_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dddriver_id != null) {
                    getDriverPhone(dddriver_id);
                }
            }
        });

    }

    private void getData() {

        // The loading dialog is dismissed in each of the three callbacks below, whichever one the
        // request ends in.
        showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetMemberCars");
        parameterMap.put("memberId", dddriver_id);
        // This request sends the constant token "1", not the cached user's token.
        parameterMap.put("token", "1");

        Log.e("jhl", "parameterMap :" + parameterMap.toString());

        // The reply arrives in one of three callbacks: onSuccess with the car list, onError with a
        // body holding a server message, or onFailure with a network error.
        okHttpUtil.GetMD5("https://www.app-server.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "HomeView3  response :" + response);

                Type listType = new TypeToken<SuperListModel<MyCarsModel>>() {
                }.getType();
                Gson gson = new Gson();
                // The body is read as a list wrapper of MyCarsModel, and getResult gives the cars.
                SuperListModel<MyCarsModel> superBannerModel = gson.fromJson(response.toString(), listType);

                List<MyCarsModel> model = superBannerModel.getResult();


                // Only the first car is shown; an empty list leaves the header blank and sets no
                // adapter.
                if (model.size() > 0) {
                    MyCarsModel myCarsModel = model.get(0);
                    getSetData(myCarsModel);
                }
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response);
                Type superModel = new TypeToken<SuperModel>() {
                }.getType();
                Gson goLo = new Gson();
                // The error body is parsed only to toast the server's message.
                SuperModel superModel1 = goLo.fromJson(response.toString(), superModel);
                MyToast.showToast(mActivity, superModel1.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
    }

    private void getSetData(MyCarsModel myCarsModel) {
        // TextUtils.isEmpty covers both null and "", so a missing driver name or car version shows
        // "***".
        if (!TextUtils.isEmpty(myCarsModel.getDriverName())) {
            tv_name.setText(myCarsModel.getDriverName());
        } else {
            tv_name.setText("***");
        }
        if (!TextUtils.isEmpty(myCarsModel.getCarVersion())) {
            tv_cartype.setText(myCarsModel.getCarVersion());
        } else {
            tv_cartype.setText("***");
        }
        tv_carnumber.setText(myCarsModel.getCarNo());
        // Prices get a unit suffix as plain text: a start price of 10 shows "10元", and a unit
        // price of 2.5 shows "2.5元/公里".
        tv_qibujia.setText(myCarsModel.getYuyStartPrice() + "元");
        tv_danjia.setText(myCarsModel.getYuyUnitPrice() + "元/公里");
        tv_car_localtion.setText(myCarsModel.getYuyLoactionKeyWords());
        tv_baoche_service_content.setText(myCarsModel.getYuyContent());
        // An empty charter price or exactly "0" means chartering isn't offered; "300" shows "支持包车
        // 300元/天".
        if (TextUtils.isEmpty(myCarsModel.getYuyCharteredCarPrice()) || myCarsModel.getYuyCharteredCarPrice().equals("0")) {
            tv_baoche_service.setText("不支持包车");
        } else {
            tv_baoche_service.setText("支持包车    " + myCarsModel.getYuyCharteredCarPrice() + "元/天");
        }

        // Each comma-separated URL becomes one row: "a.jpg,b.jpg" gives two rows, and String.split
        // drops trailing empties, so "a.jpg," gives one.
        String[] split = myCarsModel.getYuyCarImgUrl().split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            list.add(split[i]);
        }

        // A new adapter replaces the list each time car data is applied.
        YuyCarDetailImageItemAdapter yuyCarDetailImageItemAdapter = new YuyCarDetailImageItemAdapter(mActivity, list, null);
        xrc_yuycar_detail.setAdapter(yuyCarDetailImageItemAdapter);
    }

    /**
     * 获取司机电话
     */
    private void getDriverPhone(String driverId) {
        mActivity.showLoadingProgressDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "InlineGoodsGetDriversPhone");// 获取司机电话
        // The request is made as the cached user; driverId names whose phone is wanted.
        params.put("memberId", userByCache.getId());
        params.put("token", userByCache.getToken());
        params.put("driverId", driverId);

        okHttpUtil.GetPagingData("https://www.app-server.example/tools/goodsinfo.ashx", params, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + result.toString());
                Type superModel = new TypeToken<SuperModel>() {
                }.getType();
                Gson goLo = new Gson();
                // The raw SuperModel type is used, and the result is read as a String, so the
                // server is expected to return the number as a JSON string.
                SuperModel<String> phone = goLo.fromJson(result.toString(), superModel);

                String driverPhone = phone.getResult();
                // An empty number means the feature isn't open for this user, so the unlock dialog
                // is shown instead of dialing.
                if (driverPhone.equals("")) {
                    openNegotiateDialog();
                } else {
                    // ACTION_DIAL only pre-fills the system dialer with the number; the user still
                    // places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverPhone)));
                }
            }

            @Override
            public void onError(Object error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + error.toString());
                Type superModel = new TypeToken<SuperModel>() {
                }.getType();
                Gson goLo = new Gson();
                SuperModel superModel1 = goLo.fromJson(error.toString(), superModel);
                MyToast.showToast(mActivity, superModel1.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * 会员未开通获取司机电话 - 弹出开通对话框
     */
    private void openNegotiateDialog() {
        // Inflated with no parent, since the Dialog gets it through setContentView.
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_open_negotiate, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(dialogView);
        dialog.show();

        WindowManager.LayoutParams win = dialog.getWindow().getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // The dialog is sized to 600/750 of screen width and 550/1100 of height (80% and 50%); a
        // 1080x2340 screen gives 864x1170.
        int w = (int) ((float) 600 * m.getDefaultDisplay().getWidth() / 750);
        int h = (int) ((float) 550 * m.getDefaultDisplay().getHeight() / 1100);
        win.gravity = Gravity.CENTER;
        win.width = w;
        win.height = h;
        // The attributes are set after show() and apply to the window already on screen.
        dialog.getWindow().setAttributes(win);
        // Outside taps don't close it; the close icon, the back key or a created pay order do.
        dialog.setCanceledOnTouchOutside(false);

        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_need_price = dialogView.findViewById(R.id.tv_need_price);
        // The price and the hours come from the cached system config and are read each time the
        // dialog opens.
        tv_need_price.setText("本次服务需预支付费用:" + AccountUtils.getSystemConfigInfo(mActivity).getOpenInlinePrice() + "元");
        TextView tv_keep_time = dialogView.findViewById(R.id.tv_keep_time);
        tv_keep_time.setText("议价有效期为 " + AccountUtils.getSystemConfigInfo(mActivity).getOpenInlineHour() + "小时");

        TextView tv_confirm_to_pay = dialogView.findViewById(R.id.tv_confirm_to_pay);
        tv_confirm_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed on so it closes only when the pay order is created; on
                // error or failure it stays open for another try.
                getPayMessage(dialog);
            }
        });
    }

    private void getPayMessage(Dialog dialog) {
        mActivity.showProgressDialog("创建支付中...");

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "MemberOpeningInlineFun");
        params.put("memberId", userByCache.getId());
        params.put("token", userByCache.getToken());
        // The request asks for payType "2", but the payType in the response decides the branch
        // below.
        params.put("payType", "2");
        okHttpUtil.GetMD5("https://www.app-server.example/tools/goodsinfo.ashx", params, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type superModel = new TypeToken<SuperModel<PayOrderModel>>() {
                }.getType();
                Gson goLo = new Gson();
                SuperModel<PayOrderModel> payOrderModelSuperModel = goLo.fromJson(response.toString(), superModel);
                // The server's message is toasted first, then the toast for the branch, if any.
                MyToast.showToast(mActivity, payOrderModelSuperModel.getMessage(), 0);

                PayOrderModel payOrderModel = payOrderModelSuperModel.getResult();
                // The dialog closes before branching, whatever payType came back; values other
                // than "5" and "2" do nothing further.
                dialog.dismiss();
                switch (payOrderModel.getPayType()) {
                    case "5":  // 余额支付成功
                        MyToast.showToast(mActivity, "余额支付成功！请再次点击可拨打电话", Toast.LENGTH_SHORT);
                        break;
                    case "2":  // 去调起微信支付
                        Intent intent3 = new Intent();
                        Bundle extras = new Bundle();
                        // The pay screen receives the order as a Serializable inside a Bundle
                        // under "my_pay_order", plus the flag 1001; request code 111 is matched in
                        // onActivityResult.
                        extras.putSerializable("pay_order", payOrderModel);
                        intent3.putExtra("my_pay_order", extras);
                        intent3.putExtra("pay_flage", 1001);
                        intent3.setClass(mActivity, WXPayEntryActivity.class);
                        startActivityForResult(intent3,111);
                        break;
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Type superModel = new TypeToken<SuperModel>() {
                }.getType();
                Gson goLo = new Gson();
                SuperModel superModel1 = goLo.fromJson(response.toString(), superModel);
                MyToast.showToast(mActivity, superModel1.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the pay screen is reported; the phone request isn't repeated, so
        // the user taps call again.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            MyToast.showToast(mActivity, "微信支付成功，请再次点击可拨打电话", Toast.LENGTH_SHORT);
        }
    }
}
