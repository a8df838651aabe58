/*
 * Shows the signed-in member's trips as a paged list with pull-to-refresh and load-more, and lets
 * each row be deleted, edited or opened for order matching. onCreate binds the views and sets up
 * the list, and can forward straight to LineMatchOrderActivity when launched with a flag. The
 * first fetch happens in onResume, which reloads page 1 every time the screen returns.
 * getMyLineData requests GetMembersTripList and either replaces orderList (refresh) or appends to
 * it (load-more), then passes it to the adapter through setAdapter. Row clicks reach
 * mMyLineClickCallBack, where delete goes through a confirm dialog to deleteLineItem, which
 * reloads page 1 on success.
 */
package com.valdaria.dada.driver.activity;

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
import com.valdaria.dada.driver.adapter.MyLineListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.MyLineClickCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.MyLineModel;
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
import java.util.Map;

public class MyReleaseRoldActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.xrc_myline)
    XRecyclerView xrc_myline;
    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;
    /**
     * Created in initView and reused for both the list requests and the delete requests.
     */
    private OkHttpUtil okHttpUtil;
    /**
     * 1-based page last asked for. onLoadMore raises it before the request, and
     * finishLoadingOnFailure lowers it back when that request fails.
     */
    private int pageIndex = 1;

    /**
     * Rows shown so far. A refresh replaces it with the server's page, and a load-more appends to
     * the same instance, which setAdapter then hands to the adapter.
     */
    private List<MyLineModel> orderList;
    private MyLineListAdapter orderListAdapter;

    /**
     * Read once in initView. Its id and token go into every request, so initView must run before
     * any fetch; onCreate ensures this because onResume comes after it.
     */
    private UserInfo userByCache;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_release_rold);
        ButterKnife.bind(this);
        // initView must come before onResume's first fetch, because getMyLineData reads
        // userByCache and okHttpUtil.
        initView();
        getIntenData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, including the first one after onCreate, resets paging so the
        // list starts again from page 1.
        pageIndex = 1;
        getMyLineData(1, true);
    }

    /**
     * When launched with isToShowOrder set, opens LineMatchOrderActivity on top of this screen and
     * passes the received createLineBundle through unchanged.
     */
    private void getIntenData() {
        boolean isToShowOrder = getIntent().getBooleanExtra("isToShowOrder", false);
        if (isToShowOrder) {
            // The caller must supply createLineBundle whenever the flag is true; a null bundle
            // makes the next line throw.
            Bundle bundle = getIntent().getBundleExtra("createLineBundle");
            MyLineModel myLineModel = (MyLineModel) bundle.getSerializable("createLineItem");
            Intent intent1 = new Intent();
            // Uses the same bundle keys as the goToMatchOrder row action, so
            // LineMatchOrderActivity receives the same shape from both paths.
            intent1.putExtra("createLineBundle", bundle);
            intent1.setClass(mActivity, LineMatchOrderActivity.class);
            startActivity(intent1);
        }
    }

    private void initView() {
        actionBarRoot.setTitle("我的行程");
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        xrc_myline.setLayoutManager(linearLayoutManager);
        xrc_myline.setRefreshProgressStyle(22);
        xrc_myline.setLoadingMoreProgressStyle(25);
        // Registering this activity as the listener routes pull-down to onRefresh and
        // scroll-to-end to onLoadMore.
        xrc_myline.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getMyLineData(1, true);
    }

    @Override
    public void onLoadMore() {
        // Example: after page 2 has loaded, this asks for page 3. If that request fails, pageIndex
        // drops back to 2, so the next load-more asks for page 3 again.
        pageIndex = pageIndex + 1;
        getMyLineData(pageIndex, false);
    }

    /**
     * Fetches one page of 50 trips. isRefresh decides whether the result replaces orderList and
     * resets the load-more footer, or is appended to it. It also decides which spinner is stopped
     * on failure.
     */
    public void getMyLineData(int pageIdx, boolean isRefresh) {
        // Every callback branch dismisses this progress dialog first.
        this.mActivity.showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetMembersTripList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("pageIndex", pageIdx + "");
        parameterMap.put("pageSize", "50");
        // the session token is kept out of the log
        Map<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("jhl", "parameterMap :" + logMap.toString());

        okHttpUtil.GetPagingData("https://www.freight-api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());

                Type type = new TypeToken<SuperPagingListModel<MyLineModel>>() {
                }.getType();
                // The raw response text is parsed into a paging wrapper whose getDataRows holds
                // this page's trips.
                SuperPagingListModel<MyLineModel> superModel = new Gson().fromJson(response.toString(), type);
                if (isRefresh) {
                    orderList = superModel.getDataRows();
                    xrc_myline.refreshComplete();
                    // An empty or missing first page swaps the list for the no-data layout and
                    // stops here without touching the adapter.
                    if (orderList == null || orderList.size() == 0) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        xrc_myline.setVisibility(View.GONE);
                        return;
                    }
                    layout_nodata.setVisibility(View.GONE);
                    xrc_myline.setVisibility(View.VISIBLE);
                    xrc_myline.refreshComplete();
                    // A successful refresh re-enables load-more, undoing the no-more state left by
                    // an earlier empty page.
                    xrc_myline.setIsnomore(false);
                    xrc_myline.setLoadingMoreEnabled(true);
                    setAdapter();
                } else {
                    xrc_myline.loadMoreComplete();
                    // An empty load-more page marks the end of the data. Load-more stays off until
                    // the next refresh, and pageIndex keeps the empty page's number until that
                    // refresh resets it to 1.
                    if (ListUtils.isEmpty(superModel.getDataRows())) {
                        xrc_myline.setLoadingMoreEnabled(false);
                        xrc_myline.setIsnomore(true);
                    } else {
                        orderList.addAll(superModel.getDataRows());
                        setAdapter();
                    }
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                // Stops the spinner before the error body is parsed, so it ends even if the parse
                // below throws.
                finishLoadingOnFailure(isRefresh);
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // The error body is read as JSON carrying a message, which is then shown as a
                // toast.
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                finishLoadingOnFailure(isRefresh);
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * Stops the refresh or load-more spinner for a failed request. For a load-more it also undoes
     * onLoadMore's increment, so the same page is requested again.
     */
    private void finishLoadingOnFailure(boolean isRefresh) {
        if (isRefresh) {
            xrc_myline.refreshComplete();
        } else {
            xrc_myline.loadMoreComplete();
            pageIndex = pageIndex - 1;
        }
    }


    /**
     * The adapter is built once with orderList and the row callback. Later calls hand it the
     * current list through notifityListData instead of replacing the adapter.
     */
    private void setAdapter() {
        if (orderListAdapter == null) {
            orderListAdapter = new MyLineListAdapter(mActivity, orderList, mMyLineClickCallBack);
            xrc_myline.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(orderList);
        }
    }


    /**
     * Dispatches row actions by their string. Any action other than the three cases does nothing.
     */
    private MyLineClickCallBack mMyLineClickCallBack = new MyLineClickCallBack() {
        @Override
        public void onItemClick(MyLineModel myLineModel, String action) {

            switch (action) {
                case "delete"://删除
                    showBeSureDialog(myLineModel);
                    break;
                case "reset"://重新编辑
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The trip goes to ReleaseTripActivity under myBundle/myBundle_MyLineModel for
                    // editing. onResume reloads the list when this screen comes back.
                    bundle.putSerializable("myBundle_MyLineModel", myLineModel);
                    intent.putExtra("myBundle", bundle);
                    intent.setClass(mActivity, ReleaseTripActivity.class);
                    startActivity(intent);
                    break;
                case "goToMatchOrder"://进入订单匹配页面
                    Intent intent1 = new Intent();
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("createLineItem", myLineModel);
                    intent1.putExtra("createLineBundle", bundle1);
                    intent1.setClass(mActivity, LineMatchOrderActivity.class);
                    startActivity(intent1);
                    break;
            }

        }
    };


    /**
     * Confirmation dialog for deleting a trip. It is centred, touches outside it do not dismiss
     * it, and deleteLineItem runs only from the confirm button.
     */
    private void showBeSureDialog(MyLineModel myLineModel) {
        final View senderView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(senderView);
        dialog.show();
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        attr.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attr);
        dialog.setCanceledOnTouchOutside(false);
        TextView TV_tip_contant = senderView.findViewById(R.id.tv_tip_contant);
        TV_tip_contant.setText("确认删除此行程？");
        senderView.findViewById(R.id.tv_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        senderView.findViewById(R.id.tv_sure).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request starts before the dialog closes. Its progress dialog
                        // and result are handled inside deleteLineItem.
                        deleteLineItem(myLineModel);
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Posts DeleteMemberTrip with the row's id as tripId to the same endpoint as the list. On
     * success it shows the server's message and fetches page 1 again as a refresh, so orderList is
     * rebuilt from the server.
     */
    private void deleteLineItem(MyLineModel orderModel) {
        this.mActivity.showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "DeleteMemberTrip");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("tripId", orderModel.getId());
        // the session token is kept out of the log
        Map<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("jhl", "parameterMap :" + logMap.toString());

        okHttpUtil.GetPagingData("https://www.freight-api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                getMyLineData(1, true);
            }

            // A rejected delete only shows the server's message and leaves the list as it was.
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
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }


}
