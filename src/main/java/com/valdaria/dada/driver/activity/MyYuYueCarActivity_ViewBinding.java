/*
 * Looks up thirteen views of a MyYuYueCarActivity by resource id and stores each one in the
 * matching field of that activity, then clears those fields again in unbind. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one searches any
 * root view it is given. Every lookup is required, so a missing id or a view of another class
 * stops construction with an exception instead of leaving a field null.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class MyYuYueCarActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, which marks the binding as
   * used up.
   */
  private MyYuYueCarActivity target;

  public MyYuYueCarActivity_ViewBinding(MyYuYueCarActivity target) {
    // Searches the whole window content, so this must run after the activity has set its layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyYuYueCarActivity_ViewBinding(MyYuYueCarActivity target, View source) {
    // Kept so that unbind can later reach the same activity and clear the fields filled in below.
    this.target = target;

    // The quoted field name is used only in the exception message when the id is absent or the
    // view has the wrong class.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    // The map view is found under the id map, not an id matching the field name.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.tv_qidian = Utils.findRequiredViewAsType(source, R.id.tv_qidian, "field 'tv_qidian'", TextView.class);
    target.tv_my_yyc_type = Utils.findRequiredViewAsType(source, R.id.tv_my_yyc_type, "field 'tv_my_yyc_type'", TextView.class);
    target.tv_my_yyc_car_num = Utils.findRequiredViewAsType(source, R.id.tv_my_yyc_car_num, "field 'tv_my_yyc_car_num'", TextView.class);
    target.tv_my_yyc_start_price = Utils.findRequiredViewAsType(source, R.id.tv_my_yyc_start_price, "field 'tv_my_yyc_start_price'", TextView.class);
    target.tv_my_yyc_unit_price = Utils.findRequiredViewAsType(source, R.id.tv_my_yyc_unit_price, "field 'tv_my_yyc_unit_price'", TextView.class);
    target.tv_my_yyc_is_support_whole_day = Utils.findRequiredViewAsType(source, R.id.tv_my_yyc_is_support_whole_day, "field 'tv_my_yyc_is_support_whole_day'", TextView.class);
    target.tv_my_yyc_support_whole_day_price = Utils.findRequiredViewAsType(source, R.id.tv_my_yyc_support_whole_day_price, "field 'tv_my_yyc_support_whole_day_price'", TextView.class);
    target.tv_besure = Utils.findRequiredViewAsType(source, R.id.tv_besure, "field 'tv_besure'", TextView.class);
    target.xrc_carimg = Utils.findRequiredViewAsType(source, R.id.xrc_carimg, "field 'xrc_carimg'", RecyclerView.class);
    target.tv_yifabu = Utils.findRequiredViewAsType(source, R.id.tv_yifabu, "field 'tv_yifabu'", TextView.class);
    target.tv_shuoming_content = Utils.findRequiredViewAsType(source, R.id.tv_shuoming_content, "field 'tv_shuoming_content'", TextView.class);
  }

  @Override
  public void unbind() {
    MyYuYueCarActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every view bound by the constructor, in the same set the
    // constructor filled.
    target.actionBarRoot = null;
    target.mMapView = null;
    target.tv_qidian = null;
    target.tv_my_yyc_type = null;
    target.tv_my_yyc_car_num = null;
    target.tv_my_yyc_start_price = null;
    target.tv_my_yyc_unit_price = null;
    target.tv_my_yyc_is_support_whole_day = null;
    target.tv_my_yyc_support_whole_day_price = null;
    target.tv_besure = null;
    target.xrc_carimg = null;
    target.tv_yifabu = null;
    target.tv_shuoming_content = null;
  }
}
