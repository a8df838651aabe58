/*
 * Shows the current user's own goods orders in a pull-to-refresh list and lets the user cancel,
 * delete, pay for, add reward to or open the details of each order. Every list load builds the
 * same GetOwnGoodsPoolList request (statuses 1,2,3,4, 50 rows per page) from the cached user's id
 * and token. getRunningData serves the initial load, pull-to-refresh, load-more, broadcasts and
 * post-action reloads with a progress dialog and error toasts, while myRefreshData repeats it
 * quietly every 10 seconds from a Timer while the fragment is visible. Both feed orderList and
 * pageIndex, which are shared between the manual and timed paths, and setAdapter pushes orderList
 * into one lazily created adapter. Row clicks arrive as string keys in mOnOrderItemClickCallBack,
 * which routes them to confirmation or input dialogs and then to the matching server action, most
 * of which end by reloading page 1.
 */
package com.valdaria.dada.driver.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.valdaria.dada.driver.activity.CustomerTodayDataActivity;
import com.valdaria.dada.driver.activity.RunningOrderDetail;
import com.valdaria.dada.driver.activity.WaitReceiptActivity;
import com.valdaria.dada.driver.adapter.FaHuoOrderListAdapter;
import com.valdaria.dada.driver.base.BaseFragment;
import com.valdaria.dada.driver.callback.OnOrderItemClickCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.PayOrderModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Acts as the list's loading listener, so XRecyclerView calls onRefresh and onLoadMore directly on
 * this fragment.
 */
