/*
 * Activity base whose layout holds a SlideMenu: the menu view is looked up whenever content is
 * set, and subclasses inflate their own menu layouts into it with addMenuLayout. Swipe-back is
 * turned off after the share setup, and no presenter is created.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;

import com.dh.commonlibrary.mvp.Presenter;
import com.updrv.po.lifecalendar.R;

import me.tangke.slidemenu.SlideMenu;

public class BaseSlideMenuActivity<T extends Presenter> extends BaseShareActivity<T> {
    private SlideMenu slideMenu;

    @Override
    public int getLayoutId() {
        return R.layout.activity_slidemenu;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //根布局侧滑关闭
        setSwipeBackEnable(false);
    }

    @Override
    protected T createPresenter() {
        return null;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after setContentView, so slideMenu stays null until the layout is attached; until
        // then addMenuLayout does nothing.
        slideMenu = (SlideMenu) findViewById(R.id.slideMenu);
    }

    public void addMenuLayout(int layoutRes) {
        if (slideMenu != null) {
            getLayoutInflater().inflate(layoutRes, slideMenu, true);
        }
    }

    public SlideMenu getSlideMenu() {
        return slideMenu;
    }
}
