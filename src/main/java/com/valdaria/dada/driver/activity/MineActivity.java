/*
 * Shows and edits the signed-in driver's profile: the cached UserInfo is drawn into the views, and
 * each row's click opens a sex picker, the photo picker, another edit screen or a date picker.
 * Changes come back through two broadcast actions this activity both listens for and, for sex,
 * sends itself. "updateUserMessage" refetches the member record, saves it to the cache and redraws
 * the views. "updatePic" uploads the image file from CreateImageUtil and then refetches. The
 * receiver lives from onCreate to onDestroy, so broadcasts sent at other times are not handled
 * here.
 */
package com.valdaria.dada.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.base.MyApplication;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.CreateImageUtil;
import com.valdaria.dada.driver.utils.DateShowDialogUtil;
import com.valdaria.dada.driver.utils.ImageToByteStringUtil;
import com.valdaria.dada.driver.utils.MDEncoder;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles its own row clicks through onClick and receives EasyPermissions callbacks for the
 * storage permission needed by the photo picker.
 */
public class MineActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.item_layout_sex)
    RelativeLayout item_layout_sex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.item_layout_phone)
    RelativeLayout item_layout_phone;
    @BindView(R.id.item_user_photo)
    RelativeLayout item_user_photo;
    @BindView(R.id.head_photo)
    CircleImageView head_photo;
    @BindView(R.id.item_nick_name)
    RelativeLayout item_nick_name;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.item_layout_get_zhengtime)
    RelativeLayout item_layout_get_zhengtime;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.real_name)
    TextView real_name;
    @BindView(R.id.item_real_name)
    RelativeLayout item_real_name;
    /**
     * Created in initView and shared by the profile fetch, the image upload and the sex update.
     */
    private OkHttpUtil okHttpUtil;
    /**
     * Both request codes equal 1 without clashing, because one is matched in onActivityResult and
     * the other only in permission callbacks.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;//选择照片
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    /**
     * Snapshot of the cached user taken once in initView; its id and token sign every request,
     * while setUserInfo reads the cache afresh into a local instead.
     */
    private UserInfo userByCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // Binding must come before initView, which sets listeners and text on the bound fields.
        ButterKnife.bind(this);
        initView();
        // The receiver is registered before any request can run, so a broadcast sent from a
        // request callback finds it.
        initBroadcastReceiver();
        setUserInfo();
    }

    private void initView() {
        actionBarRoot.setTitle("个人资料");
        okHttpUtil = new OkHttpUtil();
        // Must be set before any click or broadcast, since every request method reads the id and
        // token from it.
        userByCache = AccountUtils.getUserByCache(mActivity);
        item_layout_sex.setOnClickListener(this);
        item_user_photo.setOnClickListener(this);
        item_nick_name.setOnClickListener(this);
        item_layout_phone.setOnClickListener(this);//换手机
        item_layout_get_zhengtime.setOnClickListener(this);
        item_real_name.setOnClickListener(this);
        // The avatar is drawn from the cached image URL using the app-wide Glide options.
        Glide.with(mActivity).load(userByCache.getImgUrl()).apply(MyApplication.requestOptions).into(head_photo);
        // Every text change on tv_time, including text written by the date picker, opens the
        // confirmation dialog with the new text.
        tv_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showBeSureDialog(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 注册广播，用来刷新头像和用户资料
     */
    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updatePic");
        intentFilter.addAction("updateUserMessage");
        // Paired with unregisterReceiver in onDestroy; the two must stay together or the receiver
        // outlives the activity.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 接受广播后执行的操作
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions added to the filter reach here; any other action matches no
            // case and does nothing.
            switch (intent.getAction()) {
                case "updatePic":
                    File imageFile = CreateImageUtil.getImageFile();
                    // With no image file, nothing is uploaded and no progress dialog is shown.
                    if (imageFile != null) {
                        String imgPath = imageFile.toString();
                        Log.e("jhl", "imgPath :" + imgPath);
                        UpdateImage(imgPath);
                    }
                    break;
                case "updateUserMessage":
                    getUserMessage();
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the receiver that initBroadcastReceiver registered.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_layout_sex:
                chooseSexDialog();
                break;
            case R.id.item_user_photo:
                choicePhotoWrapper();
                break;
            case R.id.item_nick_name:
                Intent intent = new Intent();
                intent.setClass(mActivity, ChangeUserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.item_layout_phone:
                Intent intent2 = new Intent();
                intent2.setClass(mActivity, ChangePhoneActivity.class);
                startActivity(intent2);
                break;
            case R.id.item_layout_get_zhengtime:
                // tv_time is handed to the date picker; any text placed there fires the watcher
                // set in initView.
                DateShowDialogUtil.showDatePickerDialog(mActivity, 3, tv_time);
                break;
            case R.id.item_real_name:
                // The real name row can't be edited; tapping it only shows a toast.
                MyToast.showToast(mActivity,"不可修改",0);
                break;
        }
    }

    /**
     * 获取用户资料
     */
    private void getUserMessage() {
        // The progress dialog is shown before the request and dismissed first in each of the three
        // callbacks.
        showProgressDialog( "图片上传中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "GetMemberInfo");
        map.put("memberId", userByCache.getId());
        map.put("token", userByCache.getToken());
        okHttpUtil.PostMd5("https://api.courier.example/tools/memberInfo.ashx", map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                // The TypeToken keeps the generic UserInfo type so Gson fills getResult with a
                // UserInfo, not a plain map.
                java.lang.reflect.Type type = new TypeToken<SuperModel<UserInfo>>(){}.getType();
                SuperModel<UserInfo> superModel = new Gson().fromJson(response.toString(), type);
                // Saving before setUserInfo matters, because setUserInfo reads the cache rather
                // than this response.
                AccountUtils.saveUserInfo(mActivity,superModel.getResult());
                setUserInfo();
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                // Error bodies are parsed as an untyped SuperModel only to show the server's
                // message.
                java.lang.reflect.Type type = new TypeToken<SuperModel>(){}.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity,superModel.getMessage(),0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                // Network failures are logged only; the user sees the dialog close with no toast.
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    private void setUserInfo(){
        // Reads the cache again so the views show whatever getUserMessage last saved.
        UserInfo userByCache = AccountUtils.getUserByCache(mActivity);
        tv_nick_name.setText(userByCache.getNickName());
        tv_phone.setText(userByCache.getMobile());
        real_name.setText(userByCache.getName());
        // Sex codes map as "1" to male and "2" to female; anything else, such as "3", and an empty
        // or null value all show as unset.
        if(!TextUtils.isEmpty(userByCache.getSex())){
            if (userByCache.getSex().equals("1")) {
                tv_sex.setText("男");
            } else if (userByCache.getSex().equals("2")) {
                tv_sex.setText("女");
            } else {
                tv_sex.setText("未设置");
            }
        }else{
            tv_sex.setText("未设置");
        }
    }

    /**
     * When the permission is granted under code 1, EasyPermissions calls this method again, so the
     * picker opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Photos taken with the camera inside the picker are stored in a valdaria_driver
            // folder under external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(1) //最多选择1张
                    .selectedPhotos(null)
                    .pauseOnScroll(true)
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("jhl", "requestCode :" + requestCode);
        // Only picker results are handled; the crop screen's result under code 999 matches neither
        // check and is ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            if (selectedPhotos == null)
                return;
            // The picked path is turned into a file Uri for the crop screen.
            Uri uri = Uri.fromFile(new File(selectedPhotos.get(0)));
            //打开图片裁剪界面
            Intent intent = new Intent(mActivity, PhotoCropActivity.class);
            intent.putExtra("SOURCE_URI", uri);
            // Cropping is started for result with code 999, which this method does not read back.
            startActivityForResult(intent, 999);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // rerun the annotated choicePhotoWrapper.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotation on choicePhotoWrapper reruns it after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denial of the photo picker request shows the toast.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传图片
     *
     * @param imgByte 图片路径
     */
    private void UpdateImage(String imgByte) {
        // The parameter holds a file path; it is encoded to a string twice, once for imgData and
        // once as the input to the sign value.
        showProgressDialog( "图片上传中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "UpLoadMemberImg");
        map.put("memberId", userByCache.getId());
        map.put("token", userByCache.getToken());
        map.put("uploadType", "1");
        map.put("imgData", ImageToByteStringUtil.imageToString(imgByte));
        // The type is sent as ".png" whatever format the file has.
        map.put("imgType", ".png");
        map.put("sign", MDEncoder.encode(ImageToByteStringUtil.imageToString(imgByte)));
        okHttpUtil.PostMd5("https://api.courier.example/tools/memberInfo.ashx", map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                java.lang.reflect.Type type = new TypeToken<SuperModel>(){}.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity,superModel.getMessage(),0);
                Log.e("jhl", "url :" + superModel.getResult().toString());
                // The returned result is used as the new avatar URL, then getUserMessage refetches
                // so the cached record matches the server.
                Glide.with(mActivity).load(superModel.getResult().toString()).into(head_photo);
                getUserMessage();
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                java.lang.reflect.Type type = new TypeToken<SuperModel>(){}.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity,superModel.getMessage(),0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                // Unlike getUserMessage, a failed upload tells the user with a toast.
                MyToast.showToast(mActivity,"服务器异常，请稍后重试",0);
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * 选择性别
     */
    private void chooseSexDialog() {
        // The sex picker is a full-width dialog anchored to the bottom of the screen.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_sex, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(inflate);
        dialog.show();
        Window window = dialog.getWindow();
        // Animations are set after show because getWindow is used for the layout changes that
        // follow.
        window.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.BOTTOM;
        // Width comes from the default display so the dialog spans the whole screen.
        lp.width = wm.getDefaultDisplay().getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_man = inflate.findViewById(R.id.tv_man);
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" and "2" are the same codes setUserInfo maps back to male and female.
                changeSex("1");
                dialog.dismiss();
            }
        });
        TextView tv_woman = inflate.findViewById(R.id.tv_woman);
        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSex("2");
                dialog.dismiss();
            }
        });
    }

    /**
     * 修改性别
     */
    private void changeSex(String str) {
        showProgressDialog("修改中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "UpdateMemberInfo");
        map.put("memberId", userByCache.getId());
        map.put("token", userByCache.getToken());
        map.put("sex", str);
        // This update goes through GetMD5 rather than the PostMd5 used by the fetch and upload.
        okHttpUtil.GetMD5("https://api.courier.example/tools/memberInfo.ashx", map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                java.lang.reflect.Type type = new TypeToken<SuperModel>(){}.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity,superModel.getMessage(),0);
                //重新获取一下用户信息
                Intent intent = new Intent();
                intent.setAction("updateUserMessage");
                sendBroadcast(intent);
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                java.lang.reflect.Type type = new TypeToken<SuperModel>(){}.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity,superModel.getMessage(),0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity,"服务器异常，请稍后重试。",0);
            }
        });
    }


    /**
     * 是否确定重新提交时间
     */
    private void showBeSureDialog(String tagName) {
        // The confirmation dialog is centered and can't be closed by touching outside it.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(inflate);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = inflate.findViewById(R.id.tv_tip_contant);
        // The text from tv_time is shown inside the question, as in 确认提交时间: followed by the date
        // and a question mark.
        tv_tip_contant.setText("确认提交时间:"+tagName+"？");
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = inflate.findViewById(R.id.tv_sure);
        // Confirm closes the dialog the same way cancel does; no request is sent from here.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }



}
