/*
 * Fills the wait-receipt activity's view fields, from the action bar and order text fields to the
 * XRecyclerView, by looking each id up under a root view, and sets every one back to null in
 * unbind. The single-argument constructor searches the activity's window decor view, while the
 * two-argument one takes any root, such as an inflated layout.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class WaitReceiptActivity_ViewBinding implements Unbinder {
    private WaitReceiptActivity target;

    /**
     * Delegates with the decor view, so it can only find the views after the activity's content
     * view has been set.
     */
    public WaitReceiptActivity_ViewBinding(WaitReceiptActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WaitReceiptActivity_ViewBinding(WaitReceiptActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the given type; the quoted field name
        // is used in the exception raised when a view is missing or has another type.
        target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
        target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
        target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
        target.item_qidian = Utils.findRequiredViewAsType(source, R.id.item_qidian, "field 'item_qidian'", TextView.class);
        target.item_zhongdian = Utils.findRequiredViewAsType(source, R.id.item_zhongdian, "field 'item_zhongdian'", TextView.class);
        target.layout_waitreceipt_top = Utils.findRequiredViewAsType(source, R.id.layout_waitreceipt_top, "field 'layout_waitreceipt_top'", LinearLayout.class);
        target.btn_add_yj = Utils.findRequiredViewAsType(source, R.id.btn_add_yj, "field 'btn_add_yj'", TextView.class);
        target.xrc_wait_driver = Utils.findRequiredViewAsType(source, R.id.xrc_wait_driver, "field 'xrc_wait_driver'", XRecyclerView.class);
        target.tv_item_qidian_info = Utils.findRequiredViewAsType(source, R.id.tv_item_qidian_info, "field 'tv_item_qidian_info'", TextView.class);
        target.tv_item_zhongdian_info = Utils.findRequiredViewAsType(source, R.id.tv_item_zhongdian_info, "field 'tv_item_zhongdian_info'", TextView.class);
        target.tv_pcount = Utils.findRequiredViewAsType(source, R.id.tv_pcount, "field 'tv_pcount'", TextView.class);
    }

    @Override
    public void unbind() {
        WaitReceiptActivity target = this.target;
        // Nulling target before the fields makes a repeated unbind fail fast with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these references are dropped the fields are null after unbind, so any later use of
        // them through the activity fails.
        target.actionBarRoot = null;
        target.tv_create_time = null;
        target.item_price = null;
        target.item_qidian = null;
        target.item_zhongdian = null;
        target.layout_waitreceipt_top = null;
        target.btn_add_yj = null;
        target.xrc_wait_driver = null;
        target.tv_item_qidian_info = null;
        target.tv_item_zhongdian_info = null;
        target.tv_pcount = null;
    }
}
