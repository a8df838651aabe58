/*
 * Copies four views of the online all-orders screen into fields of OnlineAllOrderActivity and sets
 * them back to null on unbind. The one-argument constructor searches the window's decor view, so
 * setContentView must have run first; the two-argument one searches any root it is given. Each
 * lookup throws when the id is missing or the view has a different type, so a layout change that
 * drops or retypes one of these views fails at bind time.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class OnlineAllOrderActivity_ViewBinding implements Unbinder {
    private OnlineAllOrderActivity target;

    public OnlineAllOrderActivity_ViewBinding(OnlineAllOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OnlineAllOrderActivity_ViewBinding(OnlineAllOrderActivity target, View source) {
        this.target = target;

        target.xrc_allonline_order = Utils.findRequiredViewAsType(source, R.id.xrc_allonline_order, "field 'xrc_allonline_order'", XRecyclerView.class);
        target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
        target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
        target.tv_shaixuan = Utils.findRequiredViewAsType(source, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    }

    @Override
    public void unbind() {
        OnlineAllOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind call fails the check above and
        // throws.
        this.target = null;

        target.xrc_allonline_order = null;
        target.layout_nodata = null;
        target.actionBarRoot = null;
        target.tv_shaixuan = null;
    }
}
