/*
 * Lets the user pick a photo for one of two vehicle image slots, crops it, and uploads the cropped
 * image to the member image endpoint. Tapping a slot sets uploadType to "2" or "4" and calls
 * choicePhotoWrapper, which checks storage permission and opens the picker. onActivityResult
 * passes the first picked path to PhotoCropActivity as SOURCE_URI. An "updatePic" broadcast then
 * makes the receiver read the image file from CreateImageUtil and call UpdateImage. The reply is
 * parsed into SuperModel, its message is shown as a toast, and its result is loaded into the slot
 * that matches uploadType.
 */
package com.valdaria.dada.driver.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.androidnetworking.error.ANError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.CreateImageUtil;
import com.valdaria.dada.driver.utils.ImageToByteStringUtil;
import com.valdaria.dada.driver.utils.MDEncoder;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.NewNumpMainUtil;
import com.valdaria.dada.driver.view.ActionBarView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UploadCertificatesPhotoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.choose_photo_zheng)
    ImageView choose_photo_zheng;
    @BindView(R.id.choose_photo_ce)
    ImageView choose_photo_ce;
    @BindView(R.id.img_car_zheng)
    SimpleDraweeView img_car_zheng;
    @BindView(R.id.img_car_ce)
    SimpleDraweeView img_car_ce;

    /**
     * Loaded once in initView; supplies the memberId and token for every upload.
     */
    private UserInfo userByCache;

    private OkHttpUtil okHttpUtil;


    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_certificates);
        ButterKnife.bind(this);

        initView();
        initBroadcastReceiver();
    }

    private void initView() {

        actionBarRoot.setTitle("上传车辆照片");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);

        // The right action-bar text leads to the main screen through NewNumpMainUtil.jumpToMain.
        actionBarRoot.setRightText("去主页");
        actionBarRoot.getRightMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewNumpMainUtil.jumpToMain(mActivity);
            }
        });

        choose_photo_zheng.setOnClickListener(this);
        choose_photo_ce.setOnClickListener(this);
    }

    /**
     * Runs when the "updatePic" broadcast arrives. If CreateImageUtil.getImageFile returns null,
     * nothing is uploaded.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            File path = CreateImageUtil.getImageFile();
            if (path != null) {
                String imgPath = path.toString();
                Log.e("jhl", "imgPath :" + imgPath);
                //上传修改会员图片
                UpdateImage(imgPath);

            }
        }
    };

    private void initBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("updatePic");
        // Registered in onCreate and unregistered in onDestroy, so the receiver only listens while
        // this activity exists.
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Set by the slot click before the picker opens. It is read both when the request is built and
     * again when the response arrives, to choose which preview to update.
     */
    private String uploadType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_photo_ce:
                uploadType = "4";
                choicePhotoWrapper();
                break;
            case R.id.choose_photo_zheng:
                uploadType = "2";
                choicePhotoWrapper();
                break;
            default:
                break;
        }
    }

    /**
     * EasyPermissions runs this method again on its own once request code 1 is granted, so
     * onPermissionsGranted itself does nothing.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this).
                            cameraFileDir(takePhotoDir).maxChooseCount(1).selectedPhotos(null).pauseOnScroll(false).build(),
                    REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("jhl", "requestCode :" + requestCode);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);

            // Only the first selected path is used, since the picker allows one photo.
            if (selectedPhotos != null) {
                Uri source_uri = Uri.fromFile(new File(selectedPhotos.get(0)));

                Intent mIntent = new Intent(mActivity, PhotoCropActivity.class);//启动PhotoCropActivity
                mIntent.putExtra("SOURCE_URI", source_uri);

                // onActivityResult only acts on REQUEST_CODE_CHOOSE_PHOTO, so the result of this
                // 999 crop request is not read here. The cropped image reaches this activity
                // through the "updatePic" broadcast instead.
                startActivityForResult(mIntent, 999);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows a toast saying the photo-picker permission was refused.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * 上传会员图片
     */
    private void UpdateImage(final String path) {
        // The progress dialog opened here is closed in each of the three callbacks below.
        showProgressDialog("图片上传中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "UpLoadMemberImg");
        params.put("memberId", userByCache.getId());
        params.put("token", userByCache.getToken());
        params.put("uploadType", uploadType);
        params.put("imgData", ImageToByteStringUtil.imageToString(path));
        params.put("imgType", ".png");
        // The sign is computed with MDEncoder from the same image string sent as imgData, so the
        // image file is converted to a string twice.
        params.put("sign", MDEncoder.encode(ImageToByteStringUtil.imageToString(path)));

        // PostMd5 sends the parameter map and reports back through exactly one of onSuccess,
        // onError or onFailure.
        okHttpUtil.PostMd5("https://www.courier-service.example/tools/memberInfo.ashx", params, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // The reply is parsed as SuperModel: its message is shown as a toast, and the
                // string form of its result is used as the preview image Uri.
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
                Log.e("jhl", "url :" + superModel.getResult().toString());

                // "2" updates img_car_zheng and "4" updates img_car_ce. Any other value leaves
                // both previews unchanged.
                switch (uploadType) {
                    case "2":
                        img_car_zheng.setImageURI(Uri.parse(superModel.getResult().toString()));
                        break;
                    case "4":
                        img_car_ce.setImageURI(Uri.parse(superModel.getResult().toString()));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Object error) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + error.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // The error body is parsed as SuperModel too, so the server's message can be
                // shown.
                SuperModel superModel = new Gson().fromJson(error.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);

            }

            @Override
            public void onFailure(ANError error) {
                // On a transport failure the dialog is closed and the error is logged, but no
                // toast is shown.
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

}
