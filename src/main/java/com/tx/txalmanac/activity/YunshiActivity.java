package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.adapter.YunshiAdapter;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.presenter.YunshiPresenter;
import com.tx.txalmanac.presenter.YunshiView;
import com.updrv.po.lifecalendar.R;

/**
 * A birth profile's fortune (today, tomorrow, week, month). Extra "user" is the profile and
 * "position" the tab to open (0 today .. 3 month); without a user the selected stored profile is
 * used. Editing or creating the profile from the header (request codes 45 and 41) reloads the
 * fortune for the profile that comes back.
 */
public class YunshiActivity extends BaseMVPActivity<YunshiPresenter> implements YunshiView {

    private RecyclerView mRecyclerView;
    private YunshiAdapter adapter;
    private User user;
    private int position;

    @Override
    protected YunshiPresenter createPresenter() {
        return new YunshiPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yunshi;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user = (User) getIntent().getSerializableExtra("user");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initViews() {
        mTvTitle.setText("今日运势");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YunshiAdapter(this);
        adapter.selectTab(position);
        if (user == null) {
            presenter.loadSelectedUser();
        } else {
            showUserFortune();
        }
    }

    private void showUserFortune() {
        adapter.setUser(user);
        // The header row needs the user, so the list is attached only once there is one.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        presenter.fetchYunshi(user);
    }

    @Override
    public void onUserLoaded(User user) {
        if (user == null) {
            // No profile stored yet: the user creates one first.
            InputInfoActivity.start(this, 0, 41);
            return;
        }
        this.user = user;
        showUserFortune();
    }

    @Override
    public void onYunshiLoaded(YunshiBean yunshiBean) {
        adapter.setBean(yunshiBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onYunshiFailed(int errCode, String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 41 || requestCode == 45) && resultCode == RESULT_OK && data != null) {
            User edited = (User) data.getSerializableExtra("user");
            if (edited != null) {
                user = edited;
                showUserFortune();
            }
        } else if (requestCode == 41 && user == null) {
            // Left the profile form without a profile: nothing to show.
            finish();
        }
    }
}
