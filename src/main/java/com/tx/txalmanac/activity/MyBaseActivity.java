/*
 * Base activity that runs a fixed setup order in onCreate: onPreCreate, the platform onCreate,
 * onPreLayout, the layout from getLayoutId, ButterKnife binding, registration with BaseApplication
 * under the simple class name, onPreInit, then initData and initViews. onDestroy undoes the
 * binding and the registration.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dh.commonlibrary.BaseApplication;
import com.tx.txalmanac.activity.swipe.SwipeBackActivity;

/**
 * description :Activity的基类
 */

public abstract class MyBaseActivity extends SwipeBackActivity implements IIgnoreAutoTrace{
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // A SplashActivity started with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once and skips
        // the layout, binding and registration; unbinder then stays null, which the check in
        // onDestroy allows for.
        if ((this instanceof SplashActivity) && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setSwipeBackEnable(true);
            onPreLayout();
            setContentView(getLayoutId());
            // Binding must follow setContentView so that the annotated views exist; initViews runs
            // after it and can use them.
            unbinder = ButterKnife.bind(this);
            BaseApplication.getInstance().addActivity(getClass().getSimpleName(), this);
            onPreInit();
            initData(savedInstanceState);
            initViews();
        }
    }

    public void onPreLayout() {
    }

    public void onPreCreate(Bundle savedInstanceState) {
    }

    protected void onPreInit() {
    }

    /**
     * 得到布局的id
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化view
     */
    public abstract void initViews();

    /*---------------------- Lifecycle ----------------------*/
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        BaseApplication.getInstance().removeActivity(getClass().getSimpleName());
    }
}
