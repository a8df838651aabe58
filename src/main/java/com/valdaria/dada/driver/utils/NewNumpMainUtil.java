package com.valdaria.dada.driver.utils;

import android.content.Intent;

import com.valdaria.dada.driver.activity.newversion.DriverMainActivity;
import com.valdaria.dada.driver.activity.newversion.NewMainActivity;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.model.UserInfo;

/**
 * 跳转到主页: a logged-in driver (MemberType "1") goes to DriverMainActivity, everyone else
 * (passenger or not logged in) to NewMainActivity.
 */
public class NewNumpMainUtil {

    public static void jumpToMain(BaseActivity mActivity) {
        Intent intent = new Intent();
        UserInfo userByCache = AccountUtils.isLogined(mActivity) ? AccountUtils.getUserByCache(mActivity) : null;
        if (userByCache != null && "1".equals(userByCache.getMemberType())) {
            intent.setClass(mActivity, DriverMainActivity.class);   //司机
        } else {
            intent.setClass(mActivity, NewMainActivity.class);      //用户或未登录
        }
        // A main screen already in the back stack is closed with the screens above it and opened
        // anew, so it starts for the member now logged in (its JPush alias and tags are set in onCreate).
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }
}