public class RuningFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * Cached logged-in user whose id and token go into every request; it is reread whenever the
     * fragment becomes visible and on each timer tick.
     */
    public UserInfo userByCache;
    public OkHttpUtil okHttpUtil;
    private FaHuoOrderListAdapter orderListAdapter;
    /**
     * Page last requested from the server; 1 after any refresh, raised before each load-more and
     * lowered again when that load fails.
     */
    private int pageIndex = 1;

    /**
     * Rows currently shown; replaced by each refresh response and appended to by each load-more
     * response.
     */
    List<OrderItemModel> orderList;
    View view;
    /**
     * Exists only while the fragment is visible; it is created on becoming visible and cancelled
     * and cleared when hidden or destroyed.
     */
    Timer mTimer;

    @BindView(R.id.xrc_running)
    XRecyclerView xrc_running;
    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;
    @BindView(R.id.icon_return)
    ImageView icon_return;
    @BindView(R.id.btn_dd_yqd)
    TextView btn_dd_yqd;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_running, null);
        // Binding has to come before initMyView, because that method wires listeners onto the
        // bound views.
        ButterKnife.bind(this, view);
        initMyView();
        // initMyView has already filled userByCache by this point, and the request reads its id
        // and token, so the two calls must stay in this order.
        if(AccountUtils.isLogined(mActivity)) getRunningData(1,true);

        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility hints toggle the auto-refresh; the list is not reloaded here directly, only
        // through the scheduled task.
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("jhl", "runingFragment :" + isVisibleToUser);
        if (isVisibleToUser) {
            if (mTimer == null) {
                mTimer = new Timer();
            }

            // Reread the user on each show so requests pick up a login or token change made while
            // the fragment was hidden.
            userByCache = AccountUtils.getUserByCache(mActivity);
            //可见时每10秒刷新一次列表
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks while logged out do nothing, so the timer can keep running without
                    // sending requests that have no user.
                    if (AccountUtils.isLogined(mActivity)){
                        userByCache = AccountUtils.getUserByCache(mActivity);
                        // A timed refresh always goes back to page 1, so any load-more paging
                        // position is dropped.
                        pageIndex = 1;
                        myRefreshData(1, true);
                    }

                }
            }, 0, 10000);
        } else {
            if (mTimer != null) {
                // A cancelled Timer cannot take new tasks, so the field is cleared and the next
                // visible hint builds a fresh one.
                mTimer.cancel();
                mTimer = null;
            }

        }


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initMyView; the timer is stopped as well so no tick
        // fires after the fragment is gone.
        mActivity.unregisterReceiver(mBroadcastReceiver);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void initMyView() {
        // Creates the HTTP helper shared by all requests in this fragment; the request methods
        // assume it is set.
        okHttpUtil = new OkHttpUtil();

        userByCache = AccountUtils.getUserByCache(mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_running.setLayoutManager(layoutManager);
        xrc_running.setRefreshProgressStyle(22);//下拉刷新样式
        xrc_running.setLoadingMoreProgressStyle(25);//加载更多样式
        xrc_running.setLoadingListener(this);
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action reloads page 1 through mBroadcastReceiver.
        filter.addAction("changeToYJDOrderList");
        mActivity.registerReceiver(mBroadcastReceiver, filter);



        icon_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // This fragment only sends the action; whatever listens for it decides what
                // happens next.
                intent.setAction("getto_home");
                mActivity.sendBroadcast(intent);
            }
        });
        btn_dd_yqd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button does nothing while logged out.
                if(AccountUtils.isLogined(mActivity)){
                    startActivity(new Intent(mActivity, CustomerTodayDataActivity.class));
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        // Resetting pageIndex keeps the next onLoadMore asking for page 2.
        pageIndex = 1;
        getRunningData(1, true);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment means the request uses the new page; for example, after page 1 this asks
        // for page 2, and a failure sets pageIndex back to 1 so the next attempt asks for page 2
        // again.
        getRunningData(++pageIndex, false);
    }

    //日志用的参数，不含token
    private String paramsForLog(HashMap<String, String> parameterMap) {
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        return logMap.toString();
    }

    /**
     * Loads page index of the list with a progress dialog; isRefresh decides whether the result
     * replaces orderList or is appended to it.
     */
    private void getRunningData(int index, boolean isRefresh) {
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();

        parameterMap.put("action", "GetOwnGoodsPoolList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsStatus", "1,2,3,4");
        parameterMap.put("pageIndex", "" + index);
        // Every page holds at most 50 rows, matching the silent refresh in myRefreshData.
        parameterMap.put("pageSize", "50");

        Log.e("jhl", "parameterMap :" + paramsForLog(parameterMap));
        okHttpUtil.GetPagingData("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<OrderItemModel>>() {
                }.getType();
                // A successful response is read as a paging wrapper whose data rows are
                // OrderItemModel entries.
                SuperPagingListModel<OrderItemModel> superModel = new Gson().fromJson(response.toString(), type);
                if (isRefresh) {
                    // A refresh replaces orderList with the new page even when that page is empty.
                    orderList = superModel.getDataRows();

                    xrc_running.refreshComplete();
                    // With no rows the empty-state layout replaces the list, and the method
                    // returns before setAdapter, so the adapter keeps whatever rows it had last.
                    if (orderList == null || orderList.size() == 0) {
                        //没数据
                        layout_nodata.setVisibility(View.VISIBLE);
                        xrc_running.setVisibility(View.GONE);
                        return;
                    }

                    layout_nodata.setVisibility(View.GONE);
                    xrc_running.setVisibility(View.VISIBLE);
                    xrc_running.refreshComplete();
                    // Load-more is enabled again on every non-empty refresh, because an earlier
                    // empty page may have turned it off.
                    xrc_running.setIsnomore(false);
                    xrc_running.setLoadingMoreEnabled(true);
                    setAdapter();
                } else {
                    //加载更多
                    xrc_running.loadMoreComplete();
                    // A non-empty page is appended to the rows from the earlier refresh; an empty
                    // page means the end of the list, so load-more is switched off and the no-more
                    // footer shown.
                    if (!ListUtils.isEmpty(superModel.getDataRows())) {

                        orderList.addAll(superModel.getDataRows());
                        setAdapter();

                    } else {

                        xrc_running.setLoadingMoreEnabled(false);
                        xrc_running.setIsnomore(true);

                    }
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                // Only the gesture that started the request is stopped, and only a failed
                // load-more gives back its page number.
                if (isRefresh) {
                    xrc_running.refreshComplete();
                } else {
                    xrc_running.loadMoreComplete();
                    pageIndex--;
                }
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // The server's error body is read as a plain SuperModel so its message can be
                // shown to the user.
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                if (isRefresh) {
                    xrc_running.refreshComplete();
                } else {
                    xrc_running.loadMoreComplete();
                    pageIndex--;
                }
                // A transport failure has no server message, so a fixed "server error, try again
                // later" toast is shown.
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }


    /**
     * Routes each row action from the adapter by its string key; a key that matches no case is
     * ignored.
     */
    private OnOrderItemClickCallBack mOnOrderItemClickCallBack = new OnOrderItemClickCallBack() {
        @Override
        public void onItemClick(OrderItemModel orderItem, String whichViewClick) {
            switch (whichViewClick) {
                case "quxiaoOrder": {
                    // Asks for confirmation, then sends CancelTheOrder keyed by the order's
                    // quickId.
                    showBeSureDialog2(orderItem);
                    break;
                }
                case "cancelOrder": {
                    // Asks for confirmation, then sends DeleteGoodsPool keyed by the order's id.
                    showBeSureDialog(orderItem);
                    break;
                }
                case "goToPay": {
                    // Requests a payment order for this goods entry; what follows depends on the
                    // pay type the server returns.
                    createOrder(orderItem);
                    break;
                }
                case "changeOrder": {//修改订单
                    MyToast.showToast(mActivity, "修改订单", Toast.LENGTH_SHORT);
                    Intent intent1 = new Intent();
                    intent1.putExtra("comeForme", "changeOrder");
                    Bundle bundle1 = new Bundle();
                    // The whole order is passed as a Serializable inside a bundle under
                    // "orderMessageBundle", together with a "comeForme" marker.
                    bundle1.putSerializable("orderMessage", orderItem);
                    intent1.putExtra("orderMessageBundle", bundle1);
                    startActivity(intent1);
                    break;
                }
                case "getDetail": {//订单详情
                    String orderId = orderItem.getId();
                    Intent intent = new Intent();
                    intent.putExtra("orderId", orderId);
                    // Both the order id and its quickId are passed so the detail screen receives
                    // both keys.
                    intent.putExtra("quickId", orderItem.getQuickId());
                    intent.setClass(mActivity, RunningOrderDetail.class);
                    startActivity(intent);
                    break;

                }
                case "addYongJin": {//点击补佣金
                    // The order's isPayByDelivery flag is forwarded so the dialog can choose
                    // between the unpaid and the paid reward request.
                    showInputYJDialog(orderItem, orderItem.isPayByDelivery());
                    break;

                }
                case "Click_Get_Nearly_Driver": {
                    String orderId = orderItem.getId();
                    Intent intent = new Intent();
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("quickId", orderItem.getQuickId());
                    // Opens the waiting screen with the same two keys as the detail case.
                    intent.setClass(mActivity, WaitReceiptActivity.class);
                    startActivity(intent);
                    break;
                }
            }
        }
    };

    /**
     * Builds the adapter on the first call and attaches it to the list; each later call hands the
     * current orderList to the existing adapter.
     */
    private void setAdapter() {
        if (orderListAdapter == null) {
            orderListAdapter = new FaHuoOrderListAdapter(mActivity, orderList, mOnOrderItemClickCallBack);
            xrc_running.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(orderList);
        }


    }

    /**
     * Confirmation for the "quxiaoOrder" action; the order is only sent to requestCancelOrder when
     * the user presses confirm.
     */
    private void showBeSureDialog2(OrderItemModel orderItem) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE); //获取dialog窗口容器实例
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // A touch outside does not close the dialog, so it only closes through one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("确认取消此订单？");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request starts first and the dialog is closed straight away; the request's
                // own progress dialog then takes over.
                requestCancelOrder(orderItem);
                dialog.dismiss();
            }
        });
    }
    /**
     * Same dialog layout and text as showBeSureDialog2, but confirming calls cancelMyOrder, which
     * deletes by goods id.
     */
    private void showBeSureDialog(OrderItemModel orderItem) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE); //获取dialog窗口容器实例
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("确认取消此订单？");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelMyOrder(orderItem);
                dialog.dismiss();
            }
        });
    }
    /**
     * Deletes the order on the server and reloads page 1 on success so the removed row disappears.
     */
    private void cancelMyOrder(OrderItemModel orderItem) {
        mActivity.showProgressDialog("取消中...");
        HashMap<String, String> parameterMap = new HashMap<>();

        // The order is identified by its id here, not by quickId as in requestCancelOrder.
        parameterMap.put("action", "DeleteGoodsPool");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderItem.getId());

        Log.e("jhl", "parameterMap :" + paramsForLog(parameterMap));
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = gson.fromJson(response.toString(), type);

                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);

                // The server message is shown first, then the list reloads, which brings up its
                // own progress dialog.
                getRunningData(1, true);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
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
     * Asks for a reward amount in yuan; isPayByDelivery picks the request used once the input
     * passes checks.
     */
    private void showInputYJDialog(OrderItemModel orderItem, boolean isPayByDelivery) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_inputcode, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE); //获取dialog窗口容器实例
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_tips = view.findViewById(R.id.tv_tips);
        tv_tips.setText("请输入佣金(单位/元)");
        EditText et_shcode = view.findViewById(R.id.et_shcode);
        et_shcode.setHint("请输入金额");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputYJ = et_shcode.getText().toString().trim();
                // Empty and non-digit input each show a toast and return before dismiss, so the
                // dialog stays open for another try.
                if (TextUtils.isEmpty(inputYJ)) {
                    MyToast.showToast(mActivity, "请输入金额", Toast.LENGTH_SHORT);
                    return;
                }
                // Only the digits 0 to 9 pass, so for example "15" is accepted while "1.5" or "-3"
                // gets the "input error" toast.
                if (!isNumeric(inputYJ)) {
                    MyToast.showToast(mActivity, "输入有误", Toast.LENGTH_SHORT);
                    return;
                }
                // When the flag is true the reward is changed directly; otherwise a payment is
                // created for it first.
                if (isPayByDelivery) {
                    addYongJinNoPay(orderItem, inputYJ);
                } else {
                    addYongJin(orderItem, inputYJ);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends UpdateGoodsReward with the typed amount and no payment step, then reloads page 1 on
     * success.
     */
    private void addYongJinNoPay(OrderItemModel orderItem, String inputYJ) {
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();

        parameterMap.put("action", "UpdateGoodsReward");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderItem.getId());
        // The reward goes through as the trimmed string the user typed.
        parameterMap.put("reward", inputYJ);

        Log.e("jhl", "parameterMap :" + paramsForLog(parameterMap));
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = gson.fromJson(response.toString(), type);


                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);

                getRunningData(1, true);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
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
     * Sends MemberRewardAppPay to the member endpoint for the typed reward with pay type "2"; the
     * result's pay type decides whether a payment screen opens.
     */
    private void addYongJin(OrderItemModel orderItem, String inputYJ) {
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();

        parameterMap.put("action", "MemberRewardAppPay");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderItem.getId());
        parameterMap.put("reward", inputYJ);
        parameterMap.put("payType", "2");

        Log.e("jhl", "parameterMap :" + paramsForLog(parameterMap));
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<PayOrderModel>>() {
                }.getType();
                SuperModel<PayOrderModel> superModel = new Gson().fromJson(response.toString(), type);
                // The success body is read as a SuperModel wrapping a PayOrderModel, whose pay
                // type drives the switch below.
                PayOrderModel payOrderModel = superModel.getResult();
                Log.e("jhl", "payOrderModel.getPayType() " + payOrderModel.getPayType());
                // Pay type "5" shows the message and reloads the list; "2" opens
                // WXPayEntryActivity with the pay order; any other value does nothing more.
                switch (payOrderModel.getPayType()) {
                    case "5": {
                        MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                        getRunningData(1, true);
                        break;
                    }
                    case "2": {
                        Intent intent2 = new Intent();
                        Bundle bundle2 = new Bundle();
                        // The pay order travels as a Serializable under "pay_order" inside the
                        // bundle extra "my_pay_order"; the two keys must match what the payment
                        // screen reads.
                        bundle2.putSerializable("pay_order", payOrderModel);
                        intent2.putExtra("my_pay_order", bundle2);
                        intent2.setClass(mActivity, WXPayEntryActivity.class);
                        startActivity(intent2);
                        break;
                    }
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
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
     * Matches only when the whole string is made of digits; because the pattern uses *, an empty
     * string also matches, which is why the dialog checks for empty input first.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * Reloads page 1 with progress and toasts whenever a "changeToYJDOrderList" broadcast arrives
     * while registered.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("jhl", "RuningFragment update");
            // A full refresh also resets the paging footer, although pageIndex itself is left as
            // it was.
            getRunningData(1, true);
        }
    };


    /**
     * Silent twin of getRunningData for the timer: the same request and the same list handling,
     * but no progress dialog and no toasts.
     */
    public void myRefreshData(int index, boolean isRefresh) {
        HashMap<String, String> parameterMap = new HashMap<>();

        parameterMap.put("action", "GetOwnGoodsPoolList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsStatus", "1,2,3,4");
        parameterMap.put("pageIndex", "" + index);
        parameterMap.put("pageSize", "50");

        Log.e("jhl", "parameterMap :" + paramsForLog(parameterMap));
        okHttpUtil.GetPagingData("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<OrderItemModel>>() {
                }.getType();
                SuperPagingListModel<OrderItemModel> superModel = new Gson().fromJson(response.toString(), type);
                if (isRefresh) {
                    // Replaces the rows with whatever page 1 holds now, so any pages added by
                    // load-more are dropped on every tick.
                    orderList = superModel.getDataRows();

                    xrc_running.refreshComplete();
                    if (orderList == null || orderList.size() == 0) {
                        //没数据
                        layout_nodata.setVisibility(View.VISIBLE);
                        xrc_running.setVisibility(View.GONE);
                        return;
                    }

                    layout_nodata.setVisibility(View.GONE);
                    xrc_running.setVisibility(View.VISIBLE);
                    xrc_running.refreshComplete();
                    xrc_running.setIsnomore(false);
                    xrc_running.setLoadingMoreEnabled(true);
                    setAdapter();
                } else {
                    //加载更多
                    xrc_running.loadMoreComplete();
                    if (!ListUtils.isEmpty(superModel.getDataRows())) {

                        // This branch only runs when isRefresh is false; the timer always passes
                        // true.
                        orderList.addAll(superModel.getDataRows());
                        setAdapter();

                    } else {

                        xrc_running.setLoadingMoreEnabled(false);
                        xrc_running.setIsnomore(true);

                    }
                }
            }

            @Override
            public void onError(Object response) {
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // The error body is parsed but nothing is shown, so a failed tick leaves the list
                // as it was.
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
            }

            @Override
            public void onFailure(ANError error) {
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Requests a payment order for an unpaid goods entry with pay type "2" and handles the
     * returned pay type the same way as addYongJin.
     */
    private void createOrder(OrderItemModel orderItem) {
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        // The goods id alone names what is being paid for; unlike the reward request, no amount is
        // sent.
        parameterMap.put("action", "MemberCreateGoodsAppPay");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("payType", "2");
        parameterMap.put("goodsId", orderItem.getId());

        okHttpUtil.GetMD5("https://www.courier-app.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<PayOrderModel>>() {
                }.getType();
                SuperModel<PayOrderModel> model = new Gson().fromJson(response.toString(), type);
                PayOrderModel payOrderModel = model.getResult();
                Log.e("jhl", "payOrderModel.getPayType() " + payOrderModel.getPayType());
                // Same branching as addYongJin: "5" shows the message and refreshes, "2" opens the
                // payment screen, and anything else is ignored.
                switch (payOrderModel.getPayType()) {
                    case "5": {
                        MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
                        getRunningData(1, true);
                        break;
                    }
                    case "2": {
                        Intent intent2 = new Intent();
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("pay_order", payOrderModel);
                        intent2.putExtra("my_pay_order", bundle2);
                        intent2.setClass(mActivity, WXPayEntryActivity.class);
                        startActivity(intent2);
                        break;
                    }
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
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
     * Sends CancelTheOrder keyed by the order's quickId; success or a server error both show the
     * server's message, and only success reloads the list.
     */
    private void requestCancelOrder(OrderItemModel orderItem) {
        mActivity.showProgressDialog("取消中...");

        HashMap<String, String> parameterMap = new HashMap<>();

        parameterMap.put("action", "CancelTheOrder");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        // quickId rather than the goods id identifies the order for this action.
        parameterMap.put("quickId", orderItem.getQuickId());


        okHttpUtil.GetMD5("https://www.courier-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "requestOrderStatus response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel1 = new Gson().fromJson(response.toString(), type);


                MyToast.showToast(mActivity, superModel1.getMessage(), Toast.LENGTH_SHORT);
                // Reloads page 1 after a successful cancel so the row's new state is shown.
                getRunningData(1, true);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "requestOrderStatus response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel1 = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel1.getMessage(), Toast.LENGTH_SHORT);

            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                // A transport failure shows the fixed retry message and leaves the list unchanged.
                MyToast.showToast(mActivity, "服务器异常，请稍后重试" , Toast.LENGTH_SHORT);
                Log.e("jhl", "requestOrderStatus error :" + error.toString());
            }
        });
    }
}
