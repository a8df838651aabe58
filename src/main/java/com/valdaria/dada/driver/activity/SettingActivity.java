/*
 * Settings screen with four actions: change password, log out, check for an app update, and delete
 * the account. Clicks reach a single onClick that dispatches on view id. Log-out and account
 * deletion both pass through showBeSureDialog, which is given a negative flag to pick the variant.
 * Deletion then runs unsubscribe, while the update check goes straight to getUpdateVersion and may
 * open showUpdateDialog. Both logout and deletion clear the push alias and tags, wipe cached user
 * data and send the FinishBroadcast action before finishing this activity.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.base.FinishBroadcast;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UpdateVersionModel;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.PackageUtils;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.item_change_password)
    RelativeLayout item_change_password;
    @BindView(R.id.btn_exit)
    Button btn_exit;
    @BindView(R.id.layout_version_update)
    RelativeLayout layout_version_update;
    @BindView(R.id.layout_unsubscribe)
    RelativeLayout layout_unsubscribe;
    /**
     * Created in initView and shared by both network calls, so neither request may run before
     * onCreate has finished.
     */
    private OkHttpUtil okHttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView and before initView, because initView
        // dereferences the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        actionBarRoot.setTitle("设置");
        okHttpUtil = new OkHttpUtil();
        item_change_password.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        layout_version_update.setOnClickListener(this);
        layout_unsubscribe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The negative numbers passed to showBeSureDialog choose its variant: -1 is the logout
        // prompt and -2 is the account deletion warning.
        switch (v.getId()) {
            case R.id.item_change_password:
                startActivity(new Intent(mActivity, ChangePasswordActivity.class));
                break;
            case R.id.btn_exit:
                showBeSureDialog(-1);
                break;
            case R.id.layout_version_update:
                getUpdateVersion();
                break;
            case R.id.layout_unsubscribe:
                showBeSureDialog(-2);
                break;
            default:
                break;
        }
    }

    /**
     * 注销账户
     */
    private void unsubscribe() {
        // The member id and token are both read from the cached user. They must be present when
        // this runs, because the calls are made on the result without a null check.
        showProgressDialog("账户注销中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "MemberCancellation");
        params.put("memberId", AccountUtils.getUserByCache(mActivity).getId());//用户id
        params.put("token", AccountUtils.getUserByCache(mActivity).getToken()); //token
        // Each of the three callbacks dismisses the progress dialog before doing anything else, so
        // the dialog closes whether the request succeeds, returns an error body or fails at the
        // transport level.
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/memberInfo.ashx", params, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<UpdateVersionModel>>() {
                }.getType();
                SuperModel<UpdateVersionModel> model = new Gson().fromJson(response.toString(), type);
                Set<String> tags = new HashSet<>();
                // The alias is set to an empty string and the tag set to an empty set. Because
                // case 0 falls through to default, every result code takes the same branch: user
                // data is cleared, the finish broadcast is sent and this screen closes.
                JPushInterface.setAliasAndTags(mActivity, "", tags, (i, s, set) -> {
                    Log.e("jhl", "注销账户 :" + i + "  s :" + s + "  set :" + set);
                    dismissProgressDialog();
                    switch (i) {
                        case 0:
                        default:
                            AccountUtils.clearUserData(mActivity);
                            Intent intent = new Intent();
                            // Any receiver registered for FinishBroadcast.mAction gets this
                            // intent. Unlike logout, no login screen is started here.
                            intent.setAction(FinishBroadcast.mAction);
                            sendBroadcast(intent); //发送广播
                            finish();
                            break;
                    }
                });
                // This toast is shown as soon as the push callback is registered, before that
                // callback has reported any result.
                MyToast.showToast(mActivity, "您已注销此账户", Toast.LENGTH_SHORT);

            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                // Error bodies are parsed as a raw SuperModel only to read its message for the
                // toast.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    private void getUpdateVersion() {
        // Uses the loading-style progress dialog. Every callback below dismisses it through the
        // same dismissProgressDialog call.
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "GetAppsEditionInfo");
        okHttpUtil.GetMD5("https://www.courier-app.example/tools/Default.ashx", params, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<UpdateVersionModel>>() {
                }.getType();
                SuperModel<UpdateVersionModel> model = new Gson().fromJson(response.toString(), type);
                // Precondition: the result's file name starts with eight digits, which are read as
                // a version number. For example, a name beginning 12345678 gives 12345678, so an
                // installed version code of 12345677 opens the update dialog, while 12345678 or
                // higher shows the already-latest toast.
                int serverVersionCode = Integer.parseInt(model.getResult().getFileName().substring(0, 8));
                if (serverVersionCode > PackageUtils.getAppVersionCode(mActivity)) {
                    showUpdateDialog(model.getResult().getEdition(), model.getResult().getAppPath());
                } else {
                    MyToast.showToast(mActivity, "当前已是最新版本", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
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
     * 弹出app更新的对话框
     */
    private void showUpdateDialog(String edition, String downloadUrl) {
        // Reuses the shared confirm layout. Its gravity is set to center after show, and touches
        // outside are ignored so only the two buttons close it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);


        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_contant = view.findViewById(R.id.tv_tip_contant);
        // Only the edition string from the server is shown; the version number compared earlier
        // does not appear.
        tv_contant.setText("发现新版本" + edition + ",是否现在更新？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setText("更新");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("jhl", "downloadUrl :" + downloadUrl);
                //使用浏览器下载安装包
                Intent intent = new Intent();
                // Downloading is handed to an external browser: the URL is viewed through a
                // chooser, and the chooser is skipped when no app can resolve the intent.
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(downloadUrl);
                intent.setData(uri);
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    intent.resolveActivity(mActivity.getPackageManager());
                    mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                } else {
                    Toast.makeText(mActivity.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches above, so this hint toast appears even after the
                // no-browser message, and the dialog is then dismissed either way.
                MyToast.showToast(mActivity, "请在浏览器中点击下载安装包", Toast.LENGTH_SHORT);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the shared confirm dialog and wires its buttons according to flag. Only -1 (logout)
     * and -2 (account deletion) attach listeners here.
     */
    private void showBeSureDialog(int flag) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_title = view.findViewById(R.id.tv_tips_title);
        TextView tv_contant = view.findViewById(R.id.tv_tip_contant);
        TextView tv_sure = view.findViewById(R.id.tv_sure);

        if (flag == -1) {
            tv_contant.setText("确认退出应用？");
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog("退出中...");
                    Set<String> tags = new HashSet<>();
                    // The push callback's result code decides the outcome. Codes 0 and 1 clear
                    // user data, broadcast the finish action, open LoginActivity and close this
                    // screen. Code 6002 only shows a network toast and leaves the user logged in.
                    // Any other code just dismisses the progress dialog.
                    JPushInterface.setAliasAndTags(mActivity, "", tags, (i, s, set) -> {
                        Log.e("jhl", "exit :" + i + "  s :" + s + "  set :" + set);
                        dismissProgressDialog();
                        switch (i) {
                            case 0:
                            case 1:
                                AccountUtils.clearUserData(mActivity);
                                Intent intent = new Intent();
                                intent.setAction(FinishBroadcast.mAction);
                                sendBroadcast(intent); //发送广播
                                startActivity(new Intent(mActivity, LoginActivity.class));
                                finish();
                                break;
                            case 6002:
                                MyToast.showToast(mActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
                                break;
                        }
                    });
                    // The dialog closes right after the request is registered. The progress dialog
                    // opened above stays up until the push callback arrives.
                    dialog.dismiss();
                }
            });
        } else if (flag == -2) {
            tv_title.setText("警告");
            tv_contant.setText("注：注销后系统将清除您所有的信息，是否确认注销用户？");
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Holds the confirm button disabled for ten seconds, with ticks every second. Each
            // tick shows the remaining whole seconds, using truncating division: 4500 ms left
            // shows 4.
            new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_sure.setText(String.format("确认%ds", millisUntilFinished / 1000));
                    tv_sure.setBackgroundResource(R.drawable.shape_btn_nosure_cr);
                    tv_sure.setEnabled(false);

                }

                @Override
                public void onFinish() {
                    // Once the timer ends, the button is restored to its normal label and enabled
                    // background, so the deletion can finally be confirmed.
                    tv_sure.setText("确认");
                    tv_sure.setBackgroundResource(R.drawable.shape_btn_sure_cr);
                    tv_sure.setEnabled(true);
                }
            }.start();

            // The listener is attached straight away, but it cannot fire until onFinish enables
            // the button, because a disabled view does not perform clicks.
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs before the dialog closes. unsubscribe opens its own progress dialog, so
                    // the user sees feedback while the request is in flight.
                    unsubscribe();
                    dialog.dismiss();

                }
            });
        }
    }
}
