/*
 * Lists almanac categories for one of two tabs and passes a chosen day back to its own caller. The
 * tab flag yiSelected is turned into 0 or 1 for every loadCategories request, decides the colours
 * of the two tab labels and which underline view shows, and is passed to the adapter. Each request
 * shows the loading dialog that showCategories dismisses before it refills the shared categories
 * list in place. A result that arrives for request code 11 is forwarded unchanged, and the
 * activity then closes.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.adapter.YiJiCategoryAdapter;
import com.tx.txalmanac.bean.AlmanacCategoryData;
import com.tx.txalmanac.presenter.CategoryView;
import com.tx.txalmanac.presenter.CategoryPresenter2;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.List;

public class YiJiCategoryActivity extends BaseMVPActivity implements CategoryView {
    @BindView(R.id.listView_category)
    ListView mListView;
    private YiJiCategoryAdapter adapter;
    @BindView(R.id.tv_category_ji)
    TextView mTvJi;
    @BindView(R.id.tv_category_yi)
    TextView mTvYi;
    @BindView(R.id.view_line_yi)
    View mViewLineYi;
    @BindView(R.id.view_line_ji)
    View mViewLineJi;
    /**
     * True means the first tab: true maps to request value 0 and false to 1.
     */
    private boolean yiSelected = true;
    /**
     * The adapter is given this same list object, and showCategories refills it instead of
     * replacing it.
     */
    private List<AlmanacCategoryData.DataBean> categories = new ArrayList<AlmanacCategoryData.DataBean>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_yi_ji_category;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        // An empty 10dp footer adds space below the last row. Footers come after the adapter's
        // items, so item positions are unchanged.
        View footerView = new View(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 10f)));
        mListView.addFooterView(footerView);
        adapter = new YiJiCategoryAdapter(this, categories);
        mListView.setAdapter(adapter);
        LoadingDialogUtils.showLoading(this);
        ((CategoryPresenter2) presenter).loadCategories(yiSelected ? 0 : 1);
    }

    protected Presenter setTransparentStatusBar() {
        return createPresenter();
    }

    protected CategoryPresenter2 createPresenter() {
        return new CategoryPresenter2();
    }

    @Override
    public void onViewReady() {

    }

    @OnClick({R.id.tv_category_yi, R.id.tv_category_ji})
    public void onClick(View view) {
        // The two branches mirror each other: set the flag, swap the label colours and underline
        // visibility, pass the flag to the adapter, then reload. Tapping the tab that is already
        // selected still reloads.
        switch (view.getId()) {
            case R.id.tv_category_yi:
                yiSelected = true;
                mTvYi.setTextColor(getResources().getColor(R.color.c_white));
                ViewUtils.showViews(mViewLineYi);
                ViewUtils.hideViews(mViewLineJi);
                mTvJi.setTextColor(getResources().getColor(R.color.c_un_enable));
                if (adapter != null) {
                    adapter.setExpanded(yiSelected);
                }
                LoadingDialogUtils.showLoading(this);
                ((CategoryPresenter2) presenter).loadCategories(yiSelected ? 0 : 1);
                break;
            case R.id.tv_category_ji:
                yiSelected = false;
                mTvYi.setTextColor(getResources().getColor(R.color.c_un_enable));
                ViewUtils.hideViews(mViewLineYi);
                ViewUtils.showViews(mViewLineJi);
                mTvJi.setTextColor(getResources().getColor(R.color.c_white));
                if (adapter != null) {
                    adapter.setExpanded(yiSelected);
                }
                LoadingDialogUtils.showLoading(this);
                ((CategoryPresenter2) presenter).loadCategories(yiSelected ? 0 : 1);
                break;
        }
    }

    @Override
    public void showCategories(AlmanacCategoryData data) {
        LoadingDialogUtils.dismissLoading();
        categories.clear();
        // data.getData() must not be null, because addAll(null) throws.
        categories.addAll(data.getData());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the same Intent, so whatever extras the finished activity put in it reach this
        // activity's caller. Other request codes, cancelled results and results with no data are
        // ignored here.
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
