/*
 * Shows one waiting order, lists the drivers offered for it, and lets the user raise the
 * commission or invite a driver. The order id arrives as an intent extra. onResume loads the order
 * detail; its success fills the header, stores the goods id, and only then requests page 1 of the
 * driver list. Pull-to-refresh and load-more page through that list fifty rows at a time.
 * Commission and invite requests reload the detail or the list when the server answers, and
 * EventBus messages can close the screen or move on to the success screen.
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
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.valdaria.dada.driver.activity.newversion.OrderSuccessActivity;
import com.valdaria.dada.driver.activity.newversion.WaitOrderActivity;
import com.valdaria.dada.driver.adapter.NearWaitDriverListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.OnLineDriverClickCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.CreateOrderModel;
import com.valdaria.dada.driver.model.MessageEventBus;
import com.valdaria.dada.driver.model.NearDriverModel;
import com.valdaria.dada.driver.model.PayOrderModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitReceiptActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.layout_waitreceipt_top)
    LinearLayout layout_waitreceipt_top;
    @BindView(R.id.item_qidian)
    TextView item_qidian;
    @BindView(R.id.item_zhongdian)
    TextView item_zhongdian;
    @BindView(R.id.item_price)
    TextView item_price;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.btn_add_yj)
    TextView btn_add_yj;
    @BindView(R.id.xrc_wait_driver)
    XRecyclerView xrc_wait_driver;
    @BindView(R.id.tv_item_qidian_info)
    TextView tv_item_qidian_info;
    @BindView(R.id.tv_item_zhongdian_info)
    TextView tv_item_zhongdian_info;
    @BindView(R.id.tv_pcount)
    TextView tv_pcount;

    /**
     * Read from the "orderId" intent extra and sent as goodsId when loading the detail and when
     * adding commission.
     */
    private String orderId;
    /**
     * Current page of the driver list: onRefresh sets it back to 1 and onLoadMore increments it
     * before each request.
     */
    private int pageIndex;
    /**
     * Rows given to the adapter. A refresh replaces this reference with the server's rows, while
     * load-more appends to it.
     */
    private List<NearDriverModel> orderList = new ArrayList<>();
    private NearWaitDriverListAdapter orderListAdapter;
    private OkHttpUtil okHttpUtil;
    /**
     * Last order detail from the server. It stays null until the first detail request succeeds,
     * which is why the click handlers in initMyView check it first.
     */
    private CreateOrderModel orderItem;
    private UserInfo userByCache;
    /**
     * Goods id sent with the driver list request, filled as a string from the detail's id each
     * time the detail loads.
     */
    private String goodsId = "";

    /**
     * ThreadMode.MAIN delivers on the main thread, so this handler can start activities and finish
     * directly. It only receives events after the register call at the end of initMyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusListen(MessageEventBus obj) {
        String messageType = obj.getMessageType();
        switch (messageType) {
            // The success screen opens only when the account is logged in; otherwise the event is
            // ignored and this screen stays open.
            case "alreadyReceipt":
                if (AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, OrderSuccessActivity.class));
                    finish();
                }
                break;
            case "closeLookFroDriver":
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_receipt_order);
        // Binding must run before initMyView, because initMyView uses the bound views straight
        // away.
        ButterKnife.bind(this);
        initMyView();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initMyView, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Because this runs on every resume, the first load happens here rather than in onCreate.
        // Returning from the pay, detail or status screens started below reloads both the header
        // and the driver list.
        super.onResume();
        //页面重新显示,更新订单状态
        getOrderDetail();
    }

    /**
     * XRecyclerView calls this on pull-down. It restarts paging from page 1 and replaces the list
     * instead of appending.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        getNearDriverList(pageIndex, true);
    }

    /**
     * XRecyclerView calls this when the list is scrolled to the end. It requests the next page,
     * whose rows are appended.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        getNearDriverList(pageIndex, false);
    }

    private void initMyView() {
        actionBarRoot.setTitle("等待接单");

        // getStringExtra returns null when the extra is absent.
        orderId = getIntent().getStringExtra("orderId");
        Log.e("lzj", "orderId :" + orderId);

        // The cached user is read once, and every request below takes memberId and token from it.
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();

        pageIndex = 1;

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_wait_driver.setLayoutManager(layoutManager);
        xrc_wait_driver.setRefreshProgressStyle(22);
        xrc_wait_driver.setLoadingMoreProgressStyle(25);
        // Registers this activity as the listener that receives onRefresh and onLoadMore.
        xrc_wait_driver.setLoadingListener(this);

        // Tapping the header picks a screen by order status: status 7 or 3 opens
        // OrderSuccessActivity, and any other status opens WaitOrderActivity. Before the detail
        // has loaded the tap does nothing.
        layout_waitreceipt_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderItem != null) {

                    if (orderItem.getGoodsStatus() != 7 && orderItem.getGoodsStatus() != 3) {
                        startActivity(new Intent(mActivity, WaitOrderActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, OrderSuccessActivity.class));
                    }
                }
            }
        });

        // The dialog needs the payment mode from the loaded order, so it is not shown until
        // orderItem exists.
        btn_add_yj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderItem == null) {
                    return;
                }
                showInputYJDialog(orderId, orderItem.getIsPayByDelivery() ? true : false);
            }
        });

        EventBus.getDefault().register(this);
    }

    // 日志中隐去token
    private static String maskToken(Map<String, String> parameterMap) {
        // Masking is done on a copy, so the caller's map still sends the real token with the
        // request. For example, {token=abc, goodsId=9} is logged with token=*** and keys in
        // HashMap order.
        Map<String, String> logMap = new HashMap<String, String>(parameterMap);
        if (logMap.containsKey("token")) {
            logMap.put("token", "***");
        }
        return logMap.toString();
    }

    //获取订单详情
    private void getOrderDetail() {
        // The success callback does not dismiss this loading dialog. The chained getNearDriverList
        // shows the dialog again and dismisses it in each of its callbacks.
        showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("action", "GetGoodsPoolModel");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderId);
        Log.e("jhl", "parameterMap :" + maskToken(parameterMap));

        okHttpUtil.GetPagingData("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                Log.e("jhl", "response :" + object.toString());
                Type type = new TypeToken<SuperModel<CreateOrderModel>>() {
                }.getType();
                // The TypeToken keeps SuperModel's generic argument, so Gson builds a
                // CreateOrderModel result rather than a generic map.
                SuperModel<CreateOrderModel> superModel = new Gson().fromJson(object.toString(), type);

                // The order of steps matters here: goodsId must be set before getNearDriverList
                // runs, because that method reads the field.
                orderItem = superModel.getResult();
                setData(orderItem);
                goodsId = orderItem.getId() + "";
                getNearDriverList(1, true);
            }

            @Override
            public void onError(Object object) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + object.toString());
                // The error body is read only for its message, so the raw SuperModel type is
                // enough.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    //获取订单详情，  循环
    private void getOrderDetailLoop() {
        // Sends the same request as getOrderDetail but shows no progress dialog and does not
        // update the header. It only checks the status.
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("action", "GetGoodsPoolModel");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderId);
        Log.e("jhl", "parameterMap :" + maskToken(parameterMap));

        okHttpUtil.GetPagingData("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                Log.e("jhl", "response :" + object.toString());
                Type type = new TypeToken<SuperModel<CreateOrderModel>>() {
                }.getType();
                SuperModel<CreateOrderModel> superModel = new Gson().fromJson(object.toString(), type);

                CreateOrderModel orderItem0 = superModel.getResult();
                // Any status other than 1 shows a toast and closes this screen. Status 1 leaves
                // everything as it is.
                if (orderItem0.getGoodsStatus() != 1) {
                    MyToast.showToast(mActivity, "已被成功接单", Toast.LENGTH_SHORT);
                    finish();
                }
            }

            @Override
            public void onError(Object object) {
                Log.e("jhl", "onError response :" + object.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * Fills the header from a detail response. It runs on every successful detail load, so each
     * call overwrites the previous values.
     */
    private void setData(CreateOrderModel item) {
        layout_waitreceipt_top.setVisibility(View.VISIBLE);

        // TextUtils.isEmpty treats null and empty alike, so a missing address hides its row
        // instead of leaving a blank line.
        if (!TextUtils.isEmpty(item.getConsignorAddress())) {
            tv_item_qidian_info.setVisibility(View.VISIBLE);
            tv_item_qidian_info.setText(item.getConsignorAddress());
        } else {
            tv_item_qidian_info.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getCollectAddress())) {
            tv_item_zhongdian_info.setVisibility(View.VISIBLE);
            tv_item_zhongdian_info.setText(item.getCollectAddress());
        } else {
            tv_item_zhongdian_info.setVisibility(View.GONE);
        }

        tv_pcount.setText(item.getNumber() + "人");
        item_qidian.setText("起点：" + item.getConsignorKeyWords());
        item_zhongdian.setText("终点：" + item.getCollectKeyWords());

        // BigDecimal adds the reward to the amount without binary drift: 0.1 plus 0.2 gives 0.3
        // here, while plain double addition gives 0.30000000000000004. With amount 20.0 and reward
        // 5.0 the price reads 25.0 plus the currency suffix. A reward of zero or less shows the
        // amount alone.
        if (item.getReward() > 0) {
            item_price.setText(BigDecimal.valueOf(item.getAmount()).add(BigDecimal.valueOf(item.getReward())).doubleValue() + "元");
        } else {
            item_price.setText(item.getAmount() + "元");
        }

        // Each branch drops the last three characters of its time string, so for example 12:30:45
        // becomes 12:30. Type 2 shows the appointment time with its prefix, type 3 shows the
        // creation time with its own prefix, and type 1 or any other type shows the bare creation
        // time.
        if (item.getGoodsType() == 1) {
            tv_create_time.setText(item.getCreateTime().substring(0, item.getCreateTime().length() - 3));
        } else if(item.getGoodsType() == 2){
            tv_create_time.setText("预约:"+item.getGoodsAppiontTime().substring(0, item.getGoodsAppiontTime().length() - 3));
        }else if(item.getGoodsType() == 3){
            tv_create_time.setText("在线订单:"+item.getCreateTime().substring(0, item.getCreateTime().length() - 3));
        }else{
            tv_create_time.setText(item.getCreateTime().substring(0, item.getCreateTime().length() - 3));
        }
    }

    //输入佣金的dialog
    private void showInputYJDialog(String orderId, boolean isPayByDelivery) {
        // Reuses a code-input layout; the tips text and hint are replaced below so it asks for a
        // commission amount.
        View sceneView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_inputcode, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(sceneView);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowManager = window.getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Centres the dialog. Taps outside do not close it, so only cancel or a valid confirm
        // dismisses it.
        windowManager.gravity = Gravity.CENTER;
        window.setAttributes(windowManager);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_tips = sceneView.findViewById(R.id.tv_tips);
        tv_tips.setText("请输入佣金(单位/元)");

        final EditText et_shcode = sceneView.findViewById(R.id.et_shcode);
        et_shcode.setHint("请输入金额");

        TextView tv_cancel = sceneView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_sure = sceneView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_shcode.getText().toString().trim();
                // Empty input and non-digit input each show a toast and return early, so the
                // dialog stays open for correction.
                if (TextUtils.isEmpty(content)) {
                    MyToast.showToast(mActivity, "请输入金额", Toast.LENGTH_SHORT);
                    return;
                }
                if (!isNumeric(content)) {
                    MyToast.showToast(mActivity, "输入有误", Toast.LENGTH_SHORT);
                    return;
                }

                // The payment mode captured when the dialog opened picks the request: true calls
                // addYongJinNoPay, false calls addYongJin.
                if (isPayByDelivery) {
                    addYongJinNoPay(orderId, content);
                } else {
                    addYongJin(orderId, content);
                }

                // The dialog closes as soon as the request is sent, before any response arrives.
                // The request shows its own progress dialog.
                dialog.dismiss();
            }
        });
    }

    /**
     * matches() needs the whole string to be digits: "15" passes, while "15.5", "-3" and "1,5"
     * fail, so only whole amounts are accepted. The pattern also matches an empty string, which
     * the caller rejects before calling this.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    //货到付款，增加佣金
    private void addYongJinNoPay(String goodsId, String reward) {
        mActivity.showLoadingProgressDialog();

        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("action", "UpdateGoodsReward");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", goodsId);
        parameterMap.put("reward", reward);
        Log.e("jhl", "parameterMap :" + maskToken(parameterMap));

        // On success the server message is shown and the detail is reloaded, so the header price
        // includes the new reward.
        okHttpUtil.GetMD5("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + object.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);

                getOrderDetail();
            }

            @Override
            public void onError(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + object.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    //非货到付款，增加佣金
    private void addYongJin(String goodsId, String reward) {
        mActivity.showLoadingProgressDialog();

        Map<String, String> parameterMap = new HashMap<String, String>();
        // Sends payType "2". The response carries its own payType, which decides the next step
        // below.
        parameterMap.put("action", "MemberRewardAppPay");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", goodsId);
        parameterMap.put("reward", reward);
        parameterMap.put("payType", "2");
        Log.e("jhl", "parameterMap :" + maskToken(parameterMap));

        okHttpUtil.GetMD5("https://www.delivery-service.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + object.toString());
                Type type = new TypeToken<SuperModel<PayOrderModel>>() {
                }.getType();
                // The variable is a raw SuperModel, so the result needs the cast below. The
                // TypeToken still makes Gson build a PayOrderModel.
                SuperModel superModel = new Gson().fromJson(object.toString(), type);

                PayOrderModel payOrderModel = (PayOrderModel) superModel.getResult();
                Log.e("jhl", "payOrderModel.getPayType() " + payOrderModel.getPayType());
                // A returned "2" opens WXPayEntryActivity with the PayOrderModel in a Bundle under
                // "pay_order", stored as the "my_pay_order" extra. A returned "5" shows the
                // message and reloads the detail. Any other value does nothing beyond the dialog
                // dismissed above.
                switch (payOrderModel.getPayType()) {
                    case "2"://微信支付
                        Intent intentPay = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pay_order", payOrderModel);
                        intentPay.putExtra("my_pay_order", bundle);
                        intentPay.setClass(mActivity, WXPayEntryActivity.class);
                        startActivity(intentPay);
                        break;
                    case "5":
                        MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);

                        getOrderDetail();
                        break;
                }
            }

            @Override
            public void onError(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + object.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    //获取附近的司机
    private void getNearDriverList(int pageIndex, boolean isRefresh) {
        // The pageIndex parameter shadows the field, so each caller chooses the page it asks for.
        showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("action", "GetCanGoodsDriverTripList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        // Holds whatever the last detail response stored in the goodsId field.
        parameterMap.put("goodsId", goodsId);//订单id
        parameterMap.put("pageIndex", "" + pageIndex);
        // Fixed page size of 50 rows per request.
        parameterMap.put("pageSize", "50");
        Log.e("jhl", "parameterMap :" + maskToken(parameterMap));

        okHttpUtil.GetMD5("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();

                Log.e("jhl", "getNearDriverList response :" + object.toString());
                Type type = new TypeToken<SuperPagingListModel<NearDriverModel>>() {
                }.getType();
                SuperPagingListModel<NearDriverModel> suModel = new Gson().fromJson(object.toString(), type);

                if (isRefresh) {
                    // The server rows replace the list reference. A null or empty first page hides
                    // the list and returns before the adapter is touched, so the adapter keeps its
                    // earlier rows while hidden.
                    orderList = suModel.getDataRows();

                    xrc_wait_driver.refreshComplete();
                    if (orderList == null || orderList.size() == 0) {
                        xrc_wait_driver.setVisibility(View.GONE);
                        return;
                    }
                    xrc_wait_driver.setVisibility(View.VISIBLE);
                    xrc_wait_driver.refreshComplete();
                    // Clearing no-more and enabling load-more lets paging resume after an earlier
                    // empty page had turned it off.
                    xrc_wait_driver.setIsnomore(false);
                    xrc_wait_driver.setLoadingMoreEnabled(true);

                    setAdapter();
                } else {
                    // A non-empty page is appended and pushed to the adapter. An empty page turns
                    // load-more off and marks the end until the next refresh turns it back on. For
                    // example, 120 rows arrive as 50, 50 and 20, and the empty page 4 ends paging.
                    xrc_wait_driver.loadMoreComplete();
                    if (!ListUtils.isEmpty(suModel.getDataRows())) {
                        orderList.addAll(suModel.getDataRows());
                        setAdapter();
                    } else {
                        xrc_wait_driver.setLoadingMoreEnabled(false);
                        xrc_wait_driver.setIsnomore(true);
                    }
                }
            }

            @Override
            public void onError(Object object) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + object.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * The adapter is created and attached once. Later calls pass it the current list through
     * notifityListData, which matters after a refresh has replaced the list reference.
     */
    private void setAdapter() {
        if (orderListAdapter == null) {
            orderListAdapter = new NearWaitDriverListAdapter(mActivity, orderList, mOnLineDriverClickCallBack);
            xrc_wait_driver.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(orderList);
        }
    }

    /**
     * Adapter rows report clicks with a tag. "inviteDriver" sends an invitation. "getDetail" opens
     * DriverTripDetailActivity with the driver model in a Bundle under "driver_trip_model", stored
     * as the "driver_trip_bundle" extra, and the order id as "intent_goodsId". Any other tag is
     * ignored.
     */
    private OnLineDriverClickCallBack mOnLineDriverClickCallBack = new OnLineDriverClickCallBack() {
        @Override
        public void onItemClick(NearDriverModel item, String clickTag) {
            switch (clickTag) {
                case "inviteDriver":
                    yaoQingJieDan(item);
                    break;
                case "getDetail":
                    Intent intentNext = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("driver_trip_model", item);
                    intentNext.putExtra("driver_trip_bundle", bundle);
                    intentNext.putExtra("intent_goodsId", orderItem.getId() + "");
                    intentNext.setClass(mActivity, DriverTripDetailActivity.class);
                    startActivity(intentNext);
                    break;
            }
        }
    };

    //邀请接单
    private void yaoQingJieDan(NearDriverModel item) {
        // goodsId comes from the loaded orderItem and tripId from the clicked driver row, so this
        // depends on the detail having loaded.
        showProgressDialog("邀请中...");

        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("action", "MemberInviteReceipt");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderItem.getId() + "");
        parameterMap.put("tripId", item.getId());
        Log.e("jhl", "parameterMap :" + maskToken(parameterMap));

        okHttpUtil.GetMD5("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                mActivity.dismissProgressDialog();

                Log.e("jhl", "yaoQingJieDan response :" + object.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);

                // After the server accepts the invitation, page 1 is fetched again and replaces
                // the list, so the rows reflect the invitation.
                getNearDriverList(1, true);
            }

            @Override
            public void onError(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + object.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }
}
