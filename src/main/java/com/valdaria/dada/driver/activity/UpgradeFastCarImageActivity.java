/*
 * Lets the user pick one photo for each of two slots, compresses and previews it, then uploads
 * both photos in order and opens the screen chosen by the server's answer. A slot button sets
 * mTempPosition and calls choicePhotoWrapper, which checks storage permission and opens the photo
 * picker. onActivityResult uses mTempPosition to route the picked paths into choosePic or
 * choosePic2. pressBitmap then fills cropList or cropList2 with compressed copies and shows the
 * first one. Submit needs both crop lists to be non-empty. It uploads cropList[0] first, and only
 * that upload's success callback starts updateImage2 for cropList2[0].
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
import com.valdaria.dada.driver.activity.newversion.NewUpdateFormalWearPhoto;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.UpdateImageSuccessCallBack;
import com.valdaria.dada.driver.utils.BitmapUitl;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.UpdateImageUtil;
import com.valdaria.dada.driver.view.ActionBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class UpgradeFastCarImageActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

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
     * Both codes are 1, but they return through different callbacks (onActivityResult and
     * onRequestPermissionsResult), so they are not confused with each other.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    /**
     * choosePic and choosePic2 hold the raw picker paths for slot 1 and slot 2. cropList and
     * cropList2 hold the compressed copies, and only these are read by submit.
     */
    ArrayList<String> choosePic = new ArrayList<>();
    ArrayList<String> cropList = new ArrayList<>();
    ArrayList<String> choosePic2 = new ArrayList<>();
    ArrayList<String> cropList2 = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_fastcar_img);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        actionBarRoot.setTitle("上传个人正装照和车辆照片");
        choose_photo.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        choose_xsz_fu.setOnClickListener(this);

    }

    /**
     * Records which slot the pending picker result belongs to, because the result callback only
     * receives the shared request code. While it stays 0, onActivityResult ignores picker results.
     */
    private int mTempPosition = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_photo:
                mTempPosition = 1;
                choicePhotoWrapper();
                break;
            case R.id.choose_xsz_fu:
                mTempPosition = 2;
                choicePhotoWrapper();
                break;

            case R.id.btn_submit:
                // Submit stops with a toast until each slot holds at least one compressed path, so
                // the get(0) calls below have an element to read.
                if (cropList.size() == 0) {
                    MyToast.showToast(mActivity, "请上传个人正装照片", 0);
                    return;
                }
                if (cropList2.size() == 0) {
                    MyToast.showToast(mActivity, "请上传车辆照片", 0);
                    return;
                }
                // The uploads are chained: the second photo is sent with tag "9" only from inside
                // this success callback, after the first photo is sent with tag "13". The type
                // passed to this callback is not used.
                UpdateImageUtil.updateImage33(mActivity, cropList.get(0), "13", new UpdateImageSuccessCallBack() {
                    @Override
                    public void updateImageSuccessCallBack(int type) {
                        updateImage2();
                    }
                });

                break;
        }
    }


    /**
     * The type passed back by the upload callback picks the next screen. For example, 7 opens
     * DriverMainActivity, while -1 and 1 both open RegiestVehicleInfoActivity. 5 and 99 both open
     * NewUpdateCarPhoto. Any value not listed starts nothing, and the user stays on this screen.
     */
    private void updateImage2() {
        //上传车辆附图
        UpdateImageUtil.updateImage33(mActivity, cropList2.get(0), "9", new UpdateImageSuccessCallBack() {
            @Override
            public void updateImageSuccessCallBack(int type) {
                switch (type) {
                    case -1:
                        startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                        break;
                    case 2:
                        //未上传身份证
                        startActivity(new Intent(mActivity, UpdateShenFenZheng.class));
                        break;
                    case 3:
                        //未上传行驶证
                        startActivity(new Intent(mActivity, UpdateXingShiZheng.class));
                        break;
                    case 4:
                        //未上传驾驶证
                        MyToast.showToast(mActivity, "请提交司机驾照照片", 0);
                        startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                        break;

                    case 5:
                        mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                        break;

                    case 7:
                        //所有材料审核通过
                        Intent intentToMain = new Intent(mActivity, DriverMainActivity.class);
                        // Passes the received type under "carsStatus"; in this branch it is always
                        // 7.
                        intentToMain.putExtra("carsStatus", type);
                        startActivity(intentToMain);
                        break;

                    case 9:
                        //未上传个人正装照
                        mActivity.startActivity(new Intent(mActivity, NewUpdateFormalWearPhoto.class));
                        break;
                    case 99:
                        //未上传车辆照片
                        mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                        break;
                    case 94:
                        startActivity(new Intent(mActivity, NewUpdateFormalWearPhoto.class));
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
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick on REQUEST_CODE_CHOOSE_PHOTO is handled. A cancelled picker
        // leaves the previous selection and preview as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            if (mTempPosition == 1) {
                choosePic.clear();
                // The field is replaced with the picker's own list. The clear() just before only
                // empties the old list object.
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
     * Compresses every path of the chosen slot with BitmapUitl.compressImage and stores the
     * returned paths in that slot's crop list. The list is cleared first, so it holds only the
     * latest pick. The first entry is then shown as a file Uri. With maxChooseCount(1), a pick
     * normally yields one entry.
     */
    private void pressBitmap(int position) {

        if (position == 1) {
            cropList.clear();
            for (int j = 0; j < choosePic.size(); j++) {
                String path = BitmapUitl.compressImage(choosePic.get(j));// 保存压缩后的图片路径
                cropList.add(path);
            }
            img_sfz.setImageURI(Uri.fromFile(new File(cropList.get(0))));
        } else if (position == 2) {
            cropList2.clear();
            for (int j = 0; j < choosePic2.size(); j++) {
                String path = BitmapUitl.compressImage(choosePic2.get(j));// 保存压缩后的图片路径
                cropList2.add(path);
            }
            img_xsz_fu.setImageURI(Uri.fromFile(new File(cropList2.get(0))));

        }

    }

    //选择照片
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Photos taken with the camera inside the picker are saved in the "valdaria_driver"
            // folder at the root of external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");
            // maxChooseCount(1) limits the pick to one photo, and selectedPhotos(null) opens the
            // picker with nothing preselected.
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this).
                            cameraFileDir(takePhotoDir).maxChooseCount(1).selectedPhotos(null).pauseOnScroll(false).build(),
                    REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // When permission is missing, EasyPermissions shows this rationale and asks the
            // system. The answer comes back through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");
        // Once permission is granted, the picker opens straight away, with choosePic preselected
        // and pauseOnScroll on. mTempPosition still holds the slot that was tapped before the
        // permission request.
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this).
                        cameraFileDir(takePhotoDir).maxChooseCount(1).selectedPhotos(choosePic).pauseOnScroll(true).build(),
                REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 1 matches REQUEST_CODE_PERMISSION_PHOTO_PICKER, so the toast only appears for the
        // photo-picker request.
        if (requestCode == 1) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }
}
