/*
 * Butter Knife view binding for UpgradeCarActivity. The constructor finds each required view by id
 * under a root view, the window's decor view by default, and assigns it to the activity field of
 * the same name. The seventeen fields span text views, edit fields, a checkbox, an image view,
 * layouts, a RecyclerView and a sortable photo grid. unbind nulls every one of those fields so the
 * activity stops holding the views, and it can run only once.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class UpgradeCarActivity_ViewBinding implements Unbinder {
    private UpgradeCarActivity target;

    public UpgradeCarActivity_ViewBinding(UpgradeCarActivity target) {
        // Uses the decor view so ids are searched across the activity's whole window layout.
        this(target, target.getWindow().getDecorView());
    }

    public UpgradeCarActivity_ViewBinding(UpgradeCarActivity target, View source) {
        this.target = target;

        // Each call throws if the id is missing or the view is not of the given class, so the
        // layout must contain every one of these views.
        target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
        target.iv_upcar_cartype_pic = Utils.findRequiredViewAsType(source, R.id.iv_upcar_cartype_pic, "field 'iv_upcar_cartype_pic'", ImageView.class);
        target.tv_upcar_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_upcar_driver_name, "field 'tv_upcar_driver_name'", TextView.class);
        target.tv_upcar_carnumber = Utils.findRequiredViewAsType(source, R.id.tv_upcar_carnumber, "field 'tv_upcar_carnumber'", TextView.class);
        target.tv_upcar_cartype = Utils.findRequiredViewAsType(source, R.id.tv_upcar_cartype, "field 'tv_upcar_cartype'", TextView.class);
        target.et_upcar_start_price = Utils.findRequiredViewAsType(source, R.id.et_upcar_start_price, "field 'et_upcar_start_price'", EditText.class);
        target.cb_is_support_whole_day = Utils.findRequiredViewAsType(source, R.id.cb_is_support_whole_day, "field 'cb_is_support_whole_day'", CheckBox.class);
        target.et_upcar_pre_kilometre = Utils.findRequiredViewAsType(source, R.id.et_upcar_pre_kilometre, "field 'et_upcar_pre_kilometre'", EditText.class);
        target.et_upcar_whole_day_price = Utils.findRequiredViewAsType(source, R.id.et_upcar_whole_day_price, "field 'et_upcar_whole_day_price'", EditText.class);
        target.tv_upcar_whole_day_price = Utils.findRequiredViewAsType(source, R.id.tv_upcar_whole_day_price, "field 'tv_upcar_whole_day_price'", TextView.class);
        target.ll_upcar_whole_day_price = Utils.findRequiredViewAsType(source, R.id.ll_upcar_whole_day_price, "field 'll_upcar_whole_day_price'", LinearLayout.class);
        target.et_upcar_service_introduce = Utils.findRequiredViewAsType(source, R.id.et_upcar_service_introduce, "field 'et_upcar_service_introduce'", EditText.class);
        target.et_upcar_submit = Utils.findRequiredViewAsType(source, R.id.et_upcar_submit, "field 'et_upcar_submit'", TextView.class);
        // The only field whose name differs from its view id: mPhotosSnpl is bound to
        // snpl_moment_add_photos.
        target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
        target.xrc_img_existence = Utils.findRequiredViewAsType(source, R.id.xrc_img_existence, "field 'xrc_img_existence'", RecyclerView.class);
        target.layout_xrc_img_existence = Utils.findRequiredViewAsType(source, R.id.layout_xrc_img_existence, "field 'layout_xrc_img_existence'", LinearLayout.class);
        target.tv_update_img = Utils.findRequiredViewAsType(source, R.id.tv_update_img, "field 'tv_update_img'", TextView.class);
    }

    @Override
    public void unbind() {
        UpgradeCarActivity target = this.target;
        // target is null after the first unbind, so a repeated call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here; a new @BindView field needs a
        // line in both places.
        target.actionBarRoot = null;
        target.iv_upcar_cartype_pic = null;
        target.tv_upcar_driver_name = null;
        target.tv_upcar_carnumber = null;
        target.tv_upcar_cartype = null;
        target.et_upcar_start_price = null;
        target.cb_is_support_whole_day = null;
        target.et_upcar_pre_kilometre = null;
        target.et_upcar_whole_day_price = null;
        target.tv_upcar_whole_day_price = null;
        target.ll_upcar_whole_day_price = null;
        target.et_upcar_service_introduce = null;
        target.et_upcar_submit = null;
        target.mPhotosSnpl = null;
        target.xrc_img_existence = null;
        target.layout_xrc_img_existence = null;
        target.tv_update_img = null;
    }
}
