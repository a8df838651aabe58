/*
 * Runs a sign-up screen where the user picks one of two account types, enters a phone number, an
 * SMS code and a password twice, and accepts an agreement. Every tap goes through onClick, which
 * validates input and calls getVenderCode, doRegiest or getRuleData. Each of these builds an
 * action-keyed map for the same member endpoint, sends it with OkHttpUtil.GetMD5 and handles
 * onSuccess, onError and onFailure. A successful driver registration chains into doLogin, which
 * saves the user and opens a follow-up screen chosen by vehicle status; other account types just
 * close the screen. memberType is set in onClick and read again inside doRegiest's callback.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.newversion.NewUpdateCarPhoto;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.DriverFleetNumberModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DevicesUtil;
import com.valdaria.dada.driver.utils.GetExtUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.StringUtils;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener so the code button, the register button and the agreement text all
 * share onClick, which switches on the view id.
 */
public class RegiestActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.cb_user)
    CheckBox     cb_user;
    @BindView(R.id.cb_driver)
    CheckBox     cb_driver;
    @BindView(R.id.et_phone)
    EditText     et_phone;
    @BindView(R.id.et_vender_code)
    EditText     et_vender_code;
    @BindView(R.id.et_password)
    EditText     et_password;
    @BindView(R.id.et_password_again)
    EditText     et_password_again;
    @BindView(R.id.btn_regiest)
    Button       btn_regiest;
    @BindView(R.id.btn_get_vender_code)
    Button       btn_get_vender_code;
    @BindView(R.id.tv_rule)
    TextView     tv_rule;

    @BindView(R.id.cb_besure)
    CheckBox cb_besure;//用户协议

    /**
     * Created once in initView and shared by every request method; those methods run only from
     * clicks or callbacks after it is set.
     */
    private OkHttpUtil         okHttpUtil;
    private PopupWindow        mdPop;
    /**
     * Server account type. onClick sets "2" for the first check box and "1" for the second, and
     * doRegiest's callback reads it again to choose between logging in and closing.
     */
    private String             memberType;
    /**
     * Fleet list filled by requestDriverFleetNumber. doRegiest matches a fleet name against it,
     * and it stays null until that request succeeds.
     */
    private List<DriverFleetNumberModel> superFleetNumberList;//所属车队列表
    /**
     * Holds the running resend countdown so that onDestroy can cancel it. Each successful code
     * request assigns a new timer here.
     */
    private CountDownTimer     countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // the button of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        actionBarRoot.setTitle("注册");
        okHttpUtil = new OkHttpUtil();
        // Both boxes start unchecked, so onClick rejects registration until a type is picked.
        cb_user.setChecked(false);
        cb_user.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking one box unchecks the other, so at most one type is selected. Unchecking
                // does nothing, so both boxes may end up clear.
                if (b) {
                    cb_driver.setChecked(false);
                }
            }
        });

        cb_driver.setChecked(false);
        cb_driver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && b) {
                    cb_user.setChecked(false);
                }
            }
        });

        btn_get_vender_code.setOnClickListener(this);
        btn_regiest.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        // Builds the agreement line from a plain prefix and a highlighted title via StringUtils.
        // Tapping it loads the rule text through getRuleData.
        tv_rule.setText(StringUtils.getRegiexColorText(mActivity, "注册代表您已阅读并同意", "《顺路达用户协议》"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_vender_code:
                // A code request needs only the phone number. It must be non-empty after trimming
                // and pass DevicesUtil.isMobile before getVenderCode runs.
                String phone_ = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone_)) {
                    MyToast.showToast(mActivity, "请输入手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if (!DevicesUtil.isMobile(phone_)) {
                    MyToast.showToast(mActivity, "手机号格式有误", Toast.LENGTH_SHORT);
                    return;
                }
                getVenderCode(phone_);
                break;
            case R.id.btn_regiest:
                // The listeners keep the boxes exclusive, so only one of these assignments takes
                // effect. If both were checked, the later assignment would leave "1".
                if (cb_user.isChecked() || cb_driver.isChecked()) {//至少选中一种注册类型
                    if (cb_user.isChecked()) {
                        memberType = "2";
                    }
                    if (cb_driver.isChecked()) {
                        memberType = "1";
                    }
                    String phone = et_phone.getText().toString().trim();
                    String vender_code = et_vender_code.getText().toString().trim();
                    String password = et_password.getText().toString().trim();
                    String confirmPassword = et_password_again.getText().toString().trim();

                    // Checks run in screen order and stop at the first failure with one toast, so
                    // the user sees only the earliest problem.
                    if (TextUtils.isEmpty(phone)) {
                        MyToast.showToast(mActivity, "请输入手机号", Toast.LENGTH_SHORT);
                        return;
                    }

                    if (!DevicesUtil.isMobile(phone)) {
                        MyToast.showToast(mActivity, "手机号格式有误！", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (TextUtils.isEmpty(vender_code)) {
                        MyToast.showToast(mActivity, "请输入验证码", Toast.LENGTH_SHORT);
                        return;
                    }
                    // The code must be exactly 6 characters. For example, "12345" fails here while
                    // "123456" passes; checking its content is left to the server.
                    if (vender_code.length() != 6) {
                        MyToast.showToast(mActivity, "验证码格式有误！", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        MyToast.showToast(mActivity, "请输入密码", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Length is measured after trim, so " abc123 " counts as 6 and passes, while a
                    // 13-character entry is rejected.
                    if (password.length() < 6 || password.length() > 12) {
                        MyToast.showToast(mActivity, "密码限制为6~12位之间", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (TextUtils.isEmpty(confirmPassword)) {
                        MyToast.showToast(mActivity, "请输入确认密码", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Both fields are trimmed before the comparison, so entries that differ only
                    // in leading or trailing spaces still match.
                    if (!confirmPassword.equals(password)) {
                        MyToast.showToast(mActivity, "两次密码不一致！", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (!cb_besure.isChecked()) {
                        MyToast.showToast(mActivity, "请阅读并同意《顺路达用户协议》", Toast.LENGTH_SHORT);
                        return;
                    }

                    // Sends the confirmed password, which equals password at this point, and an
                    // empty fleet name, so doRegiest's callback takes its empty-name branch.
                    doRegiest(phone, vender_code, confirmPassword, "");

                } else {
                    MyToast.showToast(mActivity, "请选择注册类型", Toast.LENGTH_SHORT);
                    return;
                }
                break;
            case R.id.tv_rule:
                //获取数据
                getRuleData();
                break;
            default:
                break;
        }
    }

    /**
     * 生成车队名称选项
     */
    private void showChooseFleetNumber() {
        String[] item_names = new String[superFleetNumberList.size()];
        for (int j = 0; j < superFleetNumberList.size(); j++) {
            item_names[j] = superFleetNumberList.get(j).getCarGroupName();
        }



    }

    private void getVenderCode(String phoneNumber) {
        // The progress dialog is dismissed in each of the three callbacks, whatever the outcome.
        showProgressDialog("发送中...");
        HashMap<String, String> parameterMap = new HashMap<String, String>();//请求的url和参数键值对
        parameterMap.put("action", "SendPhoneCode");
        parameterMap.put("phone", phoneNumber);
        parameterMap.put("sendType", "1");
        // onSuccess and onError parse the response body, while onFailure gets an ANError and shows
        // a fixed message instead.
        okHttpUtil.GetMD5("https://api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                Log.e("dbg", "response :" + object.toString());
                // The resend countdown starts on every success response, before its message is
                // read, so the button locks even when the server reports the number as already
                // registered.
                startTimeDown();
                // The raw SuperModel type leaves the result untyped; only the message is read
                // here.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel<String> superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                // A message containing 已注册 (already registered) closes this screen right after the
                // toast is shown.
                if (superModel.getMessage().contains("已注册")) {
                    finish();
                }
            }

            @Override
            public void onError(Object object) {
                dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // Error bodies are parsed into the same SuperModel shape so that the server's
                // message can be shown.
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);

            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);
            }
        });
    }

    private void doRegiest(String phoneNumber, final String code, final String password, final String fleet_number_txt) {
        // Registers with the phone, code, password, a fixed channel and memberType. In onSuccess
        // it stores a fleet number and, when the message contains 成功 (success), either logs in a
        // driver ("1") or closes the screen for "2".
        showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<String, String>();//请求的url和参数键值对
        parameterMap.put("action", "AppRegister");
        parameterMap.put("phone", phoneNumber);
        parameterMap.put("password", password);
        parameterMap.put("channel", "1");
        parameterMap.put("memberType", memberType);
        parameterMap.put("code", code);

        // 日志中不输出密码
        HashMap<String, String> logMap = new HashMap<String, String>(parameterMap);
        // The password is removed from a copy, so parameterMap still holds it and still sends it.
        logMap.remove("password");
        Log.e("dbg", "parameterMap :" + logMap.toString());

        okHttpUtil.GetMD5("https://api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                Log.e("dbg", "response :" + object.toString());

                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel<String> superModel = new Gson().fromJson(object.toString(), type);
                // The server message is toasted first, whatever it says; the later checks only
                // decide what else happens.
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                // When called from onClick the fleet text is always empty, so 0 is saved.
                // Otherwise, an empty or missing list also saves 0.
                if (TextUtils.isEmpty(fleet_number_txt)) {
                    AccountUtils.saveFleetNumber(mActivity, 0);
                } else {
                    if (superFleetNumberList != null) {
                        if (superFleetNumberList.size() > 0) {
                            // The loop does not stop at a match, so with duplicate names the last
                            // match's id is saved. No match saves nothing, and Integer.parseInt
                            // throws on a non-numeric id.
                            for (int i = 0; i < superFleetNumberList.size(); i++) {
                                if (superFleetNumberList.get(i).getCarGroupName().equals(fleet_number_txt)) {
                                    AccountUtils.saveFleetNumber(mActivity, Integer.parseInt(superFleetNumberList.get(i).getId()));
                                }
                            }
                        } else {
                            AccountUtils.saveFleetNumber(mActivity, 0);
                        }
                    } else {
                        AccountUtils.saveFleetNumber(mActivity, 0);
                    }
                }

                // Success is detected by the message text containing 成功, not by a status field.
                // Any other message leaves the screen open for another try.
                if (superModel.getMessage().contains("成功")) {
                    // memberType still holds the value onClick set. A driver is logged in at once
                    // with the same phone and password.
                    if (memberType.equals("1")) {//司机用户
                        doLogin(phoneNumber, password);
                    } else if (memberType.equals("2")) {//货主用户
                        MyToast.showToast(mActivity, "注册成功!请登录", Toast.LENGTH_SHORT);
                        finish();
                    }
                }

            }

            @Override
            public void onError(Object object) {
                dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);
            }
        });
    }

    //登陆
    private void doLogin(final String phoneNumber, final String password) {
        // Logs in with the phone and password and saves the returned UserInfo and login flag. For
        // memberType "1" it then routes by the vehicle status from GetExtUtil.getCarsStatus; for
        // any other type it closes the screen.
        showProgressDialog("登录中...");
        HashMap<String, String> parameterMap = new HashMap<String, String>();//请求的url和参数键值对
        parameterMap.put("action", "Login");
        parameterMap.put("phone", phoneNumber);
        parameterMap.put("password", password);
        okHttpUtil.GetMD5("https://api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                Log.e("dbg", "response :" + object.toString());
                Type type = new TypeToken<SuperModel<UserInfo>>() {
                }.getType();
                SuperModel<UserInfo> superModel = new Gson().fromJson(object.toString(), type);
                UserInfo userInfo = superModel.getResult();
                // User info and the logged-in flag are saved before any navigation, so the next
                // screen can read them.
                AccountUtils.saveUserInfo(mActivity, userInfo);
                AccountUtils.setIsLogin(mActivity, true);
                //这里判断一下，司机是否需要跳转页面

                if (userInfo.getMemberType().equals("1")) {
                    //根据车辆状态跳转页面
                    int carsStatus = GetExtUtil.getCarsStatus(mActivity, object.toString());
                    Log.e("dbg", "carsStatus :" + carsStatus);
                    // Each listed status opens a fixed screen: -1, 1 and 94 open the vehicle info
                    // form, 2 and 95 open UpdateShenFenZheng, 3 and 96 open UpdateXingShiZheng,
                    // and 4 and 97 open UpdateJiaShiZheng. Any other value opens nothing and
                    // leaves this screen showing.
                    switch (carsStatus) {
                        case -1:
                            startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                            finish();
                            break;
                        case 1:
                            startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                            finish();
                            break;
                        case 2:
                            startActivity(new Intent(mActivity, UpdateShenFenZheng.class));
                            finish();
                            break;
                        case 3:
                            startActivity(new Intent(mActivity, UpdateXingShiZheng.class));
                            finish();
                            break;
                        case 4:
                            startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                            finish();
                            break;
                        // Unlike the other cases, 5 and 99 start NewUpdateCarPhoto without calling
                        // finish, so this screen stays on the back stack.
                        case 5:
                            mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                            break;
                        case 94:
                            startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                            finish();
                            break;
                        case 97:
                            startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                            finish();
                            break;
                        case 96:
                            startActivity(new Intent(mActivity, UpdateXingShiZheng.class));
                            finish();
                            break;
                        case 95:
                            startActivity(new Intent(mActivity, UpdateShenFenZheng.class));
                            finish();
                            break;
                        case 99:
                            mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                            break;

                    }
                } else {
                    // A non-driver login just closes the sign-up screen.
                    finish();
                }
            }

            @Override
            public void onError(Object object) {
                dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);

            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startTimeDown() {
        // A 60 s countdown that ticks once a second. The button is disabled and restyled on each
        // tick and restored in onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Shows the whole seconds left by integer division; for example, 42500 ms
                // remaining displays "42s重新获取".
                btn_get_vender_code.setText(String.format("%ds重新获取", l / 1000));
                btn_get_vender_code.setBackgroundResource(R.drawable.shape_btn_login_enable);
                btn_get_vender_code.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Resets the text, background and enabled state so that a new code can be
                // requested.
                btn_get_vender_code.setText("获取验证码");
                btn_get_vender_code.setBackgroundResource(R.drawable.shape_btn_login);
                btn_get_vender_code.setEnabled(true);
            }
        }.start();
    }

    //获取注册规则数据
    private void getRuleData() {
        // Loads the agreement text for the chosen account type and shows it in a dialog. With
        // neither box checked, it asks for the same rule code as the first box.
        showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<String, String>();//请求的url和参数键值对
        parameterMap.put("action", "GetMemberRule");
        if (cb_user.isChecked()) {
            parameterMap.put("ruleCode", "hzzcxy");
        } else if (cb_driver.isChecked()) {
            parameterMap.put("ruleCode", "sjzcgz");
        } else {
            parameterMap.put("ruleCode", "hzzcxy");
        }
        okHttpUtil.GetMD5("https://api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                Log.e("dbg", "response :" + object.toString());
                //解析数据
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel<String> superModel = new Gson().fromJson(object.toString(), type);
                // The result field is treated as the rule text and passed to the dialog as is; on
                // error only the message is used.
                showChooseWXDialog(superModel.getResult());

            }

            @Override
            public void onError(Object object) {
                dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);

            }
        });
    }

    /**
     * 显示注册规则弹窗
     *
     * @param ruleContentStr 规则内容
     */
    private void showChooseWXDialog(String ruleContentStr) {
        // Shows the rule text in a centered dialog built from dialog_choose_wxtype. It closes on a
        // touch outside it or a tap on tv_besure.
        View localView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_wxtype, null);
        final Dialog bottomDialog = new Dialog(mActivity, R.style.my_dialog);
        bottomDialog.setContentView(localView);
        bottomDialog.show();
        Window window = bottomDialog.getWindow();
        // The window is configured after show(): the animation style is set, and center gravity is
        // applied by writing the modified attributes back.
        window.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        bottomDialog.getWindow().setAttributes(params);
        bottomDialog.setCanceledOnTouchOutside(true);

        // This local tv_rule is the dialog's text view and hides the activity field of the same
        // name within this method.
        TextView tv_rule = (TextView) localView.findViewById(R.id.tv_rule);
        tv_rule.setText(ruleContentStr);
        TextView tv_besure = (TextView) localView.findViewById(R.id.tv_besure);

        tv_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

    }

    /**
     * 获取所属车队列表
     */
    private void requestDriverFleetNumber() {
        showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<String, String>();//请求的url和参数键值对
        parameterMap.put("action", "GetBaseDataList");
        parameterMap.put("baseData", "2");
        okHttpUtil.GetMD5("https://api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                //解析数据
                Type type = new TypeToken<SuperListModel<DriverFleetNumberModel>>() {
                }.getType();
                SuperListModel<DriverFleetNumberModel> superListModel = new Gson().fromJson(object.toString(), type);
                // Replaces the list that doRegiest searches by fleet name, using whatever Gson
                // placed in the result.
                superFleetNumberList = superListModel.getResult();
                int size = superFleetNumberList.size();
            }

            @Override
            public void onError(Object object) {
                dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(object.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                // On error, as on failure, the driver box is unchecked.
                cb_driver.setChecked(false);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "请求失败，请稍后重试", Toast.LENGTH_SHORT);
                cb_driver.setChecked(false);
            }
        });
    }


}
