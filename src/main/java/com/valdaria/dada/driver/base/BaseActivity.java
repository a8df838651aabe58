/*
 * Base activity for the app's screens. onCreate keeps a self reference, registers a
 * FinishBroadcast receiver at priority 100 and adds the activity to APPManager, and onDestroy
 * reverses both steps. A single LoadingDialog is created on first use and reused for later show
 * and dismiss calls.
 */
package com.valdaria.dada.driver.base;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.LoadingDialog;

/**
 *
 * 功能/模块： BaseActivity基类，activity 都继承这个类
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Kept so onDestroy can unregister the same receiver instance that registerBoradcastReceiver
     * registered.
     */
    private FinishBroadcast broadcast;
    public BaseActivity mActivity;
    protected ActionBarView actionBarView;
    private LoadingDialog loadingDialog;	//loading按钮

    /**
     * 注册广播;
     *
     * @param level 广播优先级
     */
    public void registerBoradcastReceiver(int level) {
        broadcast = new FinishBroadcast();
        IntentFilter myIntentFilter = new IntentFilter();
        // Priority decides the delivery order among receivers of an ordered broadcast; higher
        // values receive first.
        myIntentFilter.setPriority(level);
        myIntentFilter.addAction(FinishBroadcast.mAction);
        // 注册广播_ 唯一完成 activity
        registerReceiver(broadcast, myIntentFilter);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Must stay paired with unregisterReceiver in onDestroy, which relies on broadcast having
        // been set here.
        registerBoradcastReceiver(100);
        APPManager.getInstance().addActivity(this);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcast);
        APPManager.getInstance().removeActivity(this);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    public void showLoadingProgressDialog(){
        showProgressDialog("加载中...");
    }

    /**
     * 根据自己定义的Loading小球的加载框.
     */
    public void showProgressDialog(String msg) {

        // The dialog is created once and reused; later calls only show it with the new message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.showLoadDialog(msg);
    }


    /**
     * 关闭Loading小球的加载框.
     */
    public void dismissProgressDialog() {
        // The null check covers a dismiss that comes before any show.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * 初始化Title
     */
    protected void initActionBar(){

    }
}
