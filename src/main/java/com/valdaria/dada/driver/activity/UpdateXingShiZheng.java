/*
 * Lets the user pick two images, one per slot, from a photo picker, compresses each, previews it,
 * and on submit uploads them one after the other before moving to a screen chosen by the server's
 * reply code. mTempPosition is set in onClick to say which slot the pick is for, and
 * onActivityResult reads it back when the picker returns. Each slot keeps the raw picked paths and
 * the compressed paths in separate lists. Both compressed lists must be non-empty before submit
 * does anything. The second upload runs only from the first upload's success callback, so the two
 * always go in that order.
 */
package com.valdaria.dada.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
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

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 修改行驶证
 */
public class UpdateXingShiZheng extends BaseActivity    implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Used as the permission request code, so onPermissionsDenied can tell this request apart; it
     * shares the value 1 with the picker code below without clashing, because permission results
     * and activity results arrive through different callbacks.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    /**
     * Request code for the picker activity; onActivityResult handles only results carrying this
     * value.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.img_sfz)
    SimpleDraweeView img_sfz;
    @BindView(R.id.choose_photo)
    Button choose_photo;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.img_xsz_fu)
    SimpleDraweeView img_xsz_fu;
    @BindView(R.id.choose_xsz_fu)
    Button choose_xsz_fu;

    /**
     * 选中的图片
     */
    ArrayList<String> choosePic = new ArrayList<>();
    /**
     * 处理后的图片的地址
     */
    ArrayList<String> cropList = new ArrayList<>();

    /**
     * Picked paths for the second slot; onActivityResult replaces this list, and pressBitmap
     * compresses its entries into cropList2.
     */
    ArrayList<String> choosePic2 = new ArrayList<>();
    /**
     * 处理后的图片的地址
     */
    ArrayList<String> cropList2 = new ArrayList<>();



    /**
     * Slot the next picker result belongs to: 1 for img_sfz, 2 for img_xsz_fu. It stays 0 until a
     * choose button is tapped, and onActivityResult ignores results while it is 0.
     */
    private int mTempPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_xsz);
        // Must run before initView, because binding is what fills the @BindView fields that
        // initView dereferences.
        butterknife.ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        actionBarRoot.setTitle("上传行驶证照片");
        actionBarRoot.setRightText("去主页");
        // The action bar's right-hand menu leaves this screen for the main page without uploading
        // anything.
        actionBarRoot.getRightMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewNumpMainUtil.jumpToMain(mActivity);
            }
        });
        // All three buttons share this activity's onClick, which switches on the view id.
        choose_photo.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        choose_xsz_fu.setOnClickListener(this);


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_photo:
                // 相册选择图片
                mTempPosition = 1;
                choicePhotoWrapper();
                break;
            case R.id.choose_xsz_fu:
                // 相册选择图片
                mTempPosition = 2;
                choicePhotoWrapper();
                break;
            case R.id.btn_submit:
                // The first slot is checked before the second, so when both are empty only the
                // first slot's prompt is shown.
                if (cropList.size() == 0) {
                    MyToast.showToast(mActivity, "请上传行驶证主页图片", Toast.LENGTH_SHORT);
                    return;
                }
                if (cropList2.size() == 0) {
                    MyToast.showToast(mActivity, "请上传行驶证副页图片", Toast.LENGTH_SHORT);
                    return;
                }
                // Uploads the first compressed image with type "3"; the code passed to this
                // callback is not used, and the second upload is started only from here, so the
                // two requests never overlap.
                UpdateImageUtil.updateImage(mActivity,cropList.get(0),"3", new UpdateImageSuccessCallBack() {
                    @Override
                    public void updateImageSuccessCallBack(int paperTipCode) {
                        updateImage2();
                    }
                });
                break;
        }
    }

    /**
     * Uploads the second slot's compressed image with type "4", then opens the next screen
     * according to the returned paperTipCode; a code matching no case starts nothing and leaves
     * this screen open.
     */
    private void updateImage2() {
        UpdateImageUtil.updateImage(mActivity,cropList2.get(0),"4", new UpdateImageSuccessCallBack() {
            @Override
            public void updateImageSuccessCallBack(int paperTipCode) {
                switch (paperTipCode) {
                    case 1:
                    // Codes 1/94, 2/95 and 3/96 each lead to the same screen as their partner;
                    // 3/96 opens a new instance of this same activity on top of the current one.
                    case 94:
                        startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                        break;
                    case 2:
                    case 95:
                        startActivity(new Intent(mActivity, UpdateShenFenZheng.class));
                        break;
                    case 3:
                    case 96:
                        startActivity(new Intent(mActivity, UpdateXingShiZheng.class));
                        break;
                    case 97:
                        startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                        break;
                    case 5:
                        // 上传车照片
                        mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                        break;

                    case 7:

                        // The extra always carries 7 here, since only case 7 reaches this branch.
                        Intent intent = new Intent(mActivity, DriverMainActivity.class);
                        intent.putExtra("carsStatus", paperTipCode);
                        startActivity(intent);

                        break;
                    // Of all the cases, only this one also finishes this activity, so back
                    // navigation does not return here.
                    case 4:

                        MyToast.showToast(mActivity, "请提交司机驾照照片", Toast.LENGTH_SHORT);
                        startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                        finish();
                        break;

                    case 99:
                        mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                        break;

                    // Goes to the same screen as codes 1 and 94.
                    case -1:
                        startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                        break;

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave both slots' lists and previews unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                if(mTempPosition==1){
                    choosePic.clear();
                    // The list returned by the picker replaces the field, so the earlier clear
                    // only empties the old list object.
                    choosePic = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    pressBitmap(mTempPosition);
                } else if(mTempPosition==2){
                    choosePic2.clear();
                    choosePic2 = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    pressBitmap(mTempPosition);
                }

            }

        }
    }



    /**
     * Compresses every picked path for the given slot through BitmapUitl.compressImage, refills
     * that slot's crop list with the results, and previews the first one. It expects the selection
     * to hold at least one path, because it reads index 0; with maxChooseCount(1) the list holds
     * one entry.
     */
    private void pressBitmap(int position) {
        if(position==1){
            cropList.clear();
            for (int i = 0; i < choosePic.size(); i++) {
                String path = BitmapUitl.compressImage(choosePic.get(i));
                cropList.add(path);
            }
            // The preview is loaded from the compressed file, not from the original pick, so the
            // user sees the same image that submit uploads.
            File file = new File(cropList.get(0));
            img_sfz.setImageURI(Uri.fromFile(file));
        }else if(position==2){
            cropList2.clear();
            for (int i = 0; i < choosePic2.size(); i++) {
                String path = BitmapUitl.compressImage(choosePic2.get(i));
                cropList2.add(path);
            }
            File file = new File(cropList2.get(0));
            img_xsz_fu.setImageURI(Uri.fromFile(file));
        }

    }

    /**
     * If storage write permission is held, this opens the photo picker. Otherwise it asks for the
     * permission, and onPermissionsGranted opens the picker instead. Camera shots are stored under
     * "valdaria_driver" in external storage.
     */
    private void choicePhotoWrapper() {

        // Only write access to external storage is checked, because the picker saves camera shots
        // to a folder on external storage.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {

            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");
            // This direct path passes no preselected photos and keeps loading while scrolling,
            // whereas the picker opened after a permission grant passes choosePic and pauses on
            // scroll.
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)    // 照相机照片存储路径
                    .maxChooseCount(1)
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build(), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片",
                    REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");
        // Reached only after the permission request from choicePhotoWrapper succeeds;
        // mTempPosition was already set by onClick, so the result still goes to the right slot.
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(takePhotoDir)   // 照相机照片存储路径
                .maxChooseCount(1)
                .selectedPhotos(choosePic) // 当前已选中的图片路径集合
                .pauseOnScroll(true) // 滚动列表时是否暂停加载图片
                .build(), REQUEST_CODE_CHOOSE_PHOTO);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo-picker request shows the refusal toast; no picker is opened after a
        // denial.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

}
