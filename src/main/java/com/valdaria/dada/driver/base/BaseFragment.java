/*
 * Base fragment that keeps its host as a BaseActivity and splits setup into two abstract steps.
 * onCreateView returns what initView builds, and onViewCreated then calls initData, so data
 * loading always runs after the view exists.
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

/**
 * Fragment 基类: a subclass builds its view in initView and loads its data in initData.
 */
public abstract class BaseFragment extends Fragment {
    public BaseActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host is not a BaseActivity. mActivity is set
        // before any view callback runs.
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is not passed on, so initView inflates without a parent.
        return initView(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * 初始化视图
     */
    public abstract View initView(LayoutInflater inflater);

    /**
     * 初始化数据, after the view exists.
     */
    public abstract void initData();
}
