/*
 * Binds PaySuccessActivity's confirm button and action bar from the window's decor view, or from a
 * given root view, and sets both back to null on unbind. A missing id or a wrong view type makes
 * binding throw. A second unbind call throws, because target is cleared before the fields are
 * reset.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
        this.target = target;

        target.btn_besure = Utils.findRequiredViewAsType(source, R.id.btn_besure, "field 'btn_besure'", Button.class);
        target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    }

    @Override
    public void unbind() {
        PaySuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_besure = null;
        target.actionBarRoot = null;
    }
}
