/*
 * Shows memos grouped into sections in an ExpandableListView whose groups are kept expanded and
 * cannot be collapsed, with an empty-state layout when there are no sections. The presenter
 * delivers sections through onAlarmsLoaded, which refills the shared sections list and refreshes
 * the adapter. Tapping a memo opens BianqianDetailActivity, and a long press offers edit, delete
 * or detail. The header title opens the category chooser, while the add button or the empty layout
 * opens AddBianqianActivity.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonutilslib.ViewUtils;
import com.dh.mysharelib.b.ResultCallback;
import com.tx.txalmanac.adapter.AlarmExpandableAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmSectionData;
import com.tx.txalmanac.callback.ResultListener;
import com.tx.txalmanac.dialog.DeleteDialog;
import com.tx.txalmanac.presenter.AlarmContract;
import com.tx.txalmanac.presenter.AlarmDetailPresenter;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists notes in sections, filtered by categoryName, which starts as "全部". The list reloads with
 * loadPage(6, categoryName) (memos are type 6) when add/edit (28), category choice (20) or detail (29) returns OK.
 */
public class BianqianListActivity extends BaseMVPActivity implements ResultCallback, ResultListener, AlarmContract.AlarmView {

    @BindView(R.id.expandableListView)
    ExpandableListView mExpandableListView;

    @BindView(R.id.tv_no_data)
    TextView mTvNodata;
    @BindView(R.id.layout_no_alarm)
    View mLayoutNodata;

    /**
     * Built in initViews over sections; refreshEmptyState skips notifying while this is still
     * null.
     */
    private AlarmExpandableAdapter adapter;

    /**
     * The adapter is created over this list, so it is cleared and refilled in place rather than
     * reassigned.
     */
    List<AlarmSectionData> sections = new ArrayList<>();

    @Override
    public void onResult(Object item) {
        openDetail((AlarmBean) item);
    }

    @Override
    public void onItemLongClick(Object item) {
        showDeleteDialog((AlarmBean) item);
    }

    @Override
    protected Presenter createPresenter() {
        // Goes through the protected newPresenter factory; the casts to AlarmDetailPresenter
        // elsewhere rely on it returning that type.
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bianqian_list;
    }

    /**
     * Category filter passed to every loadPage call; while it is "全部", no category is forwarded to
     * the add screen.
     */
    private String categoryName;
    @Override
    public void initData(Bundle savedInstanceState) {
        categoryName="全部";
    }

    @Override
    public void initViews() {
        mTvNodata.setText("重要的事记录在这里，点此记录");
        mTvNodata.setTextColor(getResources().getColor(R.color.c_common_subtitle));
        mIvClose.setImageResource(R.mipmap.icon_back_white);
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_title_bar));
        mIvRight.setImageResource(R.mipmap.icon_add_white);
        mTvTitle.setText("全部");
        mTvTitle.setTextColor(Color.WHITE);
        ViewUtils.showViews(mIvMid);
        adapter = new AlarmExpandableAdapter(this, sections);
        adapter.setAddListener(this);
        adapter.setDeleteListener(this);
        mExpandableListView.setAdapter(adapter);
        // The list is still empty here, so this expands nothing; refreshEmptyState expands groups
        // once data arrives.
        expandAllGroups();
        mExpandableListView.setGroupIndicator(null);
        // Returning true consumes the group click, so groups stay expanded and never collapse.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                v.setClickable(true);
                return true;
            }
        });
        ((AlarmDetailPresenter) presenter).loadPage(6,categoryName);
    }

    private void expandAllGroups() {
        int cnt = adapter.getGroupCount();
        for (int i = 0; i < cnt; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    protected AlarmDetailPresenter newPresenter() {
        return new AlarmDetailPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAlarmsLoaded(List<AlarmSectionData> listBean) {
        // Replacing the contents rather than the list keeps the adapter's list the same object.
        sections.clear();
        sections.addAll(listBean);
        refreshEmptyState();
    }

    /**
     * Also called after a local delete. Groups are expanded again after notifying, because groups
     * added by the refresh start collapsed.
     */
    final void refreshEmptyState() {
        if (sections.size() == 0) {
            ViewUtils.showViews(mLayoutNodata);
            ViewUtils.hideViews(mExpandableListView);
        } else {
            ViewUtils.hideViews(mLayoutNodata);
            ViewUtils.showViews(mExpandableListView);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        expandAllGroups();
    }

    @Override
    public void onAlarmFailed(int errorCode, String errorMsg) {
    }

    @Override
    public void onViewReady() {

    }

    @OnClick({R.id.iv_header_right, R.id.layout_no_alarm, R.id.tv_header_mid})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_right:
            case R.id.layout_no_alarm:
                // Both entry points add a memo of type 6 with request 28, so a saved memo reloads
                // the list.
                AddBianqianActivity.startForType(this, 6, 28);
                break;
            case R.id.tv_header_mid:
                startActivityForResult(new Intent(this, MyCategoryActivity.class), 20);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 20 &&resultCode == RESULT_OK){
            // The chooser must return its choice in the "categoryName" extra; the title and the
            // next load use it.
            categoryName = data.getStringExtra("categoryName");
            mTvTitle.setText(categoryName);
            ((AlarmDetailPresenter) presenter).loadPage(6,categoryName);
        }else if (requestCode == 28 && resultCode == RESULT_OK) {
            ((AlarmDetailPresenter) presenter).loadPage(6,categoryName);
        } else if (requestCode == 29 && resultCode == RESULT_OK) {
            ((AlarmDetailPresenter) presenter).loadPage(6,categoryName);
        }
    }

    /** A note added or edited while one category is shown is saved in that category. */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity's two-argument overload forwards here with null options, so it is covered too;
        // other request codes pass through unchanged.
        if (requestCode == 28 && !"全部".equals(categoryName)) {
            intent.putExtra("categoryName", categoryName);
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    public void showDeleteDialog(AlarmBean bean) {
        DeleteDialog dialog = new DeleteDialog(this);
        dialog.setEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Request 28 means a successful edit reloads the current category.
                AddBianqianActivity.startForBean(BianqianListActivity.this, 6, bean, 28);
            }
        });
        dialog.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The memo is removed locally before the presenter is called. In each section
                // scanned, the first item with the bean's id is removed; a section left empty is
                // dropped and the scan stops. With sections [[1,2],[3]], deleting 3 empties the
                // second section, which is removed, while deleting 1 leaves [[2],[3]].
                for (int i = 0; i < sections.size(); i++) {
                    AlarmSectionData data = sections.get(i);
                    for (int j = 0; j < data.getList().size(); j++) {
                        if (data.getList().get(j).getId() == bean.getId()) {// 找到
                            data.getList().remove(j);
                            break;
                        }
                    }
                    if (data.getList().size() == 0) {// 整组都删掉了
                        sections.remove(i);
                        break;
                    }
                }
                // Updates the empty state and the adapter at once, without waiting for a reload.
                refreshEmptyState();
                ((AlarmDetailPresenter) presenter).loadAlarmContent(bean);
            }
        });
        dialog.setDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openDetail(bean);
            }
        });
        dialog.show();
    }

    public void openDetail(AlarmBean bean) {
        Intent intent = new Intent(this, BianqianDetailActivity.class);
        intent.putExtra("alarmBean", bean);
        // Request 29 reloads the list when the detail screen reports an edit.
        startActivityForResult(intent, 29);
    }
}
