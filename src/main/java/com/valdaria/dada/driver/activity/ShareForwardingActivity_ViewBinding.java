/*
 * Connects the four view fields that ShareForwardingActivity reads to the views with the same
 * layout IDs, and nulls them again on unbind. Each lookup fails if its ID is missing or if the
 * view is not of the expected type.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.CustomViewPager;

public class ShareForwardingActivity_ViewBinding implements Unbinder {
    private ShareForwardingActivity target;

    public ShareForwardingActivity_ViewBinding(ShareForwardingActivity target) {
        // Uses the activity's decor view as the search root, so the content view must already be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ShareForwardingActivity_ViewBinding(ShareForwardingActivity target, View source) {
        this.target = target;

        target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
        target.vp_share = Utils.findRequiredViewAsType(source, R.id.vp_share, "field 'vp_share'", CustomViewPager.class);
        target.tv_share_user = Utils.findRequiredViewAsType(source, R.id.tv_share_user, "field 'tv_share_user'", TextView.class);
        target.tv_share_driver = Utils.findRequiredViewAsType(source, R.id.tv_share_driver, "field 'tv_share_driver'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareForwardingActivity target = this.target;
        // unbind is meant to run once. target is cleared before the fields, so a second call
        // throws instead of clearing them again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBarRoot = null;
        target.vp_share = null;
        target.tv_share_user = null;
        target.tv_share_driver = null;

    }
}
