/*
 * Lets a driver pick one identity card photo, compress it, preview it and upload it, then opens
 * the next registration screen chosen by the int code passed to the upload callback. The "isDM"
 * intent extra switches between a hand-held and a front-side variant, changing the title, the tip
 * text and the upload type. Picking starts in choicePhotoWrapper, which checks storage and camera
 * permissions through EasyPermissions before opening the photo picker. The picked paths return
 * through onActivityResult into choosePic, and pressBitmap fills cropList with compressed copies.
 * Submit reads only cropList, so nothing is uploaded until a pick has completed.
 */
package com.valdaria.dada.driver.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.newversion.DriverMainActivity;
import com.valdaria.dada.driver.activity.newversion.NewUpdateCarPhoto;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.UpdateImageSuccessCallBack;
import com.valdaria.dada.driver.utils.BitmapUitl;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.NewNumpMainUtil;
import com.valdaria.dada.driver.utils.UpdateImageUtil;
import com.valdaria.dada.driver.view.ActionBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 身份证正面照片
 */
public class UpdateShenFenZheng extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Matched only in onActivityResult, so sharing the value 1 with the permission code below
     * causes no clash, since the two arrive through separate callbacks.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.img_sfz)
    SimpleDraweeView img_sfz;
    @BindView(R.id.choose_photo)
    Button choose_photo;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Raw paths returned by the picker, replaced as a whole on each completed pick.
     */
    ArrayList<String> choosePic = new ArrayList<>();
    /**
     * Compressed copies of choosePic in the same order; both the preview and the upload use entry
     * 0.
     */
    ArrayList<String> cropList = new ArrayList<>();
    /**
     * Read once in initView: true gives the hand-held title and upload type "2", false the
     * front-side title and type "7".
     */
    boolean isDM = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_sfz);
        // Binding must come after setContentView so the views exist, and before initView, which
        // uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isDM = getIntent().getBooleanExtra("isDM", false);
        if (isDM) {
            actionBarRoot.setTitle("上传手持身份证照片");
            tv_tips.setText("请上传个人手持身份证照片");
        } else {
            actionBarRoot.setTitle("上传身份证正面照片");
            tv_tips.setText("请上传个人身份证正面照片");
        }
        // The right menu leads to the main screen whether or not this step is done.
        actionBarRoot.setRightText("去主页");
        actionBarRoot.getRightMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewNumpMainUtil.jumpToMain(mActivity);
            }
        });
        choose_photo.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        img_sfz.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_photo:
                choicePhotoWrapper();
                break;
            case R.id.btn_submit:
                // Empty until a pick completes; the picker allows one choice, so after that it
                // holds one compressed path.
                if (cropList.size() > 0) {
                    Log.e("jhl", "imagepath :" + cropList.get(0));

                    // For example, launched with isDM=true the photo is sent with type "2";
                    // without the extra it is sent with "7".
                    String type = isDM ? "2" : "7";
                    // The callback's code picks the next screen; a code not listed below opens
                    // nothing and leaves the user here.
                    UpdateImageUtil.updateImage(mActivity, cropList.get(0), type, new UpdateImageSuccessCallBack() {
                        @Override
                        public void updateImageSuccessCallBack(int message) {
                            Log.e("jhl", "message :" + message);
                            switch (message) {
                                case 1://还没有车辆信息
                                    startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                                    break;
                                case 2://未上传身份证正面照片
                                    startActivity(new Intent(mActivity, UpdateShenFenZheng.class));
                                    break;
                                case 3://未上传行驶证主副页
                                    MyToast.showToast(mActivity, "请提交车辆行驶证主副页照片", Toast.LENGTH_SHORT);
                                    startActivity(new Intent(mActivity, UpdateXingShiZheng.class));
                                    // Only this branch closes the current screen; the other
                                    // branches stack the next activity on top of it.
                                    finish();
                                    break;
                                case 4://未上传驾驶证
                                    startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                                    break;
                                case 5://未上传车辆照片
                                    mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                                    break;
                                case 99:
                                    mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                                    break;
                                case 6:
                                    startActivity(new Intent(mActivity, UpdateDMShenFenZhengActivity.class));
                                    break;
                                case 7:       //已经完成车辆信息登记。车辆信息提交成功
                                    // The code itself, 7 here, is passed on as the "carsStatus"
                                    // extra.
                                    Intent intent = new Intent(mActivity,DriverMainActivity.class);
                                    intent.putExtra("carsStatus",message);
                                    startActivity(intent);
                                    break;
                                case 94:
                                    startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                                    break;
                                case 95:
                                    startActivity(new Intent(mActivity, UpdateShenFenZheng.class));
                                    break;
                                case 96:
                                    startActivity(new Intent(mActivity, UpdateXingShiZheng.class));
                                    break;
                                case 97:
                                    startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                                    break;
                                case -1:  //重新填写车辆信息
                                    startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                                    break;
                            }

                        }
                    });
                } else {
                    MyToast.showToast(mActivity, "请先添加照片", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick brings another result code, leaving choosePic, cropList and the preview
        // as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            choosePic.clear();
            choosePic = BGAPhotoPickerActivity.getSelectedPhotos(data);
            pressBitmap();
        }
    }

    /**
     * Rebuilds cropList by passing each picked path through BitmapUitl.compressImage in order,
     * then shows the first compressed file; with choosePic = [p], cropList becomes
     * [compressImage(p)] and that file appears in img_sfz.
     */
    private void pressBitmap() {
        cropList.clear();
        for (int i = 0; i < choosePic.size(); i++) {
            Log.e("jzc", "choose path :" + choosePic.get(i));
            String compresspath = BitmapUitl.compressImage(choosePic.get(i));
            Log.e("jzc", "path path :" + compresspath);
            cropList.add(compresspath);
        }
        img_sfz.setImageURI(Uri.fromFile(new File(cropList.get(0))));
    }

    /**
     * EasyPermissions calls this method again once every permission asked for under code 1 is
     * granted, so the picker opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Camera shots taken inside the picker are saved in this folder on external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "NEW_PHOTE_ADDRESS");
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(1)
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // Shows the rationale text and asks; the answer comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the system result into onPermissionsGranted or onPermissionsDenied
        // and reruns the @AfterPermissionGranted method when all are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // choicePhotoWrapper opens the picker for this request once every permission is granted.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            return;
        }
        // This path saves camera shots under "valdaria_driver", preselects the current choice and
        // pauses loading while scrolling, unlike choicePhotoWrapper.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");
        Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(takePhotoDir)
                .maxChooseCount(1)
                .selectedPhotos(choosePic)
                .pauseOnScroll(true)
                .build();
        // The result is handled by onActivityResult under the same request code as the other
        // picker launch.
        startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denials under other request codes pass without any message.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }
}
