/*
 * Connects the activity's title bar, two photo buttons and two preview views to their layout
 * views, ButterKnife style. The constructor looks up each id under the source view and fails if a
 * view is missing or has the wrong type. unbind clears these fields again.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class UploadCertificatesPhotoActivity_ViewBinding implements Unbinder {
  private UploadCertificatesPhotoActivity target;

  public UploadCertificatesPhotoActivity_ViewBinding(UploadCertificatesPhotoActivity target) {
    // With only the activity given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public UploadCertificatesPhotoActivity_ViewBinding(UploadCertificatesPhotoActivity target,
      View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.choose_photo_zheng = Utils.findRequiredViewAsType(source, R.id.choose_photo_zheng, "field 'choose_photo_zheng'", ImageView.class);
    target.choose_photo_ce = Utils.findRequiredViewAsType(source, R.id.choose_photo_ce, "field 'choose_photo_ce'", ImageView.class);
    target.img_car_zheng = Utils.findRequiredViewAsType(source, R.id.img_car_zheng, "field 'img_car_zheng'", SimpleDraweeView.class);
    target.img_car_ce = Utils.findRequiredViewAsType(source, R.id.img_car_ce, "field 'img_car_ce'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    UploadCertificatesPhotoActivity target = this.target;
    // Setting target to null before clearing the fields means a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.choose_photo_zheng = null;
    target.choose_photo_ce = null;
    target.img_car_zheng = null;
    target.img_car_ce = null;
  }
}
