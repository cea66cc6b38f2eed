/*
 * Gives fragments a shared setup path: onCreateView stores the host activity in three context
 * fields, inflates the layout from getLayoutId, binds views with ButterKnife, then calls
 * onViewBound, initData and initView in that order. The header fields are optional bindings, so
 * they stay null when a layout has no header. The Unbinder kept from binding is released in
 * onDestroy.
 */
package com.tx.txalmanac.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.updrv.po.lifecalendar.R;

public abstract class BaseFragment extends Fragment {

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
    @BindView(R.id.tv_header_left)
    TextView mTvLeftTitle;

    @Nullable
    @BindView(R.id.layout_header_right)
    RelativeLayout mLayoutHeaderRight;

    @Nullable
    @BindView(R.id.layout_header_left)
    RelativeLayout mLayoutHeaderLeft;

    @Nullable
    @BindView(R.id.layout_header_container)
    RelativeLayout mLayoutHeader;

    @Nullable
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeaderOuter;
    /**
     * Set in onCreateView; stays null if the view was never created, which is why onDestroy checks
     * it.
     */
    private Unbinder unbinder;

    /**
     * Null until onCreateView runs, since it is read from getActivity there.
     */
    public Context activity;
    // The same context under the names some fragments read.
    public Context context, mContext;
    /**
     * Called on every onCreateView, so the layout must hold the ids of any required bindings a
     * subclass declares.
     */
    public abstract int getLayoutId();

    /**
     * Runs after binding and before initView, so state built here can be used when setting up the
     * views.
     */
    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView(View rootView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        context = mContext = activity;
        // Inflated with no parent, so the layout is not attached to the container here.
        View view = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this,view);
        // The order matters: fields are bound first, then the hook, data and view setup each see
        // the earlier steps done.
        onViewBound();
        initData(savedInstanceState);
        initView(view);
         return view;
    }

    // Hook run after the views are bound and before initData
    protected void onViewBound() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens without onCreateView having bound anything.
        if(unbinder != null) {
            unbinder.unbind();
        }
    }
}
