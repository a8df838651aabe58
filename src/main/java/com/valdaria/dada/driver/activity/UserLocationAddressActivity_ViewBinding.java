/*
 * Looks up the address activity's three views by id under a root view, stores them in the
 * activity's fields, and clears them again in unbind.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class UserLocationAddressActivity_ViewBinding implements Unbinder {
    private UserLocationAddressActivity target;

    /**
     * Searches the activity's window decor view, so the content view must already be set when this
     * runs.
     */
    public UserLocationAddressActivity_ViewBinding(UserLocationAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserLocationAddressActivity_ViewBinding(UserLocationAddressActivity target, View source) {
        this.target = target;

        target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
        target.xrc_shourulist = Utils.findRequiredViewAsType(source, R.id.xrc_shourulist, "field 'xrc_shourulist'", ListView.class);
        target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        UserLocationAddressActivity target = this.target;
        // target is cleared first, so a second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBarRoot = null;
        target.xrc_shourulist = null;
        target.layout_nodata = null;
    }
}
