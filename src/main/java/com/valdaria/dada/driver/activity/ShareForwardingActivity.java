/*
 * Shows two swipeable pages, ShareUserFragment and ShareDriverFragment, under two tab labels, with
 * a rule button in the action bar. initView builds the pager and routes both label taps and page
 * swipes into setPositionStatus, so the pager position and the highlighted label stay in step. The
 * right menu triggers getRuleData, which sends a request through OkHttpUtil.GetMD5 and, on
 * success, passes the returned text to showChooseWXDialog. The views bound in onCreate and the
 * cached user read in initView are state that the other methods rely on.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.FragmentAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.fragment.ShareDriverFragment;
import com.valdaria.dada.driver.fragment.ShareUserFragment;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ShareMessageModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.CustomViewPager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareForwardingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    OkHttpUtil okHttpUtil;
    /**
     * Pages are kept in tab order. Index 0 must be the user fragment and index 1 the driver
     * fragment, because setPositionStatus maps those same indices to tv_share_user and
     * tv_share_driver.
     */
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    @BindView(R.id.vp_share)
    CustomViewPager vp_share;
    @BindView(R.id.tv_share_user)
    TextView tv_share_user;
    @BindView(R.id.tv_share_driver)
    TextView tv_share_driver;
    ShareMessageModel shareMessage;
    UserInfo userByCache;
    private IWXAPI mWeixinAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_forward);
        // Binding must come after setContentView because the lookups search the inflated layout.
        // initView dereferences the bound fields, so it must run after binding.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        actionBarRoot.setTitle("邀请返现");
        okHttpUtil=new OkHttpUtil();
        // The cached account is read once when the screen is built and is not reloaded while the
        // activity lives.
        userByCache = AccountUtils.getUserByCache(mActivity);
        actionBarRoot.setRightText("规则");
        // Each tap on the right menu fetches the rule text from the server again; nothing is
        // cached between taps.
        actionBarRoot.getRightMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRuleData();

            }
        });
        tv_share_user.setOnClickListener(this);
        tv_share_driver.setOnClickListener(this);
        ShareUserFragment shareUserFragment=new ShareUserFragment();
        ShareDriverFragment shareDriverFragment=new ShareDriverFragment();
        fragments.add(shareUserFragment);
        fragments.add(shareDriverFragment);
        fragmentAdapter=new FragmentAdapter(getSupportFragmentManager(),fragments);
        vp_share.setAdapter(fragmentAdapter);
        vp_share.setCurrentItem(0,false);
        vp_share.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through the same method as label taps, so the highlight follows the
                // page however it changed. Here the pager is already on position, so the
                // setCurrentItem inside targets the current page.
                setPositionStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Page 0 was selected before the page listener was attached, so no onPageSelected fires
        // for it. This call applies the initial label colours instead.
        setPositionStatus(0);

    }

    @Override
    public void onClick(View view) {

        // Label taps map to pager indices: the user label to 0 and the driver label to 1. Any
        // other view id is ignored.
        switch (view.getId()){
            case R.id.tv_share_user:
                setPositionStatus(0);
                break;
            case R.id.tv_share_driver:
                setPositionStatus(1);
                break;
        }
    }
    /**
     * Both labels are reset to black first, then only the selected one gets warning_color, so
     * positions 0 and 1 leave exactly one label highlighted. Any other position moves the pager
     * but leaves both labels black. The page change is not animated (false).
     */
    private void setPositionStatus(int position) {
        vp_share.setCurrentItem(position,false);
        tv_share_user.setTextColor(getResources().getColor(R.color.black));
        tv_share_driver.setTextColor(getResources().getColor(R.color.black));

        switch (position){
            case 0:
                tv_share_user.setTextColor(getResources().getColor(R.color.warning_color));
                break;
            case 1:
                tv_share_driver.setTextColor(getResources().getColor(R.color.warning_color));
                break;
        }
    }
    /**
     * Shows ruleString in a centred dialog that closes on the tv_besure label or on a touch
     * outside it.
     */
    private void showChooseWXDialog(String ruleString) {

        LayoutInflater factory = LayoutInflater.from(mActivity);//提示框
        View loginLayout = factory.inflate(R.layout.dialog_choose_wxtype, null);

        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(loginLayout);
        dialog.show();
        // The window is adjusted after show(): the animation style is set, and gravity is switched
        // to centre by writing the modified attributes back.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.my_window_animation);     //弹出出入动画

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();    //获取对话框当前的参数值
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
        layoutParams.gravity = Gravity.CENTER;      //设置对话框位置为中间
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_rule = loginLayout.findViewById(R.id.tv_rule);
        tv_rule.setText(ruleString);
        TextView tv_besure = loginLayout.findViewById(R.id.tv_besure);

        tv_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Appends the current time in milliseconds to type, or returns the time alone when type is
     * null. For example, "img" at 1000 ms gives "img1000". Two calls with the same type in the
     * same millisecond return equal strings.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    private static byte[] bmpToByteArray(final Bitmap bmp) {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        final byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scans every installed package for the exact name com.tencent.mm and returns true at the
     * first match. It returns false when nothing matches or the package list is null.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**获取分享信息*/
    private void getShareData() {

        showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetShareInfo");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());

        okHttpUtil.GetMD5("https://api.delivery.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl","response :"+response.toString());
                Type type = new TypeToken<SuperModel<ShareMessageModel>>() {}.getType();
                SuperModel<ShareMessageModel> response2 = new Gson().fromJson(response.toString(), type);

                shareMessage = response2.getResult();

            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {}.getType();
                SuperModel response2 = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, response2.getMessage(), 0);

            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", 0);
            }
        });


    }

    /**获取规则信息*/
    private void getRuleData() {

        // Requests the rule text with action GetMemberRule and a fixed ruleCode; no member id or
        // token is sent. Every callback dismisses the progress dialog first, so it cannot stay on
        // screen.
        showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetMemberRule");
        parameterMap.put("ruleCode", "fxgz");

        okHttpUtil.GetMD5("https://api.delivery.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl","response :"+response.toString());
                Type type = new TypeToken<SuperModel>() {}.getType();
                SuperModel response2 = new Gson().fromJson(response.toString(), type);
                // Precondition: the result field must be a JSON string. With the raw SuperModel
                // type, Gson fills result with whatever JSON type arrives, and this cast needs a
                // String.
                showChooseWXDialog((String) response2.getResult());
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {}.getType();
                // Error bodies are still parsed as SuperModel so that the server's own message can
                // be shown in the toast.
                SuperModel response2 = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, response2.getMessage(), 0);

            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                // Transport failures show a fixed message, because there is no server body to
                // read.
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", 0);
            }
        });


    }

}
