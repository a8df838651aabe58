/*
 * Lets the user pick a single photo with the BGA photo picker, compress it, preview it and upload
 * it. initView reads the "isDM" extra, which sets the title and tip text and later the upload
 * type. Opening the picker first checks storage permission through EasyPermissions. A picked
 * result fills choosePic, pressBitmap compresses each path into cropList and shows the first one,
 * and submitInfo uploads cropList's first path. It then opens the next screen according to the
 * integer the upload callback returns.
 */
package com.valdaria.dada.driver.activity.newversion;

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
import com.valdaria.dada.driver.activity.RegiestVehicleInfoActivity;
import com.valdaria.dada.driver.activity.UpdateDMShenFenZhengActivity;
import com.valdaria.dada.driver.activity.UpdateJiaShiZheng;
import com.valdaria.dada.driver.activity.UpdateXingShiZheng;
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

//个人正装照
public class NewUpdateFormalWearPhoto extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the EasyPermissions storage request, checked again in onPermissionsDenied;
     * it shares the value 1 with the picker code, but permission results and activity results
     * arrive through separate callbacks.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 0x1;
    /**
     * Request code that onActivityResult matches to recognise a result coming back from the photo
     * picker.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    /**
     * Original paths returned by the picker; replaced on every successful pick and handed back as
     * the preselection when the picker is opened from onPermissionsGranted.
     */
    ArrayList<String> choosePic = new ArrayList<>();
    /**
     * Compressed copies of choosePic, rebuilt in the same order on each pick; submitInfo uploads
     * only index 0.
     */
    ArrayList<String> cropList = new ArrayList<>();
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
     * Set from the intent in initView and read later by submitInfo, so the upload type matches the
     * mode the screen was opened in.
     */
    boolean isDM=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_sfz);
        // Binding must follow setContentView so the annotated views exist, and must precede
        // initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // Assigns the extra to isDM and branches on it in one step; a missing extra gives false,
        // the formal-wear mode.
        if(isDM=getIntent().getBooleanExtra("isDM",false)){
            actionBarRoot.setTitle("上传手持身份证照片");
            tv_tips.setText("请上传个人手持身份证照片");
        }else{
            actionBarRoot.setTitle("个人正装照");
            tv_tips.setText("请上传个人正装照片");
        }
        actionBarRoot.setRightText("去主页");
        actionBarRoot.getRightMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right menu leaves this flow for the main screen, whatever the upload state.
                NewNumpMainUtil.jumpToMain(mActivity);
            }
        });
        choose_photo.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in initView reach this listener; other ids fall through
        // with no action.
        switch (v.getId()) {
            case R.id.btn_submit:
                submitInfo();
                break;
            case R.id.choose_photo:
                choicePhotoWrapper();
                break;
        }
    }

    private void submitInfo() {
        // An upload needs at least one compressed path; without a pick the user only gets a toast.
        if (cropList.size() > 0) {
            Log.e("jhl", "imagepath :"+cropList.get(0));
            // The upload type string is "2" in isDM mode and "13" otherwise, sent with the first
            // compressed path.
            String type=isDM?"2":"13";
            UpdateImageUtil.updateImage(mActivity, cropList.get(0),type , new UpdateImageSuccessCallBack() {
                @Override
                public void updateImageSuccessCallBack(int message) {
                    Log.e("jhl", "message :"+message);
                    // The callback's integer picks the next screen; values with no case start
                    // nothing. Codes 9, 99, 2, 5, 93 and 95 reopen this activity without the isDM
                    // extra, so it reopens in formal-wear mode.
                    switch (message) {
                        case -1:
                            startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                            break;
                        case 9:
                            mActivity.startActivity(new Intent(mActivity, NewUpdateFormalWearPhoto.class));
                            break;
                        case 99:
                            mActivity.startActivity(new Intent(mActivity, NewUpdateFormalWearPhoto.class));
                            break;
                        case 1:
                            startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(mActivity, NewUpdateFormalWearPhoto.class));
                            break;
                        case 3:
                            // Code 3 shows a toast before opening UpdateXingShiZheng; code 96
                            // opens the same screen with no toast.
                            MyToast.showToast(mActivity, "请提交车辆行驶证主副页照片", 0);
                            startActivity(new Intent(mActivity, UpdateXingShiZheng.class));
                            break;
                        case 4:
                            startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                            break;
                        case 5:
                            mActivity.startActivity(new Intent(mActivity,NewUpdateFormalWearPhoto.class));
                            break;
                        case 6:
                            startActivity(new Intent(mActivity,UpdateDMShenFenZhengActivity.class));
                            break;
                        case 7:
                            // Code 7 passes the code itself as "carsStatus", so DriverMainActivity
                            // receives 7.
                            Intent intent = new Intent(mActivity,DriverMainActivity.class);
                            intent.putExtra("carsStatus",message);
                            startActivity(intent);
                            break;
                        case 93:
                            mActivity.startActivity(new Intent(mActivity, NewUpdateFormalWearPhoto.class));
                            break;
                        case 94:
                            startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                            break;
                        case 95:
                            startActivity(new Intent(mActivity, NewUpdateFormalWearPhoto.class));
                            break;
                        case 96:
                            startActivity(new Intent(mActivity,UpdateXingShiZheng.class));
                            break;
                        case 97:
                            startActivity(new Intent(mActivity,UpdateJiaShiZheng.class));
                            break;
                    }
                }
            });
        } else {
            MyToast.showToast(mActivity, "请先添加照片", 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result is ignored, which leaves the previous selection,
        // compressed list and preview unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            choosePic.clear();
            // The list object is replaced by the one the picker returns, not filled in place.
            choosePic = BGAPhotoPickerActivity.getSelectedPhotos(data);
            pressBitmap();
        }
    }

    private void pressBitmap() {
        // Cleared first so cropList holds exactly one compressed path per current entry in
        // choosePic.
        cropList.clear();
        for (int i = 0; i < choosePic.size(); i++) {
            String path = BitmapUitl.compressImage(choosePic.get(i));
            cropList.add(path);
        }
        // With maxChooseCount(1) at most one photo comes back, so the preview shows that single
        // compressed file through a file Uri.
        img_sfz.setImageURI(Uri.fromFile(new File(cropList.get(0))));
    }

    private void choicePhotoWrapper() {
        // Only external storage write permission is checked before the picker opens; the same
        // array is requested when it is missing.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");
            // The picker allows one photo and gets a camera directory, which enables taking a new
            // photo. Here it starts with nothing preselected and does not pause loading while
            // scrolling.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录，改成你自己拍照后要存放照片的目录。如果不传递该参数的话就没有拍照功能
                    .maxChooseCount(1) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // The outcome comes back through onRequestPermissionsResult, which EasyPermissions
            // turns into onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied; without it neither would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");
        // After a grant the picker opens with the same directory and limit as choicePhotoWrapper.
        // It differs in preselecting the current choosePic and pausing image loading while
        // scrolling.
        Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录，改成你自己拍照后要存放照片的目录。如果不传递该参数的话就没有拍照功能
                .maxChooseCount(1) // 图片选择张数的最大值
                .selectedPhotos(choosePic) // 当前已选中的图片路径集合
                .pauseOnScroll(true) // 滚动列表时是否暂停加载图片
                .build();
        startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The toast appears only for the picker's permission request code.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

}
