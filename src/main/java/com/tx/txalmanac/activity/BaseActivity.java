package com.tx.txalmanac.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.updrv.po.lifecalendar.R;

/**
 * Base for activities built from getLayoutId() with an optional shared header. The window draws
 * under a transparent status bar; the header's status bar placeholder takes its height.
 */
public abstract class BaseActivity extends MyBaseActivity {

    @Nullable
    @BindView(R.id.iv_header_left)
    ImageView mIvClose;

    @Nullable
    @BindView(R.id.view_status_bar_place)
    View mViewStatusBarPlace;

    @Nullable
    @BindView(R.id.iv_header_right)
    ImageView mIvRight;

    @Nullable
    @BindView(R.id.iv_header_mid)
    ImageView mIvMid;

    @Nullable
    @BindView(R.id.tv_header_mid)
    TextView mTvTitle;

    @Nullable
    @BindView(R.id.tv_header_right)
    TextView mTvRightTitle;

    @Nullable
    @BindView(R.id.layout_header_container)
    RelativeLayout mLayoutHeader;

    @Nullable
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeaderOuter;

    @Nullable
    @BindView(R.id.view_header_line)
    View mViewHeaderLine;

    /**
     * This activity; set before any hook runs.
     */
    public Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPreLayout() {
        // Lay the content out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onPreInit() {
        // Bindings exist now: the placeholder takes the status bar's height.
        if (mViewStatusBarPlace != null) {
            ViewGroup.LayoutParams params = mViewStatusBarPlace.getLayoutParams();
            if (params != null) {
                params.height = getStatusBarHeight();
                mViewStatusBarPlace.setLayoutParams(params);
            }
        }
    }

    private int getStatusBarHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Colours the status bar area (the header's placeholder).
     */
    public void setStatusBarColor(int color) {
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(color);
        }
    }

    /**
     * false hides the status bar (full screen), true shows it again.
     */
    public void setStatusBarVisible(boolean visible) {
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The header's back icon closes the screen; subclasses override to return a result first.
     */
    @Optional
    @OnClick(R.id.iv_header_left)
    public void back(View view) {
        finish();
    }
}
