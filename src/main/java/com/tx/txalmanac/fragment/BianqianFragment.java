/*
 * Edits a text note. When alarmBean is set, the fields and attachments are filled from it; saving
 * builds a new AlarmBean of type 6, which the presenter stores together with the attachment list.
 * The fragment registers with the EventBus in initData and unregisters in onDestroy, and in
 * between, category events keep categoryName in step with renamed or deleted categories.
 */
package com.tx.txalmanac.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.NetworkUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.CategoryEvent;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.presenter.AlarmSavePresenter;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.updrv.po.lifecalendar.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BianqianFragment extends RemindCommonFragment {

    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    /**
     * New notes use this category: the one the notes list shows, else the default. Category
     * events rename it or reset it.
     */
    private String categoryName = "默认分类";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bianqian;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This registration pairs with the unregister in onDestroy, so updateCategory only
        // receives events between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The notes list hands on the category it shows; an edited note keeps its own.
        if (getActivity().getIntent().hasExtra("categoryName")) {
            categoryName = getActivity().getIntent().getStringExtra("categoryName");
        }
        if (alarmBean != null) {
            deleteLocalFiles = true;
            // A note with no title shows its content as the title.
            mEtTitle.setText(TextUtils.isEmpty(alarmBean.getTitle()) ? alarmBean.getContent() : alarmBean.getTitle());
            mEtContent.setText(alarmBean.getContent());
            if (!TextUtils.isEmpty(alarmBean.getCategoryName()))
                categoryName = alarmBean.getCategoryName();
            List<FileAddBean> files = alarmBean.getFileList();
            // Existing attachments join fileList, so a save passes them on together with any new
            // ones.
            if (files != null && files.size() > 0)
                fileList.addAll(files);
        }
    }

    public void saveReminder() {
        String title = mEtTitle.getText().toString();
        // A blank title stops the save with a toast before anything is built or deleted.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(activity, "请输入标题");
            return;
        }
        String content = mEtContent.getText().toString();
        AlarmBean alarmBean = new AlarmBean();
        // Type 6 is set on every note saved here, and the create, remind and current-create times
        // each read the clock separately.
        alarmBean.setType(6);
        alarmBean.setTitle(title);
        alarmBean.setContent(content);
        alarmBean.setCategoryName(categoryName);
        alarmBean.setCreateTime(System.currentTimeMillis());
        alarmBean.setIsOpen(0);
        alarmBean.setToDefault("isOpen");
        alarmBean.setRemindTime(System.currentTimeMillis());
        alarmBean.setCurrentCreateTime(System.currentTimeMillis());
        // Only a logged-in user needs a network; without a user the save goes on offline.
        if (UserSession.getInstance().hasUser() && !NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, "网络未连接");
            return;
        }
        // Removed attachments are deleted from storage and disk after the network check, so they
        // are kept when the save stops there. Storage is skipped when id is 0.
        if (removedFiles.size() > 0) {
            for (FileAddBean bean : removedFiles
                    ) {
                if (bean.getId() != 0)
                    AlmanacDbHelper.deleteFileAdd(bean.getId());
                FileUtils.deleteFile(bean.getPath());
            }
        }
        ((AlarmSavePresenter) presenter).copyFilesAndSave(fileList, alarmBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCategory(CategoryEvent e) {
        // Runs on the main thread. A deleted category sends the note back to the default category,
        // and a renamed one is followed only when its old name matches.
        if ("delete".equals(e.getHandleType())) {
            if (categoryName.equals(e.getCategoryName()))
                categoryName = "默认分类";
        } else if ("edit".equals(e.getHandleType())) {
            if (categoryName.equals(e.getOldCategoryName())) {
                categoryName = e.getCategoryName();
            }
        }
    }
}
