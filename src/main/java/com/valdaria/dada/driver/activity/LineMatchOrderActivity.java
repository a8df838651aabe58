/*
 * Shows the goods orders that match one driver trip passed in through the launching intent, and
 * lets the driver open an order's details or take it. The trip header is filled from the intent,
 * then getMatchOrder asks for pages of 50 rows. A refresh replaces the list and a load-more
 * appends to it, while the shared pageIndex field tracks the last page asked for. Each page with
 * rows goes through setAdapter, which builds the adapter once and afterwards hands it the same
 * list. Taking an order needs a confirmation dialog; createOrder then sends the request and, on
 * success, starts SongHuoListActivity and closes this screen.
 */
package com.valdaria.dada.driver.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.LineMatchOrderListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.OnOrderItemClickCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.GetOrderSuccessModel;
import com.valdaria.dada.driver.model.MyLineModel;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 行程匹配订单
 */
public class LineMatchOrderActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    /**
     * ButterKnife fills these view fields inside onCreate, so they are null until ButterKnife.bind
     * has run.
     */
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_qidian)
    TextView tv_qidian;
    @BindView(R.id.tv_zhogndain)
    TextView tv_zhogndain;
    @BindView(R.id.xrc_line_match_order)
    XRecyclerView xrc_line_match_order;
    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;

    /**
     * Created the first time a page with rows arrives, then reused for every later page.
     */
    private LineMatchOrderListAdapter orderListAdapter;

    private OkHttpUtil okHttpUtil;
    /**
     * Read once in initView; its id and token go into every request, so getMatchOrder and
     * createOrder need it to be non-null.
     */
    private UserInfo userByCache;
    /**
     * Last page asked for: onRefresh resets it to 1, onLoadMore raises it before its request, and
     * onMatchOrderFailed lowers it again when a load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Holds every row on screen; a refresh swaps in the server's rows and a load-more appends to
     * them.
     */
    private List<OrderItemModel> orderList;
    /**
     * Trip taken from the intent; its id keys each match request.
     */
    private MyLineModel createLineItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_match_order);
        // The order matters: the views must be bound before initView uses them, and initView must
        // create okHttpUtil and userByCache before getIntentData fires the first request.
        ButterKnife.bind(this);
        initView();
        getIntentData();
    }

    private void initView() {
        actionBarRoot.setTitle("行程匹配订单");

        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        xrc_line_match_order.setLayoutManager(linearLayoutManager);
        xrc_line_match_order.setRefreshProgressStyle(22);
        xrc_line_match_order.setLoadingMoreProgressStyle(25);
        xrc_line_match_order.setLoadingListener(this);

    }

    @SuppressLint("SetTextI18n")
    private void getIntentData() {
        // Expects a bundle extra "createLineBundle" holding a serializable "createLineItem";
        // without it getBundleExtra returns null and the next line throws.
        Bundle temp = getIntent().getBundleExtra("createLineBundle");
        createLineItem = (MyLineModel) temp.getSerializable("createLineItem");

        tv_time.setText(createLineItem.getBeginTime() + "  至  " + createLineItem.getEndTime());

        tv_zhogndain.setText(createLineItem.getCollectKeyWords());

        tv_qidian.setText(createLineItem.getConsignorKeyWords());

        // The first load runs as a refresh, so the list is replaced and the no-data view is
        // decided.
        getMatchOrder(1, true);

    }

    @Override
    public void onRefresh() {
        // Resetting the counter makes the next load-more ask for page 2.
        pageIndex = 1;
        getMatchOrder(1, true);

    }

    @Override
    public void onLoadMore() {
        // Pre-increment: after page 1 this asks for page 2, and a failed load steps the counter
        // back.
        getMatchOrder(++pageIndex, false);
    }

    /**
     * The pageIndex parameter hides the field of the same name, so this method only reads the
     * value passed in and never changes the counter.
     */
    private void getMatchOrder(int pageIndex, final boolean isRefresh) {
        mActivity.showLoadingProgressDialog();
        HashMap parameterMap = new HashMap<>();
        parameterMap.put("action", "GetCanDriverTripGoodsList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("tripId", createLineItem.getId());
        parameterMap.put("pageIndex", pageIndex + "");
        // The page size is fixed, and like every value here it is sent as a string.
        parameterMap.put("pageSize", 50 + "");

        okHttpUtil.GetPagingData("https://www.delivery.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type jsonType = new TypeToken<SuperPagingListModel<OrderItemModel>>() {
                }.getType();

                // A successful body is parsed as a paging wrapper whose data rows are
                // OrderItemModel entries.
                SuperPagingListModel<OrderItemModel> resultData = new Gson().fromJson(response.toString(), jsonType);

                if (isRefresh) {
                    orderList = resultData.getDataRows();
                    xrc_line_match_order.refreshComplete();

                    // A null or empty first page shows the no-data layout in place of the list.
                    boolean b = orderList == null || orderList.size() == 0;
                    if (b) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        xrc_line_match_order.setVisibility(View.GONE);
                    } else {
                        layout_nodata.setVisibility(View.GONE);
                        xrc_line_match_order.setVisibility(View.VISIBLE);

                        xrc_line_match_order.refreshComplete();
                        // Turns load-more back on, since an earlier empty page may have switched
                        // it off.
                        xrc_line_match_order.setIsnomore(false);
                        xrc_line_match_order.setLoadingMoreEnabled(true);
                        setAdapter();

                    }

                } else {
                    // Load-more branch: the footer indicator ends whatever the page holds.
                    xrc_line_match_order.loadMoreComplete();
                    if (!ListUtils.isEmpty(resultData.getDataRows())) {
                        // Appends to the list kept from the last refresh, so that refresh must
                        // have returned rows.
                        orderList.addAll(resultData.getDataRows());
                        setAdapter();
                    } else {
                        // An empty page means the end: load-more stays off and the no-more footer
                        // shows until a refresh turns it back on.
                        xrc_line_match_order.setLoadingMoreEnabled(false);
                        xrc_line_match_order.setIsnomore(true);
                    }

                }

            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                // List state is reset before the body is parsed, so the indicator ends even if the
                // message cannot be read.
                onMatchOrderFailed(isRefresh);

                Type jsonType = new TypeToken<SuperModel>() {
                }.getType();

                // The error body is read as a plain SuperModel only to get its message for the
                // toast.
                SuperModel resultData = new Gson().fromJson(response.toString(), jsonType);

                MyToast.showToast(mActivity, resultData.getMessage(), Toast.LENGTH_SHORT);

            }

            // A transport failure closes the progress dialog, ends the list indicator and logs.
            // The user sees no message.
            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                onMatchOrderFailed(isRefresh);

                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });

    }

    /**
     * Ends the list indicator after a failed request and steps the page counter back on load-more.
     */
    private void onMatchOrderFailed(boolean isRefresh) {
        if (isRefresh) {
            xrc_line_match_order.refreshComplete();
        } else {
            xrc_line_match_order.loadMoreComplete();
            pageIndex--;
        }
    }

    private void setAdapter() {
        // The adapter is built on first use and bound to the view; after that the same list
        // reference is pushed through notifityListData.
        if (orderListAdapter == null) {
            orderListAdapter = new LineMatchOrderListAdapter(mActivity, orderList, mOnOrderItemClickCallBack);
            xrc_line_match_order.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(orderList);
        }
    }

    private OnOrderItemClickCallBack mOnOrderItemClickCallBack = new OnOrderItemClickCallBack() {
        @Override
        public void onItemClick(OrderItemModel item, String type) {

            // Maps the action string to an index; any other string leaves -1, and the second
            // switch then does nothing.
            int i = -1;
            switch (type) {
                case "getDetail":
                    i = 0;
                    break;
                case "createOrder":
                    i = 1;
                    break;
            }
            switch (i){
                case 0:
                    String orderId = item.getId();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The order is passed as serializable "orderItem" inside the "myBundle" extra.
                    bundle.putSerializable("orderItem", item);
                    intent.putExtra("myBundle", bundle);
                    intent.setClass(mActivity, OrderDetailActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    // Taking an order always goes through the confirmation dialog first.
                    showBeSureDialog(item);
                    break;
            }

        }
    };

    /**
     * Sends the goods id with the member id and token through GetMD5 rather than the paging call
     * used for the list.
     */
    private void createOrder(OrderItemModel goodItem) {
        mActivity.showProgressDialog("抢单中...");
        HashMap parameterMap = new HashMap<>();
        parameterMap.put("action", "DriverPlaceAnOrder");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", goodItem.getId());

        okHttpUtil.GetMD5("https://www.delivery.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type jsonType = new TypeToken<SuperModel<GetOrderSuccessModel>>() {
                }.getType();

                SuperModel<GetOrderSuccessModel> resultData = new Gson().fromJson(response.toString(), jsonType);

                GetOrderSuccessModel result = resultData.getResult();

                MyToast.showToast(mActivity, "接单成功！", Toast.LENGTH_SHORT);
                // After success the delivery list opens and finish removes this screen, so Back
                // does not return to it.
                startActivity(new Intent(mActivity, SongHuoListActivity.class));
                finish();
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());

                Type jsonType = new TypeToken<SuperModel>() {
                }.getType();

                SuperModel resultData = new Gson().fromJson(response.toString(), jsonType);

                // On a server error the driver sees the returned message and the screen stays
                // open.
                MyToast.showToast(mActivity, resultData.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                // A transport failure only closes the progress dialog and logs.
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());

            }
        });

    }

    private void showBeSureDialog(final OrderItemModel goodItem) {
        View beSureView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(beSureView);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        // Touching outside does not close the dialog; the two buttons close it.
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_tip_contant = beSureView.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("是否确认接此单？");

        TextView tv_cancel = beSureView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_sure = beSureView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the dialog closes, and its progress dialog covers the
                // screen while it runs.
                createOrder(goodItem);
                dialog.dismiss();
            }
        });
    }
}
