/*
 * Shows a list of saved users, each row with a name initial, gender icon and birth date, and
 * returns the user the caller picks as this activity's result. When UserSession has a user, it
 * loads pages of 20 through UserPresenter.loadUsersByRange. Otherwise it loads once with
 * loadUsers, and a refresh only calls finishRefresh after a delay. The presenter answers through
 * the UserView callbacks, which update the shared users list and the page and loadingMore fields
 * before notifying the adapter. Rows can be deleted by long press or edited in InputInfoActivity,
 * and a newly created user is passed straight back to the caller.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.EditUserEvent;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.presenter.UserPresenter;
import com.tx.txalmanac.presenter.UserView;
import com.updrv.po.lifecalendar.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserCreateActivity extends BaseMVPActivity
        implements UserView {

    @BindView(R.id.listView)
    ListView mLv;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * User passed in by start; its username decides which loaded row starts selected. It is null
     * when no "user" extra was given, and onUsersLoaded then falls back to the row with the latest
     * time.
     */
    private User selectedUser;

    /**
     * Backing list handed to the adapter; ListView positions and the edit buttons' tags index
     * straight into it.
     */
    List<User> users = new ArrayList<>();

    private com.mcxtzhang.commonadapter.a.a_2<User> adapter;

    /**
     * One-based page for loadUsersByRange: reset to 1 on refresh, raised on load-more, and lowered
     * again when that page fails or comes back empty.
     */
    int page = 1;

    @Override
    protected Presenter createPresenter() {
        return createUserPresenter();
    }

    /**
     * Both start overloads put the preselected user under "user" and use request code 45, so the
     * caller's onActivityResult receives the user chosen here.
     */
    public static void start(Activity activity, User selectedUser) {
        Intent intent = new Intent(activity, UserCreateActivity.class);
        intent.putExtra("user", selectedUser);
        activity.startActivityForResult(intent, 45);
    }

    public static void start(Fragment fragment, User selectedUser) {
        Intent intent = new Intent(fragment.getActivity(), UserCreateActivity.class);
        intent.putExtra("user", selectedUser);
        fragment.startActivityForResult(intent, 45);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_create;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        selectedUser = (User) getIntent().getSerializableExtra("user");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("生辰八字信息列表");
        mSmartRefreshLayout.a(new ClassicsHeader(context));
        mSmartRefreshLayout.a(new ClassicsFooter(context));
        mSmartRefreshLayout.c(true);
        mSmartRefreshLayout.a(true);
        mSmartRefreshLayout.a(new com.scwang.smartrefresh.layout.c.c() {
            @Override
            public void a_(j refreshLayout) {
                // A refresh replaces the list: loadingMore false makes onUsersLoaded clear the
                // list before adding, and makes finishRefresh take its non-load-more branch.
                loadingMore = false;
                page = 1;
                if (UserSession.getInstance().hasUser()) {
                    ((UserPresenter) presenter).loadUsersByRange(page, 20);
                } else {
                    // Without a session nothing is reloaded, but finishRefresh is still called
                    // after 1000 ms so the refresh ends.
                    mSmartRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishRefresh();
                        }
                    }, 1000);
                }
            }
        });
        mSmartRefreshLayout.a(new com.scwang.smartrefresh.layout.c.a_2() {
            @Override
            public void a(j refreshLayout) {
                // The page is raised before the request; onUsersLoaded or onLoadError lower it
                // again if that page yields nothing.
                page++;
                loadingMore = true;
                if (UserSession.getInstance().hasUser()) {
                    ((UserPresenter) presenter).loadUsersByRange(page, 20);
                } else {
                    mSmartRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishRefresh();
                        }
                    }, 1000);
                }
            }
        });

        // One Calendar is reused to format every row's date instead of creating one per bind.
        final Calendar calendar = Calendar.getInstance();
        adapter = new com.mcxtzhang.commonadapter.a.a_2<User>(this, users, R.layout.item_user_info) {
            @Override
            public void a(com.mcxtzhang.commonadapter.a.b holder, final User itemInfo, final int position) {
                ImageView iv_avatar = holder.a(R.id.iv_avatar);
                TextView tv_name = holder.a(R.id.tv_name);
                TextView tv_date = holder.a(R.id.tv_date);
                ImageView iv_user_gender = holder.a(R.id.iv_user_gender);
                ImageView iv_edit = holder.a(R.id.iv_edit);
                final TextView tv_first_name = holder.a(R.id.tv_first_name);
                // The avatar letter is the first character of the username, so every username must
                // be non-empty.
                tv_first_name.setText(itemInfo.getUsername().substring(0, 1));
                Group group = holder.a(R.id.group_select);
                iv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position comes from the tag set a few lines below; the edited user
                        // comes back through onActivityResult with request code 40.
                        int pos = (int) v.getTag();
                        User user = users.get(pos);
                        Intent intent = new Intent(a, InputInfoActivity.class);
                        intent.putExtra("from", 4);
                        intent.putExtra("user", user);
                        startActivityForResult(intent, 40);
                    }
                });
                // Rows with is_no_edit == 1 hide the edit button and all others show it; both
                // branches are needed because row views are reused.
                if (itemInfo.getIs_no_edit() == 1) {
                    ViewUtils.hideViews(iv_edit);
                } else {
                    ViewUtils.showViews(iv_edit);
                }
                iv_edit.setTag(position);
                tv_name.setText(itemInfo.getUsername());
                // A selected row shows the select group, a tinted avatar and a red letter; the
                // else branch restores the plain look on a reused view.
                if (itemInfo.isSelected()) {
                    ViewUtils.showViews(group);
                    iv_avatar.setImageResource(R.drawable.shape_circle_fcdddb);
                    tv_first_name.setTextColor(getResources().getColor(R.color.c_common_red));
                } else {
                    ViewUtils.hideViews(group);
                    iv_avatar.setImageResource(R.drawable.shape_circle_f0f0f0);
                    tv_first_name.setTextColor(getResources().getColor(R.color.c_hint_color));
                }
                // Gender 2 shows the female icon; any other value shows the male icon.
                if (itemInfo.getGender() == 2) {
                    iv_user_gender.setImageResource(R.mipmap.user_female);
                } else {
                    iv_user_gender.setImageResource(R.mipmap.user_male);
                }
                calendar.setTimeInMillis(itemInfo.getTime());
                tv_date.setText("公历 " + DateNames.format(calendar.getTime(),
                        "yyyy年MM月dd日 HH时"));

            }
        };
        mLv.setAdapter(adapter);
        mLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final User user = users.get(position);
                // Only an unselected row offers deletion; a long press on the selected row does
                // nothing, but returning true still consumes it, so no item click follows.
                if (!user.isSelected()) {
                    new MaterialDialog.Builder(context)
                            .title("温馨提示")
                            .content(String.format("确定要删除用户%1$s的个人资料？\n删除后已付费内容不会保留", user.getUsername()))
                            .positiveText("删除")
                            .onPositive(new SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    // With a session the delete goes through deleteUser, otherwise
                                    // through deleteLocalUser.
                                    if (UserSession.getInstance().hasUser()) {
                                        ((UserPresenter) presenter).deleteUser(user);
                                    } else {
                                        ((UserPresenter) presenter).deleteLocalUser(user);
                                    }
                                }
                            })
                            .negativeText("取消")
                            .onNegative(new SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .build().show();
                }
                return true;
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = users.get(position);
                // A tap calls selectUser with a session and saveUser without one; onUserSelected
                // and onUserSaved then return the user and close.
                if (UserSession.getInstance().hasUser()) {
                    ((UserPresenter) presenter).selectUser(user);
                } else {
                    ((UserPresenter) presenter).saveUser(user);
                }
            }
        });
        // The loading dialog shown here is dismissed by onUsersLoaded or onLoadError.
        LoadingDialogUtils.showLoading(this);

        if (UserSession.getInstance().hasUser()) {
            ((UserPresenter) presenter).loadUsersByRange(page, 20);
        } else {
            ((UserPresenter) presenter).loadUsers();
        }

    }

    /**
     * Tells the shared callbacks which load is in flight: true after load-more, false after a
     * refresh. It starts false, so the first load replaces the list.
     */
    boolean loadingMore;

    /**
     * Called whenever a load ends, whether it succeeded, failed or was skipped; loadingMore picks
     * which of the two layout calls runs.
     */
    final void finishRefresh() {
        if (loadingMore) {
            mSmartRefreshLayout.h();
        } else {
            mSmartRefreshLayout.g();
        }
    }

    @Override
    public void onViewReady() {
    }

    protected UserPresenter createUserPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onUsersLoaded(List<User> users, boolean isReWrite) {
        finishRefresh();
        LoadingDialogUtils.dismissLoading();
        // The first load and every refresh replace the list; load-more appends to it.
        if (!loadingMore) {
            this.users.clear();
        }
        // An empty later page rolls the counter back, so the same page is asked for again. For
        // example, if page 3 comes back empty the counter returns to 2, and the next load-more
        // requests page 3 again.
        if (page > 1 && users.size() == 0) {
            page--;
        }
        this.users.addAll(users);
        // When isReWrite is true, the selection flags are kept as delivered; otherwise the
        // selection is recomputed below.
        if (!isReWrite) {
            // select the passed-in user, otherwise the one with the latest time
            for (User user : this.users) {
                user.setSelected(false);
            }
            boolean connect = false;
            User minUser = null;
            // For example, with no selectedUser and times 100, 300 and 200, the 300 row is
            // selected. If selectedUser's username matches a row, that row is selected and the
            // loop stops, so minUser is ignored; rows are matched by username, not id.
            for (User user : this.users) {
                if (selectedUser != null) {
                    if (selectedUser.getUsername().equals(user.getUsername())) {
                        user.setSelected(true);
                        connect = true;
                        break;
                    } else if (minUser == null || minUser.getTime() < user.getTime()) {
                        minUser = user;
                    }
                } else if (minUser == null || minUser.getTime() < user.getTime()) {
                    minUser = user;
                }
            }
            if (!connect && minUser != null) {
                minUser.setSelected(true);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadError(int code, String msg) {
        finishRefresh();
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, msg);
        // A failed later page is undone so that it is requested again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onUserDeleted(User user) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, "删除成功");
        // Removes only the first row whose id equals the deleted user's id; if none matches, the
        // list is unchanged.
        for (int i = 0; i < this.users.size(); i++) {
            User item = this.users.get(i);
            if (user.getId() == item.getId()) {
                this.users.remove(i);
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteError(int code, String msg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(UserCreateActivity.this, msg);
    }

    @Override
    public void onUserSelected(User user) {
        // Hands the chosen user back under "user" to whoever called start.
        Intent intent = new Intent();
        intent.putExtra("user", user);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUserSaved(User user) {
        Intent intent = new Intent();
        intent.putExtra("user", user);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.layout_add)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add:
                // Request code 41 opens InputInfoActivity for a new entry; its result is handled
                // in onActivityResult.
                InputInfoActivity.start(this, 0, 41);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A newly created user is passed back in the child's own data with isCreate set to true,
        // and this screen closes.
        if (requestCode == 41 && resultCode == RESULT_OK) {
            if (data != null) {
                data.putExtra("isCreate", true);
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (requestCode == 40 && resultCode == RESULT_OK) {
            if (data != null) {
                User editedUser = (User) data.getSerializableExtra("user");
                // This is stored even when the extra is absent and so null; a non-null value is
                // posted as an EditUserEvent on back press.
                lastEditedUser = editedUser;
                if (editedUser != null) {
                    for (User u : this.users) {
                        // Edited fields are copied into the matching entry by id, so its position
                        // and selected flag stay; it is posted on EventBus only when it is the
                        // selected user.
                        if (u.getId() == editedUser.getId()) {
                            u.setUsername(editedUser.getUsername());
                            u.setTime(editedUser.getTime());
                            u.setGender(editedUser.getGender());
                            u.setHomeplace(editedUser.getHomeplace());
                            u.setDomicile(editedUser.getDomicile());
                            if (u.isSelected()) {
                                EventBus.getDefault().post(u);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    private User lastEditedUser;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the last edited user, if any, and finishes directly without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lastEditedUser != null) {
                EventBus.getDefault().post(new EditUserEvent(lastEditedUser));
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
