/*
 * Splash screen that shows a full-screen layout and checks four runtime permissions: coarse
 * location, fine location, external storage write and phone state. It then opens the main screen
 * after a three-second delay. If any permission is missing, EasyPermissions shows its rationale
 * and asks for all four with request code 2. The framework's result is forwarded to
 * EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied. A denial for code 2
 * closes the screen, and a full grant starts the same delayed jump. The Handler is shared with
 * onDestroy, which drops pending posts so the jump cannot run after the activity is gone.
 */
package com.valdaria.dada.driver.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.utils.NewNumpMainUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AppStartActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.app_start_activity);
        checkManifest();
    }

    private void checkManifest() {
        String[] mPermissionList = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // When all four permissions were granted on an earlier launch, no dialog is shown and the
        // delayed jump starts at once.
        if (EasyPermissions.hasPermissions(mActivity, mPermissionList)) {
            startMainActivity();
        } else {
            EasyPermissions.requestPermissions(this,
                    "顺路达要以下权限:" + "\n\n" + "1.读取手机存储" + " \n\n" + "2.获取定位", 2, mPermissionList);
        }
    }

    private void startMainActivity() {
        // The jump runs 3000 ms after this call, and the splash then finishes itself so the back
        // button does not return to it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NewNumpMainUtil.jumpToMain(mActivity);
                finish();
            }
        },3000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this Handler. This cancels a
        // jump that has not run yet if the user leaves during the delay.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e("debug", "perms :" + perms.size());
        for (int i = 0; i < perms.size(); i++) {
            Log.e("debug", perms.get(i));
        }
        // The screen moves on only when this request's callback reports all four permissions
        // granted. With a partial grant nothing happens here, and the denied part goes to
        // onPermissionsDenied, which finishes the screen.
        if (requestCode == 2 && perms.size() == 4) {
            startMainActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 2) {
            finish();
        }
    }


}
