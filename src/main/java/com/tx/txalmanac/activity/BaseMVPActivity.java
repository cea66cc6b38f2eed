package com.tx.txalmanac.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dh.commonlibrary.mvp.Presenter;

/**
 * Base for activities with a presenter. The presenter is created once the views are bound and
 * before initData; it is attached to this activity and detached in onDestroy.
 */
public abstract class BaseMVPActivity<T extends Presenter> extends BaseActivity {

    protected T presenter;

    protected abstract T createPresenter();

    /**
     * If createPresenter returns null, it is neither attached nor detached.
     */
    @Override
    protected void onPreInit() {
        super.onPreInit();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /**
     * A touch outside the focused EditText hides the soft keyboard, then onKeyboardHideHook runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    onKeyboardHideHook();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs after a touch outside the focused EditText hid the keyboard.
     */
    public void onKeyboardHideHook() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
