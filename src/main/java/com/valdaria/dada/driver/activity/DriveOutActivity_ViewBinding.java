/*
 * Connects the view fields of a DriveOutActivity to views in a layout and later disconnects them.
 * A constructor looks up each view by resource id under a root view, casts it to the type the
 * field expects, and stores it in the activity's field. unbind() sets every one of those fields
 * back to null and drops the activity reference. It must run after a constructor and only once: a
 * second call throws.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class DriveOutActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, and that null is how a
   * repeated unbind() is detected.
   */
  private DriveOutActivity target;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window. The
   * activity must already have its content view set, or the required lookups below fail.
   */
  public DriveOutActivity_ViewBinding(DriveOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets the caller choose the root view to search under. Each id below must resolve to a view
   * somewhere beneath it.
   */
  public DriveOutActivity_ViewBinding(DriveOutActivity target, View source) {
    this.target = target;

    // Each call finds the view by id and casts it to the given class. ButterKnife throws
    // IllegalStateException if the view is absent or has another type, and puts the quoted "field
    // '...'" text in the message so the failing field is named. Binding therefore stops at the
    // first missing view, and later fields are left unset.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.btn_driver_shou = Utils.findRequiredViewAsType(source, R.id.btn_driver_shou, "field 'btn_driver_shou'", Button.class);
    target.layout_marquee = Utils.findRequiredViewAsType(source, R.id.layout_marquee, "field 'layout_marquee'", LinearLayout.class);
    target.tv_marquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tv_marquee'", TextView.class);
    target.layout_invitation_besure = Utils.findRequiredViewAsType(source, R.id.layout_invitation_besure, "field 'layout_invitation_besure'", LinearLayout.class);
    target.tv_invitation_name = Utils.findRequiredViewAsType(source, R.id.tv_invitation_name, "field 'tv_invitation_name'", TextView.class);
    // The declared class, not the field name, sets the cast. Here a TextView is expected, so the
    // layout's btn_cancel view must be a TextView or a subclass of it.
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.btn_invitation_sure = Utils.findRequiredViewAsType(source, R.id.btn_invitation_sure, "field 'btn_invitation_sure'", TextView.class);
    target.layout_bottom_01 = Utils.findRequiredViewAsType(source, R.id.layout_bottom_01, "field 'layout_bottom_01'", LinearLayout.class);
    target.layout_bottom_02 = Utils.findRequiredViewAsType(source, R.id.layout_bottom_02, "field 'layout_bottom_02'", LinearLayout.class);
    target.btn_cancel_order = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'btn_cancel_order'", Button.class);
    target.btn_call_service = Utils.findRequiredViewAsType(source, R.id.btn_call_service, "field 'btn_call_service'", Button.class);
    target.btn_besure_start = Utils.findRequiredViewAsType(source, R.id.btn_besure_start, "field 'btn_besure_start'", Button.class);
    target.btn_warning = Utils.findRequiredViewAsType(source, R.id.btn_warning, "field 'btn_warning'", Button.class);
    target.layout_call_customer = Utils.findRequiredViewAsType(source, R.id.layout_call_customer, "field 'layout_call_customer'", LinearLayout.class);
    target.layout_bottom_03 = Utils.findRequiredViewAsType(source, R.id.layout_bottom_03, "field 'layout_bottom_03'", LinearLayout.class);
    // Bound as an EditText, so the activity can read typed text from it as well as set it.
    target.et_zhongdian = Utils.findRequiredViewAsType(source, R.id.et_zhongdian, "field 'et_zhongdian'", EditText.class);
    target.btn_goto_navigation = Utils.findRequiredViewAsType(source, R.id.btn_goto_navigation, "field 'btn_goto_navigation'", Button.class);
    target.layout_input_navigation = Utils.findRequiredViewAsType(source, R.id.layout_input_navigation, "field 'layout_input_navigation'", LinearLayout.class);
    target.tv_alltime = Utils.findRequiredViewAsType(source, R.id.tv_alltime, "field 'tv_alltime'", TextView.class);
    target.tv_alldistance = Utils.findRequiredViewAsType(source, R.id.tv_alldistance, "field 'tv_alldistance'", TextView.class);
    target.tv_allglf = Utils.findRequiredViewAsType(source, R.id.tv_allglf, "field 'tv_allglf'", TextView.class);
    target.tv_allamount = Utils.findRequiredViewAsType(source, R.id.tv_allamount, "field 'tv_allamount'", TextView.class);
    target.btn_qrda = Utils.findRequiredViewAsType(source, R.id.btn_qrda, "field 'btn_qrda'", Button.class);
    target.btn_yjbj = Utils.findRequiredViewAsType(source, R.id.btn_yjbj, "field 'btn_yjbj'", Button.class);
    target.tv_gxz = Utils.findRequiredViewAsType(source, R.id.tv_gxz, "field 'tv_gxz'", TextView.class);
    target.tv_zxsc = Utils.findRequiredViewAsType(source, R.id.tv_zxsc, "field 'tv_zxsc'", TextView.class);
    target.tv_jrls = Utils.findRequiredViewAsType(source, R.id.tv_jrls, "field 'tv_jrls'", TextView.class);
    target.tv_jrjd = Utils.findRequiredViewAsType(source, R.id.tv_jrjd, "field 'tv_jrjd'", TextView.class);
    target.layout_ss_neworder = Utils.findRequiredViewAsType(source, R.id.layout_ss_neworder, "field 'layout_ss_neworder'", LinearLayout.class);
    target.img_close_neworder = Utils.findRequiredViewAsType(source, R.id.img_close_neworder, "field 'img_close_neworder'", ImageView.class);
    target.btn_goto_order = Utils.findRequiredViewAsType(source, R.id.btn_goto_order, "field 'btn_goto_order'", TextView.class);
    target.btn_sfbz = Utils.findRequiredViewAsType(source, R.id.btn_sfbz, "field 'btn_sfbz'", Button.class);
    // Cast to LinearLayout, so the layout's btn_jrjd view must be a LinearLayout, whatever its id
    // suggests.
    target.btn_jrjd = Utils.findRequiredViewAsType(source, R.id.btn_jrjd, "field 'btn_jrjd'", LinearLayout.class);
    target.layout_jrls = Utils.findRequiredViewAsType(source, R.id.layout_jrls, "field 'layout_jrls'", LinearLayout.class);
    target.layout_ptgxz = Utils.findRequiredViewAsType(source, R.id.layout_ptgxz, "field 'layout_ptgxz'", LinearLayout.class);
    // This is the last lookup. If every lookup before it succeeded, every field the activity
    // relies on is now non-null.
    target.img_jyz = Utils.findRequiredViewAsType(source, R.id.img_jyz, "field 'img_jyz'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local, so the activity can still be reached after this.target is
    // cleared on the next lines.
    DriveOutActivity target = this.target;
    // Guards against a second unbind(). After the first call target is null, so the call fails
    // loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are nulled means a later call hits the exception
    // above and never touches the activity again.
    this.target = null;

    // Nulling each field stops the activity from holding on to the view tree. Any code in the
    // activity that uses these fields after unbind() will find null and must not assume they are
    // still set.
    target.actionBarRoot = null;
    target.mMapView = null;
    target.btn_driver_shou = null;
    target.layout_marquee = null;
    target.tv_marquee = null;
    target.layout_invitation_besure = null;
    target.tv_invitation_name = null;
    target.btn_cancel = null;
    target.btn_invitation_sure = null;
    target.layout_bottom_01 = null;
    target.layout_bottom_02 = null;
    target.btn_cancel_order = null;
    target.btn_call_service = null;
    target.btn_besure_start = null;
    target.btn_warning = null;
    target.layout_call_customer = null;
    target.layout_bottom_03 = null;
    target.et_zhongdian = null;
    target.btn_goto_navigation = null;
    target.layout_input_navigation = null;
    target.tv_alltime = null;
    target.tv_alldistance = null;
    target.tv_allglf = null;
    target.tv_allamount = null;
    target.btn_qrda = null;
    target.btn_yjbj = null;
    target.tv_gxz = null;
    target.tv_zxsc = null;
    target.tv_jrls = null;
    target.tv_jrjd = null;
    target.layout_ss_neworder = null;
    target.img_close_neworder = null;
    target.btn_goto_order = null;
    target.btn_sfbz = null;
    target.btn_jrjd = null;
    target.layout_jrls = null;
    target.layout_ptgxz = null;
    // Clears the same fields the constructor set, field for field. A field added to one list must
    // be added to the other.
    target.img_jyz = null;
  }
}
