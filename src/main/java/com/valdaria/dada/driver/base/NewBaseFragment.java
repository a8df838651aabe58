/*
 * Base fragment that, in onCreateView, inflates the subclass layout, binds its ButterKnife fields
 * and then calls the optional initViews hook. mActivity holds the host, which must be a
 * BaseActivity or the cast fails.
 */
package com.valdaria.dada.driver.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment 基类: inflates getLayoutId() and hands the view to initViews.
 */
public abstract class NewBaseFragment extends Fragment {
    public BaseActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the view to the container itself; the
        // container only supplies layout params.
        View view = inflater.inflate(getLayoutId(), container, false);
        // the subclasses' @BindView fields (their _ViewBinding classes)
        ButterKnife.bind(this, view);
        // initViews runs after binding, so bound fields are usable there, but before the view is
        // attached to its parent.
        initViews(view, savedInstanceState);
        return view;
    }

    /**
     * 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected void initViews(View view, Bundle savedInstanceState) {
    }
}
