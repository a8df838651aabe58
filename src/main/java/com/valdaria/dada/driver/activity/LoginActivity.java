/*
 * Handles phone and password sign-in and sends the user on to the next screen. onClick opens
 * registration or forgot-password, or validates the two inputs and calls doLogio. doLogio shows a
 * progress dialog, sends the credentials through OkHttpUtil.GetMD5 and handles three callbacks,
 * and each callback dismisses the dialog first. On success the JSON is parsed into
 * SuperModel<UserInfo> and AccountUtils stores the user and marks them logged in. The member type
 * then picks the route: drivers go by their cars status to an upload screen or the main screen,
 * and everyone else goes to the main screen through NewNumpMainUtil.
 */
package com.valdaria.dada.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.newversion.DriverMainActivity;
import com.valdaria.dada.driver.activity.newversion.NewUpdateCarPhoto;
import com.valdaria.dada.driver.activity.newversion.NewUpdateFormalWearPhoto;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DevicesUtil;
import com.valdaria.dada.driver.utils.GetExtUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.NewNumpMainUtil;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.tv_regiest)
    TextView tv_regiest;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;

    /**
     * Null until initView runs, so any login click depends on onCreate having finished; the one
     * instance is reused for every login attempt.
     */
    private OkHttpUtil okHttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView because views are found by id in the inflated layout,
        // and initView must follow binding because it uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        actionBarRoot.setTitle("用户登录");
        okHttpUtil = new OkHttpUtil();

        //注册
        tv_regiest.setOnClickListener(this);
        //登录
        btn_login.setOnClickListener(this);
        //忘记密码
        tv_forget_password.setOnClickListener(this);
    }

    /**
     * A single listener serves all three views and dispatches on the view id; any other id falls
     * through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_regiest:   //用户注册
                Intent intent = new Intent();
                intent.setClass(mActivity, RegiestActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_login:    //登录

                // Both values are trimmed here, so the checks below and the request use the same
                // text without leading or trailing spaces.
                String phone = et_phone.getText().toString().trim();
                String password = et_password.getText().toString().trim();

                // The checks run in order and the first failure shows its toast and returns from
                // onClick, so no request is sent; with both fields empty, only the phone message
                // appears.
                if (TextUtils.isEmpty(phone)) {
                    MyToast.showToast(mActivity, "请输入手机号", Toast.LENGTH_SHORT);
                    return;
                }
                // DevicesUtil.isMobile alone decides whether the phone number's format is
                // accepted.
                if (!DevicesUtil.isMobile(phone)) {
                    MyToast.showToast(mActivity, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    MyToast.showToast(mActivity, "请输入密码", Toast.LENGTH_SHORT);
                    return;
                }
                // Length is counted after trimming: 5 characters is rejected, 6 and 16 pass, 17 is
                // rejected (forgot/change password set up to 16).
                if (password.length() < 6 || password.length() > 16) {
                    MyToast.showToast(mActivity, "密码长度为6~16位之间", Toast.LENGTH_SHORT);
                    return;
                }
                // Reached only when all four checks pass.
                doLogio(phone, password);

                break;

            case R.id.tv_forget_password:   //忘记密码

                startActivity(new Intent(mActivity, ForgetPasswordActivity.class));
                break;
        }
    }

    //执行登录
    private void doLogio(String phone, String password) {
        // Each of the three callbacks below closes this dialog first, so it is cleared whatever
        // the outcome.
        showProgressDialog("登录中...");
        // The request carries a fixed action of "Login" plus the trimmed phone and password.
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "Login");
        parameterMap.put("phone", phone);
        parameterMap.put("password", password);
        // Only the action and phone are logged; the password is left out of the log line.
        Log.e("jhl","parameterMap : action=Login, phone=" + phone);
        okHttpUtil.GetMD5("https://www.courier-service.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                // The anonymous TypeToken subclass keeps the full generic type, so Gson fills
                // result as a UserInfo object instead of a generic map.
                Type type = new TypeToken<SuperModel<UserInfo>>() {
                }.getType();
                SuperModel<UserInfo> superModel = new Gson().fromJson(response.toString(), type);
                UserInfo userInfo = superModel.getResult(); //从服务器返回的用户信息

                // The user is stored and flagged as logged in before any branching, so every route
                // below, including an unmatched status, leaves the session marked logged in.
                AccountUtils.saveUserInfo(mActivity, userInfo);
                AccountUtils.setIsLogin(mActivity, true);

                // Only a member type of exactly "1" takes the driver route; any other value takes
                // the else branch.
                if (userInfo.getMemberType().equals("1")) {   //是司机
                    //判断司机的完善状态，跳转对应的完善页面
                    int carsStatus = GetExtUtil.getCarsStatus(mActivity, response.toString());
                    String carsCodeType = GetExtUtil.getCarsCodeType(mActivity, response.toString());
                    // A status of -1 skips the switch and goes to the vehicle info page in the
                    // else branch.
                    if (carsStatus != -1) {
                        // Only case 8 calls finish(); every other case opens its screen on top of
                        // this one, so Back returns to login. A status with no matching case
                        // starts nothing, and the user stays here with the dialog already closed.
                        switch (carsStatus) {
                            case 1://资料未完善，跳转到车辆信息提交页面
                                MyToast.showToast(mActivity, "请提交基本资料信息", Toast.LENGTH_SHORT);
                                startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                                break;

                            case 2://个人身份证有问题，需要重新上传
                                MyToast.showToast(mActivity, "请提交个人手持身份证照片", Toast.LENGTH_SHORT);
                                Intent idCardintent = new Intent(mActivity, UpdateShenFenZheng.class);
                                idCardintent.putExtra("isDM", true);//是否代驾
                                startActivity(idCardintent);
                                break;

                            case 3: //行驶证不正确跳转到行驶证主副页
                                MyToast.showToast(mActivity, "请提交车辆行驶证主副页照片", Toast.LENGTH_SHORT);
                                startActivity(new Intent(mActivity, UpdateXingShiZheng.class));
                                break;

                            case 4: //驾驶证不正确，则跳转到驾驶证照片页面
                                MyToast.showToast(mActivity, "请提交司机驾照照片", Toast.LENGTH_SHORT);
                                startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                                break;

                            case 5: //车辆照片不正确，跳转到照片页面
                                mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                                break;

                            case 6:  //司机个人身份证照片不正确，代驾与其他类型跳转不同的上传页面
                                // Calling equals on the literal also covers a null code type,
                                // which like any value other than "DM" takes the else branch.
                                if ("DM".equals(carsCodeType)) {
                                    MyToast.showToast(mActivity, "请提交个人身份证正反面照片", Toast.LENGTH_SHORT);
                                    startActivity(new Intent(mActivity, UpdateDMShenFenZhengActivity.class));
                                } else {
                                    MyToast.showToast(mActivity, "请提交个人身份证正面照片", Toast.LENGTH_SHORT);
                                    startActivity(new Intent(mActivity, UpdateShenFenZheng.class));
                                }
                                break;

                            case 7: //所有资料都完善了，等待审核状态
                                Intent regIntent = new Intent(mActivity, DriverMainActivity.class);//主页面
                                // The main screen receives the status under the key "carsStatus",
                                // which here is always 7.
                                regIntent.putExtra("carsStatus", carsStatus);
                                startActivity(regIntent);
                                break;

                            case 8://认证通过
                                //用户信息保存
                                AccountUtils.saveUserInfo(mActivity, userInfo);
                                AccountUtils.setIsLogin(mActivity, true);
                                //跳转到主页面
                                startActivity(new Intent(mActivity, DriverMainActivity.class));
                                // Finishing removes the login screen from the back stack once the
                                // driver reaches the main page.
                                finish();
                                break;

                            case 94: //车辆信息不正确，则跳转到车辆信息页面
                                startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                                break;

                            case 95://身份证不正确，则跳转到身份证照片上传页面
                                startActivity(new Intent(mActivity, UpdateShenFenZheng.class));
                                break;

                            case 96://行驶证不正确，则跳转到行驶证照片上传页面
                                startActivity(new Intent(mActivity, UpdateXingShiZheng.class));
                                break;

                            case 97://驾驶证不正确，则跳转到驾驶证照片上传页面
                                startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                                break;

                            case 98:
                                startActivity(new Intent(mActivity, UpdateShenFenZheng.class));
                                break;

                            case 99://车辆照片不正确，显示照片
                                mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                                break;

                            // Statuses 9 and 93 share one destination.
                            case 9:  //没有正装照片
                            case 93:
                                startActivity(new Intent(mActivity, NewUpdateFormalWearPhoto.class));
                                break;
                        }
                    } else {
                        startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                    }
                } else {    //不是司机
                    // Non-drivers see a success toast, are flagged as logged in once more and are
                    // sent on through NewNumpMainUtil, and this screen then closes.
                    MyToast.showToast(mActivity, "登录成功！", Toast.LENGTH_SHORT);
                    AccountUtils.setIsLogin(mActivity, true);

                    NewNumpMainUtil.jumpToMain(mActivity);
                    finish();
                }
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                // The error body is parsed as a raw SuperModel only to get its message, which is
                // shown to the user as it stands.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                // A transport-level failure carries no body to parse, so a fixed server-error
                // message is shown instead.
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);
            }
        });
    }

}
