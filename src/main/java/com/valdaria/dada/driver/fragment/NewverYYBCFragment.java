/*
 * Lazily initialised fragment that supplies its layout resource to the LazyFragment base.
 * getInstance returns a new instance with no arguments attached.
 */
package com.valdaria.dada.driver.fragment;

import android.os.Bundle;
import android.view.View;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.LazyFragment;

public class NewverYYBCFragment extends LazyFragment {

    public static NewverYYBCFragment getInstance() {
        NewverYYBCFragment newverYYBCFragment=new NewverYYBCFragment();
        return newverYYBCFragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.newver_fragment_yybc;
    }

    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {

    }
}
