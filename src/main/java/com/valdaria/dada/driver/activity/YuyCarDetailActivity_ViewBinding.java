/*
 * Finds the detail activity's action bar, XRecyclerView and background layout by id under a root
 * view, stores them in the activity's fields, and nulls them in unbind.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class YuyCarDetailActivity_ViewBinding implements Unbinder {
    private YuyCarDetailActivity target;

    /**
     * Uses the window decor view as the root, so the content view must already be set before this
     * runs.
     */
    public YuyCarDetailActivity_ViewBinding(YuyCarDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YuyCarDetailActivity_ViewBinding(YuyCarDetailActivity target, View source) {
        this.target = target;

        target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
        target.xrc_yuycar_detail = Utils.findRequiredViewAsType(source, R.id.xrc_yuycar_detail, "field 'xrc_yuycar_detail'", XRecyclerView.class);
        target.layout_yuycar_detail_bg = Utils.findRequiredViewAsType(source, R.id.layout_yuycar_detail_bg, "field 'layout_yuycar_detail_bg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw rather than repeat the clearing.
        YuyCarDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBarRoot = null;
        target.xrc_yuycar_detail = null;
        target.layout_yuycar_detail_bg = null;
    }
}
