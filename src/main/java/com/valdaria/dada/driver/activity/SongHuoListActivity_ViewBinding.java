/*
 * Connects SongHuoListActivity's xrc_yijiedan, layout_nodata and actionBarRoot fields to the views
 * with the same IDs, and sets them back to null on unbind.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class SongHuoListActivity_ViewBinding implements Unbinder {
    private SongHuoListActivity target;

    public SongHuoListActivity_ViewBinding(SongHuoListActivity target) {
        // The decor view is the search root, so the activity's layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    public SongHuoListActivity_ViewBinding(SongHuoListActivity target, View source) {
        this.target = target;

        target.xrc_yijiedan = Utils.findRequiredViewAsType(source, R.id.xrc_yijiedan, "field 'xrc_yijiedan'", XRecyclerView.class);
        target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
        target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);

    }

    @Override
    public void unbind() {
        SongHuoListActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrc_yijiedan = null;
        target.layout_nodata = null;
        target.actionBarRoot = null;

    }
}
