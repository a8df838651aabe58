/*
 * Fills the activity's annotated view fields by id and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as the search root. Each lookup finds the
 * view by id, casts it to the field's type, and names the field for error messages.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class MyBankCardsActivity_ViewBinding implements Unbinder {
    private MyBankCardsActivity target;

    public MyBankCardsActivity_ViewBinding(MyBankCardsActivity target) {
        // The decor view is the root of the activity's whole window, so every bound id must lie
        // within it.
        this(target, target.getWindow().getDecorView());
    }

    public MyBankCardsActivity_ViewBinding(MyBankCardsActivity target, View source) {
        this.target = target;

        target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
        target.tv_choose_blank = Utils.findRequiredViewAsType(source, R.id.tv_choose_blank, "field 'tv_choose_blank'", TextView.class);
        target.et_bank_username = Utils.findRequiredViewAsType(source, R.id.et_bank_username, "field 'et_bank_username'", EditText.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.et_bank_number = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'et_bank_number'", EditText.class);
        target.et_bank_phone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'et_bank_phone'", EditText.class);
        target.et_bank_address = Utils.findRequiredViewAsType(source, R.id.et_bank_address, "field 'et_bank_address'", EditText.class);
    }

    @Override
    public void unbind() {
        MyBankCardsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call; the fields are
        // nulled so the activity no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBarRoot = null;
        target.tv_choose_blank = null;
        target.et_bank_username = null;
        target.btn_submit = null;
        target.et_bank_number = null;
        target.et_bank_phone = null;
        target.et_bank_address = null;
    }
}
