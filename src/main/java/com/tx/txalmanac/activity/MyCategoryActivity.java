/*
 * Lets the user choose an alarm category, or add, edit and delete custom categories, and returns
 * the chosen name to the caller through setResult. The presenter fills the shared categories list
 * through onCategoriesLoaded, and every later change edits that same list and then refreshes the
 * adapter. A fixed header row stands for the default category, so list positions run one ahead of
 * indices into categories. Adding and editing both go to AddAlarmCategoryActivity with request
 * code 19, and onActivityResult decides which of the two it was. Renames and deletions are
 * broadcast as CategoryEvent on the default EventBus.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.bean.AlarmCategory;
import com.tx.txalmanac.bean.CategoryEvent;
import com.tx.txalmanac.presenter.CategoryContract;
import com.tx.txalmanac.presenter.CategoryPresenter;
import com.updrv.po.lifecalendar.R;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCategoryActivity extends BaseMVPActivity implements CategoryContract.View2 {

    @BindView(R.id.listView)
    ListView mLv;
    /**
     * Backing list for the rows. It is filled in place by onCategoriesLoaded and changed by
     * delete, add and edit, and the adapter was given this object when it was built.
     */
    List<AlarmCategory> categories = new ArrayList<>();
    com.mcxtzhang.commonadapter.a.a_2<AlarmCategory> categoryAdapter;

    @Override
    protected Presenter createPresenter() {
        return createCategoryPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_category;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initViews() {
        mIvClose.setImageResource(R.mipmap.icon_back_white);
        // The shared header views (mIvClose, mLayoutHeader, mIvRight, mTvTitle) come from the base
        // activity, and the right icon becomes the add button handled in onClick.
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_title_bar));
        mIvRight.setImageResource(R.mipmap.icon_add_white);
        mTvTitle.setText("我的分类");
        mTvTitle.setTextColor(Color.WHITE);
        // The header row takes list position 0, so both item listeners below subtract one before
        // indexing categories.
        View headerView = getLayoutInflater().inflate(R.layout.layout_category_header, null);
        TextView mTvDefaultCategory = (TextView) headerView.findViewById(R.id.tv_default_category);
        mTvDefaultCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Picking the header returns the fixed name "默认分类" (default category) rather than
                // an entry from categories.
                intent.putExtra("categoryName", "默认分类");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mLv.addHeaderView(headerView);
        categoryAdapter = new com.mcxtzhang.commonadapter.a.a_2<AlarmCategory>(MyCategoryActivity.this, categories, R.layout.item_custom_category) {
            @Override
            public void a(com.mcxtzhang.commonadapter.a.b holder, AlarmCategory alarmCategory, final int position) {
                ImageView mIvPic = (ImageView) holder.a(R.id.iv_custom_category_pic);
                TextView mTvName = (TextView) holder.a(R.id.tv_custom_category_name);

                Button btnEdit = (Button) holder.a(R.id.btnEdit);
                Button btnDelete = (Button) holder.a(R.id.btnDelete);
                View layoutEditDelete = holder.a(R.id.layout_edit_delete);
                // The edit/delete strip shows only for the category whose edit flag was set by a
                // long press; all other rows hide it.
                if (alarmCategory.isEdit()) {
                    ViewUtils.showViews(layoutEditDelete);
                } else {
                    ViewUtils.hideViews(layoutEditDelete);
                }
                mTvName.setText(alarmCategory.getCategoryName());
                // With no local background path the default folder icon is shown; otherwise the
                // image at that path is loaded into the row's picture.
                if (TextUtils.isEmpty(alarmCategory.getLocalSelectedBg())) {
                    mIvPic.setImageResource(R.mipmap.icon_default_dir);
                } else {
                    ImageLoader.loadImage(MyCategoryActivity.this, alarmCategory.getLocalSelectedBg(), mIvPic, 6);
                }

                // The position is stored on the button and read back on click, so the handler acts
                // on whichever category the row shows at its latest refresh.
                btnEdit.setTag(position);
                btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (int) view.getTag();
                        Intent editAlardCategoryIntent = new Intent(MyCategoryActivity.this, AddAlarmCategoryActivity.class);
                        // "from" 1 plus the category object opens the editor in edit mode; the
                        // header add button sends "from" 0 and no category.
                        editAlardCategoryIntent.putExtra("from", 1);
                        editAlardCategoryIntent.putExtra("alarmCategory", (Serializable) categories.get(pos));
                        startActivityForResult(editAlardCategoryIntent, 19);
                    }
                });
                btnDelete.setTag(position);
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (int) view.getTag();
                        // The row is removed from the local list and broadcast before the
                        // presenter is asked to delete it by name, so the list updates at once.
                        // The event carries the name as both the old and the new name.
                        AlarmCategory delAlarmCategory = categories.remove(pos);
                        postCategoryEvent(delAlarmCategory.getCategoryName(), delAlarmCategory.getCategoryName(), delAlarmCategory.getId(), "delete");
                        categoryAdapter.notifyDataSetChanged();
                        ((CategoryPresenter) presenter).deleteCategory(delAlarmCategory.getCategoryName());
                    }
                });

            }
        };
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                int categoryPosition = position - 1;
                if (categoryPosition >= 0) {
                    Intent intent = new Intent();
                    intent.putExtra("categoryName", categories.get(categoryPosition).getCategoryName());
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
        mLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int pos = position - 1;
                if (pos >= 0) {
                    // Only one row can be in edit mode at a time. Example: a long press on
                    // position 2 flips the edit flag of index 1 and clears every other flag, so a
                    // second long press on it hides its strip again.
                    for (int i = 0; i < categories.size(); i++) {
                        AlarmCategory category = categories.get(i);
                        if ((position - 1) == i) {
                            category.setEdit(!category.isEdit());
                        } else {
                            category.setEdit(false);
                        }
                    }
                    categoryAdapter.notifyDataSetChanged();
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        mLv.setAdapter(categoryAdapter);
        ((CategoryPresenter) presenter).loadCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_header_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_right:
                // Any open edit strips are closed before the add screen opens.
                for (AlarmCategory category : categories) {
                    category.setEdit(false);
                }
                if (categoryAdapter != null) {
                    categoryAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(this, AddAlarmCategoryActivity.class);
                intent.putExtra("from", 0);
                // Adding shares request code 19 with editing, and onActivityResult tells them
                // apart.
                startActivityForResult(intent, 19);
                break;
        }
    }

    protected CategoryPresenter createCategoryPresenter() {
        return new CategoryPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19 && resultCode == RESULT_OK) {
            // A returned "alarmCategory" extra means a new category was created and is appended.
            // Without it the result is an edit, found by matching "oldName" against current names.
            AlarmCategory alarmCategory = (AlarmCategory) data.getSerializableExtra("alarmCategory");
            if (alarmCategory == null) {
                String categoryName = data.getStringExtra("categoryName");
                String localSelectedBg = data.getStringExtra("localSelectedBg");
                String alarmCategoryName = data.getStringExtra("oldName");
                for (AlarmCategory category : categories) {
                    // Only the first category whose name equals oldName is renamed and given the
                    // new background, and a single "edit" event is posted with the old and new
                    // names.
                    if (category.getCategoryName().equals(alarmCategoryName)) {
                        category.setLocalSelectedBg(localSelectedBg);
                        category.setCategoryName(categoryName);
                        postCategoryEvent(alarmCategoryName, categoryName, category.getId(), "edit");
                        break;
                    }
                }
            } else {
                categories.add(alarmCategory);
            }

            if (categoryAdapter != null) {
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a CategoryEvent from the old name, the new name, the id and the action string
     * ("delete" or "edit") and posts it on the default EventBus for any registered subscribers.
     */
    private void postCategoryEvent(String oldCategoryName, String categoryName, int id, String handleType) {
        CategoryEvent categoryEvent = new CategoryEvent();
        categoryEvent.setCategoryName(categoryName);
        categoryEvent.setOldCategoryName(oldCategoryName);
        categoryEvent.setId(id);
        categoryEvent.setHandleType(handleType);
        EventBus.getDefault().post(categoryEvent);
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onCategoriesError(int resultCode, String msg) {

    }

    @Override
    public void onCategoriesLoaded(List<AlarmCategory> categories) {
        // The list is cleared and refilled rather than the field being reassigned, so the adapter
        // keeps seeing the same list object.
        this.categories.clear();
        this.categories.addAll(categories);
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }
}
