/*
 * Runs driving navigation from the device's current position to one of two "lon,lat" points passed
 * in the launching intent. When ifGetHuo is true the target is the end point; otherwise it is the
 * start point. onCreate reads the extras and finishes at once if a location coordinate is 0. The
 * navigation engine's init callback then builds the start and end lists and requests a route, and
 * a successful route starts navigation. A relaunch that carries a different target arrives through
 * onNewIntent and asks the user to quit first. Arrival, or the end of emulated navigation, closes
 * the screen after a delay.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseNaviActivity;
import com.valdaria.dada.driver.utils.MyToast;

public class LanHuoNaviActivity extends BaseNaviActivity {
    protected AMapNaviView mAMapNaviView; //导航view类
    /**
     * 是否是获取货物状态
     */
    boolean ifGetHuo;
    /**
     * 起点的经纬度，格式为“经度,纬度”
     */
    String startLonAndLat;
    /**
     * 终点的经纬度，格式为“经度,纬度”
     */
    String endLonAndLat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_lanhuo);

        ifGetHuo = getIntent().getBooleanExtra("ifGetHuo", false);
        startLonAndLat = getIntent().getStringExtra("startLonAndLat");

        // The split result is only logged, but it still requires startLonAndLat to be non-null and
        // to contain a comma; otherwise this line or the index on the next one throws.
        String[] s = startLonAndLat.split(",");
            Log.e("jhl", "s   " + s[0] + "  " + s[1]);

        endLonAndLat = getIntent().getStringExtra("endLonAndLat");

        Log.e("jhl", "ifGetHuo :" + ifGetHuo + "  startLonAndLat " + startLonAndLat + "  endLonAndLat " + endLonAndLat);


        double locationLat = getIntent().getDoubleExtra("locationLat", 0);
        double locationLon = getIntent().getDoubleExtra("locationLon", 0);

        // 0 is also the default when an extra is absent. A missing location and a true 0
        // coordinate both end the screen.
        if (locationLat == 0 || locationLon == 0) {
            MyToast.showToast(mActivity, "定位失败", 0);
            // When finish() is called inside onCreate, the system goes straight to onDestroy, so
            // onResume and onPause never reach the unset mAMapNaviView.
            finish();
            return;
        }

        // NaviLatLng takes latitude first, then longitude.
        mStartLatlng = new NaviLatLng(locationLat, locationLon);

        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The map view gets each lifecycle call (create, resume, pause, destroy) forwarded from
        // the matching activity method.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The stored extras from the first launch are kept, not replaced. These new values are
        // only compared with them.
        boolean tempifGetHuo = intent.getBooleanExtra("ifGetHuo", false);
        String tempstartLonAndLat = intent.getStringExtra("startLonAndLat");
        String tempendLonAndLat = intent.getStringExtra("endLonAndLat");

        dismissProgressDialog();
        // If the mode differs, the dialog is always shown. If both are true, the end points are
        // compared; if both are false, the start points are compared. Equal strings, for example
        // "120.15,30.28" both times, leave the running navigation untouched. The compared new
        // string must be non-null.
        if (tempifGetHuo != ifGetHuo) {
            showExitNaviDialog2();
        } else if (tempifGetHuo) {//判断终点是否相同
            if (!tempendLonAndLat.equals(endLonAndLat)) {
                showExitNaviDialog2();
            }
        } else {
            //判断起点是否相同
            if (!tempstartLonAndLat.equals(startLonAndLat)) {
                showExitNaviDialog2();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 定位失败时在onCreate中已结束，导航view未创建
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }
    }

    @Override
    public void onInitNaviSuccess() {
        // Both lists are cleared first, so a repeated init never leaves more than one start point
        // and one end point.
        sList.clear();
        sList.add(mStartLatlng);

        eList.clear();
        // The strings hold longitude first, so index 1 is passed as latitude. For example,
        // "120.15,30.28" becomes NaviLatLng(30.28, 120.15). Parsing through float keeps only about
        // seven significant digits before the value is widened to double.
        if (ifGetHuo) {
            //导航到终点
            String[] s = endLonAndLat.split(",");
            Log.e("jhl", "float  :" + Float.parseFloat(s[0]) + "  " + Float.parseFloat(s[1]));
            mEndLatlng = new NaviLatLng(Float.parseFloat(s[1]), Float.parseFloat(s[0]));
        } else {
            //导航到起点
            String[] s = startLonAndLat.split(",");
            Log.e("jhl", "float  :" + Float.parseFloat(s[0]) + "  " + Float.parseFloat(s[1]));
            mEndLatlng = new NaviLatLng(Float.parseFloat(s[1]), Float.parseFloat(s[0]));
        }
        eList.add(mEndLatlng);

        // If strategyConvert throws, the route is still requested with strategy 0.
        int strategy = 0;
        try {
            strategy = mAMapNavi.strategyConvert(true, false, false, true, false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("jhl", "eeee :" + e.toString());
        }
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }

    @Override
    public void onArriveDestination() {
        Log.e("jhl", "onArriveDestination");
        // The Handler is created on the UI thread, so finish() runs there seven seconds after
        // arrival.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 7000);
    }

    @Override
    public void onEndEmulatorNavi() {
        Log.e("jhl", "onEndEmulatorNavi");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 7000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Held-key repeats are ignored, and super is not called. Only the first back press opens
        // the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitNaviDialog();
        }
        return false;
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        Log.e("jhl", "onCalculateRouteSuccess");
        // The progress dialog closes only after the route is ready, and navigation starts right
        // after.
        super.onCalculateRouteSuccess(ids);
        dismissProgressDialog();
        mAMapNavi.startNavi(1); //开启GPS导航
    }

    @Override
    public void onInitNaviFailure() {
        Log.e("jhl", "onInitNaviFailure :");
    }

    /**
     * 显示退出导航选择框
     */
    private void showExitNaviDialog() {
        // Offers three choices. Cancel only closes the dialog. tv_exit sends the whole task to the
        // background, so the activity and its navigation stay alive. tv_sure finishes the
        // activity. Touching outside the dialog does not close it.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_exit_navi, null);
        final Dialog mDialog = new Dialog(mActivity, R.style.my_dialog);
        mDialog.setContentView(v);
        mDialog.show();

        WindowManager.LayoutParams params = mDialog.getWindow()
                .getAttributes();
        WindowManager windowManager = (WindowManager) mActivity
                .getSystemService(mActivity.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(params);
        mDialog.setCanceledOnTouchOutside(false);


        TextView tv_tip_contant = (TextView) v.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("是否保持导航后台运行？按[后台运行]保持导航到后台，按[退出导航]退出导航。");

        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        TextView tv_exit = (TextView) v.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // moveTaskToBack(true) moves the task back even when this activity is not its
                // root.
                moveTaskToBack(true);
                mDialog.dismiss();
            }
        });

        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                mDialog.dismiss();
            }
        });
    }

    /**
     * 地址未对应重新显示对话框
     * 你有未完成的导航，请确认退出后重新进入
     */
    private void showExitNaviDialog2() {
        // Shown when a relaunch targets a different point. The user can either keep the current
        // navigation (cancel) or finish this screen; the new target is not started either way.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog mDialog = new Dialog(mActivity, R.style.my_dialog);
        mDialog.setContentView(v);
        mDialog.show();

        WindowManager.LayoutParams params = mDialog.getWindow()
                .getAttributes();
        WindowManager windowManager = (WindowManager) mActivity
                .getSystemService(mActivity.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(params);
        mDialog.setCanceledOnTouchOutside(false);


        TextView tv_tip_contant = (TextView) v.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("您有未完成的导航，请确认退出后重新进入");

        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        // The shared layout's confirm button is relabelled here for this dialog.
        tv_sure.setText("退出");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                mDialog.dismiss();
            }
        });
    }
}
