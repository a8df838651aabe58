/*
 * Lets the user pick or shoot one photo, compresses it, previews it, uploads it, and then opens a
 * screen chosen by the status code the upload returns. The intent extra isDM selects both the
 * texts shown and the upload type sent. Picking starts with a storage-permission check through
 * EasyPermissions. The picker result flows through onActivityResult into pressBitmap, which fills
 * cropList, and submit reads only the first entry of cropList. The action bar's right menu hands
 * off to NewNumpMainUtil.jumpToMain at any time.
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

public class NewUpdateCarPhoto extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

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

  /* 选择图片列表 */
  ArrayList<String> choosePic = new ArrayList<>();
  /*压缩图片列表*/
  ArrayList<String> cropList = new ArrayList<>();

  /**
   * 选择图片
   */
  private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
  /**
   * Shares the value 1 with REQUEST_CODE_CHOOSE_PHOTO. The two arrive in different callbacks:
   * onActivityResult versus the permission callbacks.
   */
  private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

  /**
   * Read once in initView from the launching intent. It is false when the extra is absent, which
   * gives the car-photo texts and upload type "9".
   */
  boolean isDM = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_update_sfz);
    // Binding must follow setContentView so the ids resolve, and must precede initView, which uses
    // the bound views.
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    isDM = getIntent().getBooleanExtra("isDM", false);
    if (isDM) {
      actionBarRoot.setTitle("上传手持身份证照片");
      tv_tips.setText("请上传个人手持身份证照片");
    } else {
      actionBarRoot.setTitle("上传车辆照片");
      tv_tips.setText("请上传车辆照片");
    }
    actionBarRoot.setRightText("去主页");
    actionBarRoot.getRightMenu().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NewNumpMainUtil.jumpToMain(mActivity);
      }
    });
    choose_photo.setOnClickListener(this);
    btn_submit.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.choose_photo:
        choicePhotoWrapper();
        break;
      case R.id.btn_submit:
        // Submitting without a picked photo only shows a toast. With one, only the first
        // compressed path is uploaded, since the picker allows a single photo.
        if (cropList.size() > 0) {
          Log.e("jhl","imagepath :" + cropList.get(0));
          // isDM true sends "2", otherwise "9". The value is passed to updateImage together with
          // the path.
          String type = isDM ? "2" : "9";
          UpdateImageUtil.updateImage(mActivity, cropList.get(0), type, new UpdateImageSuccessCallBack() {
            @Override
            public void updateImageSuccessCallBack(int message) {
              Log.e("jhl","message :" + message);
              // Routes by the returned status. -1, 1 and 94 open RegiestVehicleInfoActivity. 2, 5,
              // 95 and 99 open this screen again. 3 and 96 open UpdateXingShiZheng, with a toast
              // first for 3. 4 and 97 open UpdateJiaShiZheng, and 6 opens
              // UpdateDMShenFenZhengActivity. 9 and 93 open NewUpdateFormalWearPhoto, and 7 opens
              // DriverMainActivity. Any other code does nothing.
              switch (message) {
                case -1:
                  startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                  break;
                case 3:
                  MyToast.showToast(mActivity, "请提交车辆行驶证主副页照片", Toast.LENGTH_SHORT);
                  startActivity(new Intent(mActivity, UpdateXingShiZheng.class));
                  break;
                case 4:
                  startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                  break;

                case 2:
                  // The new instance gets no isDM extra, so it shows the car-photo texts and
                  // uploads with type "9".
                  startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                  break;
                case 94:
                  startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                  break;

                case 95:
                  startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                  break;

                case 6:
                  startActivity(new Intent(mActivity, UpdateDMShenFenZhengActivity.class));
                  break;
                case 9:
                  mActivity.startActivity(new Intent(mActivity, NewUpdateFormalWearPhoto.class));
                  // Only code 9 also finishes this screen, so Back from the next screen does not
                  // return here. Code 93 opens the same screen but keeps this one on the stack.
                  finish();
                  break;

                case 97:
                  startActivity(new Intent(mActivity, UpdateJiaShiZheng.class));
                  break;
                case 96:
                  startActivity(new Intent(mActivity, UpdateXingShiZheng.class));
                  break;

                case 93:
                  mActivity.startActivity(new Intent(mActivity, NewUpdateFormalWearPhoto.class));
                  break;

                case 7:
                  Intent intent7 = new Intent(mActivity, DriverMainActivity.class);
                  // The status integer travels as "carsStatus", always 7 on this path.
                  intent7.putExtra("carsStatus", message);
                  startActivity(intent7);
                  break;

                case 1:
                  startActivity(new Intent(mActivity, RegiestVehicleInfoActivity.class));
                  break;
                case 5:
                  mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
                  break;
                case 99:
                  mActivity.startActivity(new Intent(mActivity, NewUpdateCarPhoto.class));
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
    // A cancelled pick or any other request code leaves the previous selection and preview as they
    // were.
    if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
      choosePic.clear();
      choosePic = BGAPhotoPickerActivity.getSelectedPhotos(data);
      pressBitmap();//压缩图片
    }
  }

  private void pressBitmap() {
    // Clearing first keeps stale paths out. cropList ends with one compressed path per pick, in
    // the same order as choosePic.
    cropList.clear();
    for (int i = 0; i < choosePic.size(); i++) {
      String zipPath = BitmapUitl.compressImage(choosePic.get(i));
      cropList.add(zipPath);
    }
    // The preview shows the compressed file rather than the original pick.
    img_sfz.setImageURI(Uri.fromFile(new File(cropList.get(0))));
  }

  private void choicePhotoWrapper() {
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // If WRITE_EXTERNAL_STORAGE is granted, the picker opens directly with no preselection.
    // Otherwise the request goes through EasyPermissions, and onPermissionsGranted opens the
    // picker once the user allows it.
    if (EasyPermissions.hasPermissions(this, perms)) {
      File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");
      // At most one photo can be chosen. Camera shots are saved under "valdaria_driver" on external
      // storage.
      Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
        .cameraFileDir(takePhotoDir)
        .maxChooseCount(1)
        .selectedPhotos(null)
        .pauseOnScroll(false)
        .build();
      startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
    } else {
      EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
    }
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarding to EasyPermissions is what leads to onPermissionsGranted or onPermissionsDenied
    // being called on this activity.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    // Some permissions have been granted
    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "valdaria_driver");

    // Unlike the direct path in choicePhotoWrapper, this path passes the current choosePic as
    // preselected photos and pauses image loading while the list scrolls.
    Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
      .cameraFileDir(takePhotoDir)
      .maxChooseCount(1)
      .selectedPhotos(choosePic)
      .pauseOnScroll(true)  // 滚动列表时是否暂停加载图片
      .build();
    startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // Only the picker's permission request code produces the denial toast.
    if (REQUEST_CODE_PERMISSION_PHOTO_PICKER == requestCode) {
      Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
    }
  }


}
