/*
 * Collects photos of the main and secondary pages of a driving licence, compresses them, previews
 * them and uploads them one after another. The two choose buttons store 1 or 2 in mTempPosition
 * before opening a single-photo picker, which is gated on storage permission. The picker result
 * fills choosePic/cropList for the main page or choosePic2/cropList2 for the secondary page.
 * Submit checks that both compressed lists are non-empty, uploads the main page with tag "5", and
 * from that callback uploads the secondary page with tag "6". The second upload's status then
 * decides which screen opens.
 */
package com.valdaria.dada.driver.activity;

import android.Manifest;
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

public class UpdateJiaShiZheng extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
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
     * Picker paths for the main-page slot. Each successful pick replaces the whole list.
     */
    ArrayList<String> choosePic = new ArrayList<>();
    /**
     * Compressed versions of choosePic. Only index 0 is previewed and sent.
     */
    ArrayList<String> cropList = new ArrayList<>();
    /**
     * Picker paths for the secondary-page slot, written only when mTempPosition is 2.
     */
    ArrayList<String> choosePic2 = new ArrayList<>();
    /**
     * Compressed versions of choosePic2. Submit stops with a toast while it is empty.
     */
    ArrayList<String> cropList2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_jsz);
        // Has to follow setContentView and come before initView, because initView uses the bound
        // views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        actionBarRoot.setTitle("上传驾照照片");
        actionBarRoot.setRightText("去主页");
        actionBarRoot.getRightMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewNumpMainUtil.jumpToMain(mActivity);
            }
        });
        choose_photo.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        choose_xsz_fu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Submit is blocked until both slots have a compressed file. The main page is
                // checked first, so its message wins when both slots are empty.
                if (cropList.size() == 0) {
                    MyToast.showToast(mActivity, "请上传驾驶证主页图片", Toast.LENGTH_SHORT);
                    return;
                }

                if (cropList2.size() == 0) {
                    MyToast.showToast(mActivity, "请上传驾驶证副页图片", Toast.LENGTH_SHORT);
                    return;
                }

                // The returned status is ignored here. The second upload always follows, so
                // navigation depends only on the secondary-page result.
                UpdateImageUtil.updateImage(mActivity, cropList.get(0), "5", new UpdateImageSuccessCallBack() {
                    @Override
                    public void updateImageSuccessCallBack(int isSuccess) {
                        updateImage2();
                    }
                });
                break;
            case R.id.choose_xsz_fu:
                // This value is read back in onActivityResult to route the picked photo to the
                // secondary-page lists.
                mTempPosition = 2;
                choicePhotoWrapper();
                break;
            case R.id.choose_photo:
                mTempPosition = 1;
                choicePhotoWrapper();
                break;
        }
    }

    /**
     * Called only from the first upload's callback, after onClick has made sure cropList2 is
     * non-empty.
     */
    private void updateImage2() {
        UpdateImageUtil.updateImage(mActivity, cropList2.get(0), "6", new UpdateImageSuccessCallBack() {
            @Override
            public void updateImageSuccessCallBack(int isSuccess) {
                // 根据返回的认证状态跳转到对应页面
                switch (isSuccess) {
                    // This maps the status to a next screen. For example, 2 and 95 open
                    // UpdateShenFenZheng. A status with no case leaves this screen open and starts
                    // nothing.
                    case 3:
                    case 96:
                        startActivity(new Intent(mActivity, UpdateXingShiZheng.class));
                        break;
                    case 97:
                        startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                        break;
                    case 2:
                    case 95:
                        startActivity(new Intent(mActivity, UpdateShenFenZheng.class));
                        break;
                    case -1:
                        startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                        break;
                    case 5:
                        mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                        // Only status 5 also closes this activity after starting
                        // NewUpdateCarPhoto, so Back will not return here. Status 99 opens the
                        // same screen but keeps this one.
                        finish();
                        break;
                    case 99:
                        mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                        break;
                    // Status 4 opens the same screen as 97, with no toast.
                    case 4:
                        startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                        break;
                    case 1:
                    case 94:
                        startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                        break;
                    case 7:
                        // The status value itself is sent as "carsStatus", so the main screen gets
                        // 7.
                        Intent intent = new Intent(mActivity, DriverMainActivity.class);
                        intent.putExtra("carsStatus", isSuccess);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, or results that are not RESULT_OK, are ignored and
        // leave the current previews in place.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            if (mTempPosition == 1) {
                choosePic.clear();
                // The field now refers to the picker's list. The clear call only emptied the list
                // it held before.
                choosePic = BGAPhotoPickerActivity.getSelectedPhotos(data);
                pressBitmap(mTempPosition);
            } else if (mTempPosition == 2) {
                choosePic2.clear();
                choosePic2 = BGAPhotoPickerActivity.getSelectedPhotos(data);
                pressBitmap(mTempPosition);
            }

        }
    }

    /**
     * Compresses each picked path for the slot given by the parameter (which shadows the field),
     * then shows the first compressed file in that slot's preview.
     */
    private void pressBitmap(int mTempPosition) {
        if (mTempPosition == 1) {
            cropList.clear();
            for (int i = 0; i < choosePic.size(); i++) {
                String newPic = BitmapUitl.compressImage(choosePic.get(i));
                cropList.add(newPic);
            }
            img_sfz.setImageURI(Uri.fromFile(new File(cropList.get(0))));
        } else if (mTempPosition == 2) {
            cropList2.clear();
            for (int i = 0; i < choosePic2.size(); i++) {
                String newPic = BitmapUitl.compressImage(choosePic2.get(i));
                cropList2.add(newPic);
            }
            img_xsz_fu.setImageURI(Uri.fromFile(new File(cropList2.get(0))));
        }

    }


    /**
     * 使用 EasyPermissions 动态申请权限
     */
    private int mTempPosition = 0;
    /**
     * This shares the value 1 with the permission code, but the two are delivered through separate
     * callbacks.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;  //照片选择
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;  //照片选择对应动态权限

    /**
     * If storage permission is held, the picker opens now. Otherwise the picker opens from
     * onPermissionsGranted after the user accepts the request.
     */
    private void choicePhotoWrapper() {
        final String[] permisssions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permisssions)) {
            // Photos taken with the camera are saved in valdaria_driver under the external storage
            // root.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");
            // On this direct path the picker starts with no preselected photo and keeps loading
            // images while the list scrolls.
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                    .maxChooseCount(1)           // 图片选择张数的最大值
                    .selectedPhotos(null)        // 当前已选中的图片路径集合
                    .pauseOnScroll(false)        // 滚动列表时是否暂停加载图片
                    .build(), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // The request code passed here is the one onPermissionsDenied checks before showing
            // its toast.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片",
                    REQUEST_CODE_PERMISSION_PHOTO_PICKER, permisssions);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls back onPermissionsGranted
        // or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // After a grant, the picker opens with choosePic preselected and pauses image loading
        // while scrolling. mTempPosition still holds the slot chosen in onClick.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                .maxChooseCount(1)           // 图片选择张数的最大值
                .selectedPhotos(choosePic)        // 当前已选中的图片路径集合
                .pauseOnScroll(true)        // 滚动列表时是否暂停加载图片
                .build(), REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a toast. No picker opens until a choose button is pressed again.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

}
