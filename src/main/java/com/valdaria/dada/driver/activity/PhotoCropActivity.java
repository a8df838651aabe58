/*
 * Lets the user crop an image and save the result. initView loads the image from the SOURCE_URI
 * extra into the crop view. The action bar's "done" button takes the cropped bitmap, writes it
 * with CreateImageUtil, sends an "updatePic" broadcast and closes the screen.
 */
package com.valdaria.dada.driver.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.utils.CreateImageUtil;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.CropImageView;

public class PhotoCropActivity extends BaseActivity {

    @BindView(R.id.actionBarRoot) ActionBarView actionBarRoot;

    private Uri mSourceUri;


    /**
     * Held per instance, so the done click reads this screen's own view.
     */
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        actionBarRoot.setTitle("图片裁剪");
        actionBarRoot.setRightText("完成");
        actionBarRoot.getRightMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //裁剪的 Bitmap
                Bitmap bitmap = cropImageView.getCroppedImage();

                try {
                    CreateImageUtil.writeBitmapFile(bitmap);

                    /** 发送广播刷新界面 */
                    Intent intent = new Intent();
                    // The broadcast goes out only after the write succeeds; if any exception is
                    // thrown, a toast is shown and the screen stays open.
                    intent.setAction("updatePic");
                    PhotoCropActivity.this.sendBroadcast(intent);

                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PhotoCropActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // getExtras must not be null, so callers have to start this activity with a SOURCE_URI
        // extra.
        mSourceUri = getIntent().getExtras().getParcelable("SOURCE_URI");
        // Set image to crop.
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        cropImageView.setImageURI(mSourceUri);
    }


}
